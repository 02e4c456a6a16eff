/*
 * Flips Cftp.s_zOutReplys and reports its new state. While it is on, PrintListener prints every
 * server reply; pwd prints its own reply only while it is off.
 */
package com.calbedor.net.ftp.shell;

class CommandVerbose extends CommandLocal
{
    public CommandVerbose()
    {
        setName("verbose");
        setSupported(true);
    }

    public void execute(String args[])
        throws Exception
    {
        Cftp.s_zOutReplys = !Cftp.s_zOutReplys;
        if (Cftp.s_zOutReplys)
            System.out.println("Verbose mode On .");
        else
            System.out.println("Verbose mode Off .");
    }
}
