/*
 * Ends the program under the names "by", "bye", "exit" and "quit", first closing the FTP
 * connection if one is open. Because it calls System.exit(0), execute never returns normally.
 */
package com.calbedor.net.ftp.shell;

class CommandQuit extends CommandLocal
{
    public CommandQuit()
    {
        setName("quit", new String[] { "by", "bye", "exit", "quit" });
        setSupported(true);
    }

    public void execute(String args[])
        throws Exception
    {
        if (getFtpClient().isConnected())
            getFtpClient().close();

        System.exit(0);
    }
}
