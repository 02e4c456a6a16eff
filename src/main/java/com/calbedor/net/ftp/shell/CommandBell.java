/*
 * Placeholder that prints the unimplemented notice, even offline; help marks it with "*".
 */
package com.calbedor.net.ftp.shell;

class CommandBell extends CommandLocal
{

    public CommandBell()
    {
        setName("bell");
    }

    public void execute(String args[])
        throws Exception
    {
        super.execute(args);
    }
}
