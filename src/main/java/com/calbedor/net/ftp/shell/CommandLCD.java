/*
 * Shows or changes the local directory used for relative local paths, without needing a
 * connection. A relative argument is resolved against the current local directory. The change is
 * made only when the target exists and is a directory.
 */
package com.calbedor.net.ftp.shell;

import java.io.File;

class CommandLCD extends CommandLocal
{

    public CommandLCD()
    {
        setName("lcd");
        setSupported(true);
    }

    public void execute(String args[])
        throws Exception
    {
        if(args == null || args.length == 0)
        {
            System.out.println(Cftp.s_oLocalDir.getAbsolutePath());
        } else
        {
            File path = new File(args[0]);
            if(!path.isAbsolute())
                path = new File(Cftp.s_oLocalDir, args[0]);
            if(!path.exists())
                System.out.println(args[0] + ": File not found.");
            else
            if(!path.isDirectory())
                System.out.println(args[0] + ": not directory.");
            else
            {
                Cftp.s_oLocalDir = path;
                System.out.println("Local directory now:" + path.getAbsolutePath());
            }
        }
    }
}
