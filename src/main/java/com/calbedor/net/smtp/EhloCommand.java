/*
 * Sends ehlo via the shared client, then prints the server reply.
 */
package com.calbedor.net.smtp;

class EhloCommand extends Command
{
	public EhloCommand()
	{
		setName("ehlo");
		setSupported(true);
	}
	
	public void execute(String[] cmds) throws Exception
	{
		client.ehlo();
		outSmtpReply();
	}
}
