/*
 * Changes the remote working directory, taking the name from an argument or a prompt and printing
 * usage when it is empty.
 */
package com.calbedor.net.ftp.shell;

class CommandCD extends Command
{

    public CommandCD()
    {
        setName("cd");
        setUsage("Usage: cd remote_directory.");
        setSupported(true);
    }

    public void execute(String args[])
        throws Exception
    {
        String path = null;
        if(args == null || args.length == 0)
            path = Cftp.readPrompt("Remote directory:");
        else
            path = args[0];
        if(path == null || path.length() <= 0)
            outUsage();
        else
        if("..".equals(path))
            getFtpClient().cdup();
        else
            getFtpClient().cwd(path);
    }
}
