/*
 * Placeholder that prints the unimplemented notice, even offline; help marks it with "*".
 */
package com.calbedor.net.ftp.shell;

class CommandHash extends CommandLocal
{

    public CommandHash()
    {
        setName("hash");
    }

    public void execute(String args[])
        throws Exception
    {
        super.execute(args);
    }
}
