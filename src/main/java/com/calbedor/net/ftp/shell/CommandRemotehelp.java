/*
 * Asks the server for help through the client, passing the first argument as the topic, or null
 * when there are no arguments.
 */
package com.calbedor.net.ftp.shell;

class CommandRemotehelp extends Command
{
    public CommandRemotehelp()
    {
        setName("remotehelp");
        setSupported(true);
    }

    public void execute(String args[])
        throws Exception
    {
        getFtpClient().help(
            args != null && args.length > 0 ? args[0] : null);
    }
}
