/*
 * Sends a raw command to the server and is typed as "literal" or "quote". The first token is the
 * command and the second, when present, its argument. With no arguments, the whole prompted line
 * is passed as the command.
 */
package com.calbedor.net.ftp.shell;

class CommandLiteral extends Command
{

    public CommandLiteral()
    {
        setName("literal", new String[] {
            "literal", "quote"
        });
        setUsage("Usage: quote line to send.");
        setSupported(true);
    }

    public void execute(String args[])
        throws Exception
    {
        String cmd = null;
        String arg = null;
        if(args == null || args.length == 0)
            cmd = Cftp.readPrompt("Command line to send:");
        else
            cmd = args[0];
        if(args != null && args.length > 1)
            arg = args[1];
        if(cmd == null || cmd.length() <= 0)
        {
            outUsage();
        } else
        {
            getFtpClient().issueCommand(cmd, arg);
        }
    }
}
