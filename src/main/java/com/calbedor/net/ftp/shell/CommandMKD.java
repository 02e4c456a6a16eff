/*
 * Creates a remote directory and is registered under "mkdir". It takes the name from the first
 * argument or a prompt and prints usage when the name is empty.
 */
package com.calbedor.net.ftp.shell;

class CommandMKD extends Command
{

    public CommandMKD()
    {
        setName("mkdir");
        setUsage("Usage: mkdir directory-name.");
        setSupported(true);
    }

    public void execute(String args[])
        throws Exception
    {
        String path = null;
        if(args == null || args.length == 0)
            path = Cftp.readPrompt("Directory name:");
        else
            path = args[0];
        if(path == null || path.length() <= 0)
            outUsage();
        else
            getFtpClient().mkd(path);
    }
}
