package com.calbedor.net.smtp;

/**
 * Smtp client.
 *
 */
public class SmtpClient
{
	/**
	 * Does nothing; Csmtp.main runs the interactive console.
	 */
	public static void main(String[] args)
	{
		
	}
}
