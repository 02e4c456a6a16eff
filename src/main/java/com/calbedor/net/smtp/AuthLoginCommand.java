package com.calbedor.net.smtp;

class AuthLoginCommand extends Command
{
	public AuthLoginCommand()
	{
		// The console keys on the first word, so "auth login" is typed under the alias "auth".
		setName("auth login", new String[] { "auth" });
		setSupported(true);
	}
	
	public void execute(String[] cmds) throws Exception
	{
		client.auth();
		outSmtpReply();
		// Class 3, e.g. 334, means the server awaits the next credential; any other reply ends the
		// exchange.
		if(client.getReplyCode1st() == 3)
		{
			String user = Csmtp.readPrompt("UserName:");
			client.user(user);
			outSmtpReply();
			if(client.getReplyCode1st() == 3)
			{
				String pass = Csmtp.readPrompt("Password:");
				client.pass(pass);
				outSmtpReply();
			}
		}
	}
}
