/*
 * Placeholder that prints the unimplemented notice, but as a remote command it says "Not
 * connected." first when offline.
 */
package com.calbedor.net.ftp.shell;

class CommandMLS extends Command
{

    public CommandMLS()
    {
        setName("mls");
    }

    public void execute(String args[])
        throws Exception
    {
        super.execute(args);
    }
}
