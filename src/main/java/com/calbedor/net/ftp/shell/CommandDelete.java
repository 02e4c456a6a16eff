/*
 * Deletes one remote file named by the first argument or a prompt. mdelete reuses this command for
 * each listed file, so each deletion runs through exec on its own.
 */
package com.calbedor.net.ftp.shell;

class CommandDelete extends Command
{

    public CommandDelete()
    {
        setName("delete");
        setUsage("Usage: delete remote file.");
        setSupported(true);
    }

    public void execute(String args[])
        throws Exception
    {
        String path = null;
        if(args == null || args.length == 0)
            path = Cftp.readPrompt("Remote file:");
        else
            path = args[0];
        if(path == null || path.length() <= 0)
            outUsage();
        else
            getFtpClient().dele(path);
    }
}
