/*
 * Toggles debug mode without needing a connection. Turning it on also forces server replies to
 * print; turning it off leaves reply output as it was.
 */
package com.calbedor.net.ftp.shell;

class CommandDebug extends CommandLocal
{

    public CommandDebug()
    {
        setName("debug");
        setSupported(true);
    }

    public void execute(String args[])
        throws Exception
    {
        Cftp.s_zDebugMode = ! Cftp.s_zDebugMode;
        if(Cftp.s_zDebugMode)
        {
            Cftp.s_zOutReplys = true;
            System.out.println("Debugging On .");
        } else
        {
            System.out.println("Debugging Off .");
        }
    }
}
