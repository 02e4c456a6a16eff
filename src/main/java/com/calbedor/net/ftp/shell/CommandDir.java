/*
 * Prints the remote listing for the first argument, passing null when none is given, by copying
 * the data stream byte by byte to standard output. The stream is closed before the pending reply
 * is read. A null stream prints a notice and reads no reply.
 */
package com.calbedor.net.ftp.shell;

import java.io.InputStream;

class CommandDir extends Command
{

    public CommandDir()
    {
        setName("dir");
        setSupported(true);
    }

    public void execute(String args[])
        throws Exception
    {
        int b = 0;
        String path = args == null || args.length <= 0 ? null : args[0];
        InputStream is = getFtpClient().listFiles(path);
        if(is == null)
        {
            System.out.println("excute dir commond fail? no reponse...");
            return;
        }
        try
        {
            while((b = is.read()) != -1) 
                System.out.write(b);
        }
        finally
        {
            is.close();
        }
        getFtpClient().readReplyPending();
    }
}
