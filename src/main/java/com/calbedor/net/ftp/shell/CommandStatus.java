/*
 * Requests status from the server through the client, passing the first argument, if there is one,
 * or else null.
 */
package com.calbedor.net.ftp.shell;

class CommandStatus extends Command
{
    public CommandStatus()
    {
        setName("status");
        setSupported(true);
    }

    public void execute(String args[])
        throws Exception
    {
        getFtpClient().stat(
            args != null && args.length > 0 ? args[0] : null);
    }
}
