/*
 * Connects the shared FTP client to a host and port. The port defaults to the standard control
 * port. When the first digit of the reply after connecting is 2, login continues at once: the
 * "user" command runs with no arguments, so it prompts for the name. prepare refuses to run while
 * the client is already connected.
 */
package com.calbedor.net.ftp.shell;

import com.calbedor.net.ftp.protocol.FtpConstant;

class CommandOpen extends Command
{
    public CommandOpen()
    {
        setName("open");
        setUsage("Usage: open host [port]");
        setSupported(true);
    }

    public boolean prepare()
    {
        if (getFtpClient().isConnected())
        {
            System.out.print("Already connected to ");
            System.out.print(getFtpClient().getFtpServerHost());
            System.out.println(", use disconnect first.");
            return false;
        }
        return true;
    }

    public void execute(String args[])
        throws Exception
    {
        if (args == null || args.length == 0)
            args = Cftp.splitArg(Cftp.readPrompt("To:"));

        String host = args[0];
        // The standard FTP control port is used when none is given. A non-numeric port throws
        // NumberFormatException.
        int port = FtpConstant.DEFAULT_CONTROL_PORT;
        if (args.length > 1)
            port = Integer.parseInt(args[1]);

        System.out.println("Connected to " + host + ".");
        getFtpClient().connect(host, port, null);
        if (getFtpClient().getReplyCode1st() == 2)
        {
            Command cmdUser = getCommandByName("user");
            cmdUser.execute(null);
        }
    }
}
