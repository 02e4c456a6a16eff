/*
 * Registers the name "trace" and hands execution unchanged to CommandLocal; unlike its siblings
 * here, it never calls setSupported(true).
 */
package com.calbedor.net.ftp.shell;

class CommandTrace extends CommandLocal
{
    public CommandTrace()
    {
        setName("trace");
    }

    public void execute(String args[])
        throws Exception
    {
        super.execute(args);
    }
}
