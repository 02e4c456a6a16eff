/*
 * Logs in with a user name, and an optional password, taken from the arguments or from one prompt
 * line. The password is sent only when the first digit of the reply to USER is 3, the FTP code
 * asking for more information. If no password was given, it is prompted for.
 */
package com.calbedor.net.ftp.shell;

class CommandUser extends Command
{
    public CommandUser()
    {
        setName("user");
        setUsage("Usage: user username [password] [account]");
        setSupported(true);
    }

    public void execute(String args[])
        throws Exception
    {
        if (args == null || args.length == 0)
            args = Cftp.splitArg(Cftp.readPrompt("Username:"));

        if (args == null || args.length == 0)
        {
            outUsage();
            return;
        }

        String user = args[0];
        String pass = args.length > 1 ? args[1] : null;

        getFtpClient().user(user);
        if (getFtpClient().getReplyCode1st() == 3)
        {
            if (pass == null)
                pass = Cftp.readPrompt("Password:");

            getFtpClient().pass(pass);
        }
    }
}
