/*
 * Base for commands that run without a connection, because its prepare always allows them.
 */
package com.calbedor.net.ftp.shell;

class CommandLocal extends Command
{

    public CommandLocal()
    {
    }

    public boolean prepare()
    {
        return true;
    }
}
