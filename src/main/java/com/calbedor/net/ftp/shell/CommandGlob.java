/*
 * Placeholder that prints the unimplemented notice, even offline; help marks it with "*".
 */
package com.calbedor.net.ftp.shell;

class CommandGlob extends CommandLocal
{

    public CommandGlob()
    {
        setName("glob");
    }

    public void execute(String args[])
        throws Exception
    {
        super.execute(args);
    }
}
