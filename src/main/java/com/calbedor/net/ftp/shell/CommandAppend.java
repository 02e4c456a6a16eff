/*
 * Uploads a local file to the end of a remote file. Names come from the arguments, or are asked
 * for when none are given. A relative local name is resolved against Cftp's local directory, and
 * the remote name defaults to the local file's base name. The file is copied in client-sized
 * buffers through the stream from appendFile, then the pending reply is read.
 */
package com.calbedor.net.ftp.shell;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

class CommandAppend extends Command
{

    public CommandAppend()
    {
        setName("append");
        setUsage("append Local_file [ Remote_file ]");
        setSupported(true);
    }

    public void execute(String args[])
        throws Exception
    {
        String sLocal = null;
        String sRemote = null;
        // When prompting, an empty answer for the remote name falls back to the base name; for
        // example, local "/tmp/a.txt" gives remote "a.txt".
        if(args == null || args.length == 0)
        {
            args = Cftp.splitArg(Cftp.readPrompt("Local file:"));
            if(args == null || args.length == 0)
            {
                outUsage();
                return;
            }
            sLocal = args[0];
            sRemote = args.length <= 1 ? null : args[1];
            if(sRemote == null || sRemote.length() <= 0)
                sRemote = Cftp.readPrompt("Remote file:");
            if(sRemote == null || sRemote.length() <= 0)
                sRemote = Cftp.getFileName(sLocal);
        } else
        {
            sLocal = args[0];
            sRemote = args.length <= 1 ? Cftp.getFileName(args[0]) : args[1];
        }
        File file = new File(sLocal);
        if(!file.isAbsolute())
            file = new File(Cftp.s_oLocalDir, sLocal);
        // Both checks run before appendFile, so nothing is sent for a missing file or a directory.
        if(!file.exists())
        {
            System.out.println(sLocal + ": File not found.");
            return;
        }
        if(file.isDirectory())
        {
            System.out.println(args[0] + ": is directory.");
            return;
        }
        OutputStream os = getFtpClient().appendFile(sRemote);
        // A null stream skips both the copy and the pending reply.
        if(os != null)
        {
            int len = 0;
            byte buff[] = new byte[getFtpClient().getBufferSize()];
            InputStream is = null;
            // The data stream is closed before the pending reply is read, because the transfer
            // completes only once the stream is closed; a failed read or write closes both too.
            try
            {
                is = new FileInputStream(file);
                while((len = is.read(buff)) != -1) 
                    os.write(buff, 0, len);
            }
            finally
            {
                if(is != null)
                    is.close();
                os.close();
            }
            getFtpClient().readReplyPending();
        }
    }
}
