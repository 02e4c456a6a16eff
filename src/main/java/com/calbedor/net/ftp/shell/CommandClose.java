/*
 * Closes the shared client's connection. It is typed as "close" or "disconnect", and like other
 * remote commands it reports "Not connected." when offline.
 */
package com.calbedor.net.ftp.shell;

class CommandClose extends Command
{

    public CommandClose()
    {
        setName("close", new String[] {
            "close", "disconnect"
        });
        setSupported(true);
    }

    public void execute(String args[])
        throws Exception
    {
        if(getFtpClient().isConnected())
            getFtpClient().close();
    }
}
