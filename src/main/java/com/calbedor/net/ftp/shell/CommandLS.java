package com.calbedor.net.ftp.shell;

import java.util.ArrayList;

class CommandLS extends Command
{

    public CommandLS()
    {
        setName("ls");
        setSupported(true);
    }

    public void execute(String args[])
        throws Exception
    {
        // A null path lists the current remote directory, one name a line.
        ArrayList list = listNames(args == null || args.length <= 0 ? null : args[0]);
        for(int i = 0; i < list.size(); i++)
            System.out.println(list.get(i));
        getFtpClient().readReplyPending();
    }
}
