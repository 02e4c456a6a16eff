/*
 * Renames a remote file with the two-step FTP exchange: rnfr with the old name, then rnto with the
 * new one. Both names can come as arguments or on one prompt line. A missing new name gets its own
 * prompt, and an empty answer at either step prints usage without contacting the server.
 */
package com.calbedor.net.ftp.shell;

class CommandRename extends Command
{
    public CommandRename()
    {
        setName("rename");
        setUsage("rename from-name to-name.");
        setSupported(true);
    }

    public void execute(String args[])
        throws Exception
    {
        String from = null;
        String to = null;

        if (args == null || args.length == 0)
            args = Cftp.splitArg(Cftp.readPrompt("From name:"));

        if (args == null || args.length == 0)
        {
            outUsage();
            return;
        }

        from = args[0];
        to = args.length > 1 ? args[1] : null;

        if (to == null || to.length() <= 0)
            to = Cftp.readPrompt("To name:");

        if (to == null || to.length() <= 0)
        {
            outUsage();
            return;
        }

        // The order is required: the server applies rnto to the name given by the preceding rnfr.
        getFtpClient().rnfr(from);
        getFtpClient().rnto(to);
    }
}
