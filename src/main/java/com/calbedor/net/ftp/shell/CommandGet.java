/*
 * Downloads a remote file and is typed as "get" or "recv". Names come from the arguments, or from
 * prompts when none are given. The local name defaults to the remote name's base name and, when
 * relative, is placed under Cftp's local directory. Data is copied in client-sized buffers, then
 * the pending reply is read.
 */
package com.calbedor.net.ftp.shell;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

class CommandGet extends Command
{

    public CommandGet()
    {
        setName("get", new String[] {
            "get", "recv"
        });
        setUsage("get Remote_file [ Local_file ]");
        setSupported(true);
    }

    public void execute(String args[])
        throws Exception
    {
        String sLocal = null;
        String sRemote = null;
        if(args == null || args.length == 0)
        {
            args = Cftp.splitArg(Cftp.readPrompt("Remote file:"));
            if(args == null || args.length == 0)
            {
                outUsage();
                return;
            }
            sRemote = args[0];
            sLocal = args.length <= 1 ? null : args[1];
            if(sLocal == null || sLocal.length() <= 0)
                sLocal = Cftp.readPrompt("Local file:");
            if(sLocal == null || sLocal.length() <= 0)
                sLocal = Cftp.getFileName(sRemote);
        } else
        {
            sRemote = args[0];
            // Example: "get pub/a.txt" writes "a.txt" in the local directory. mget always passes
            // both names, so it never triggers these prompts.
            sLocal = args.length <= 1 ? Cftp.getFileName(args[0]) : args[1];
        }
        File file = new File(sLocal);
        if(!file.isAbsolute())
            file = new File(Cftp.s_oLocalDir, sLocal);
        InputStream is = getFtpClient().retrieveFile(sRemote, 0L);
        if(is != null)
        {
            int len = 0;
            byte buff[] = new byte[getFtpClient().getBufferSize()];
            OutputStream os = null;
            // A failed read or write closes both streams too.
            try
            {
                // FileOutputStream replaces any existing local file. If the file cannot be opened,
                // the remote stream is still closed and the exception goes to Command.exec without
                // the pending reply being read.
                os = new FileOutputStream(file);
                while((len = is.read(buff)) != -1) 
                    os.write(buff, 0, len);
            }
            finally
            {
                is.close();
                if(os != null)
                    os.close();
            }
            getFtpClient().readReplyPending();
        }
    }
}
