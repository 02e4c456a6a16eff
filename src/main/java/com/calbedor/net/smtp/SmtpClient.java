package com.calbedor.net.smtp;

/**
 * Smtp client.
 *
 */
public class SmtpClient
{
	/**
	 * Starts the interactive console, as Csmtp.main does.
	 */
	public static void main(String[] args)
	{
		Csmtp.main(args);
	}
}
