/*
 * Removes a remote directory through the client's rmd, using a name from the first argument or
 * from a prompt. An empty or missing name prints usage instead of contacting the server.
 */
package com.calbedor.net.ftp.shell;

class CommandRMD extends Command
{
    public CommandRMD()
    {
        setName("rmdir");
        setUsage("Usage: rmdir directory-name.");
        setSupported(true);
    }

    public void execute(String args[])
        throws Exception
    {
        String dirName = null;

        if (args == null || args.length == 0)
            dirName = Cftp.readPrompt("Directory name:");
        else
            dirName = args[0];

        if (dirName == null || dirName.length() <= 0)
        {
            outUsage();
            return;
        }

        getFtpClient().rmd(dirName);
    }
}
