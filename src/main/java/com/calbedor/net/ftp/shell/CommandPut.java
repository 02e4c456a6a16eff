/*
 * Uploads one local file to the server under the names "put" and "send". The local and remote
 * names come from the arguments or from prompts, and the remote name falls back to
 * Cftp.getFileName of the local name. The bytes are copied into the stream returned by storeFile,
 * using a buffer sized by the client, and the completion reply is read after both streams close.
 */
package com.calbedor.net.ftp.shell;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

class CommandPut extends Command
{
    public CommandPut()
    {
        setName("put", new String[] { "put", "send" });
        setUsage("put Local_file [ Remote_file ]");
        setSupported(true);
    }

    public void execute(final String args[])
        throws Exception
    {
        String sLocal = null;
        String sRemote = null;

        // With no arguments, one prompt line can hold both names, as in "a.txt b.txt". The remote
        // name is asked for separately only when the line held one name, and an empty answer falls
        // back to the local name.
        if (args == null || args.length == 0)
        {
            String[] inputArgs = Cftp.splitArg(
                Cftp.readPrompt("Local file:"));
            if (inputArgs == null || inputArgs.length == 0)
            {
                outUsage();
                return;
            }
            sLocal = inputArgs[0];
            sRemote = inputArgs.length > 1 ? inputArgs[1] : null;
            if (sRemote == null || sRemote.length() <= 0)
                sRemote = Cftp.readPrompt("Remote file:");
            if (sRemote == null || sRemote.length() <= 0)
                sRemote = Cftp.getFileName(sLocal);
        }
        else
        {
            sLocal = args[0];
            sRemote = args.length > 1 ? args[1] : Cftp.getFileName(args[0]);
        }

        File file = new File(sLocal);
        // A relative name resolves against the shell's local directory, not the process working
        // directory: with /home/u as that directory, "a.txt" becomes /home/u/a.txt.
        if (!file.isAbsolute())
            file = new File(Cftp.s_oLocalDir, sLocal);

        if (!file.exists())
        {
            System.out.println(sLocal + ": File not found.");
            return;
        }

        if (file.isDirectory())
        {
            System.out.println(sLocal + ": is directory.");
            return;
        }

        OutputStream os = getFtpClient().storeFile(sRemote, 0);
        // When storeFile returns null, the local file is not opened and no pending reply is read.
        if (os != null)
        {
            int len = 0;
            byte[] buff = new byte[getFtpClient().getBufferSize()];
            InputStream is = null;
            try
            {
                is = new FileInputStream(file);
                while ((len = is.read(buff)) != -1)
                    os.write(buff, 0, len);
            }
            finally
            {
                // Both streams are closed before the pending reply is read, because the server
                // sends the transfer result after the data connection ends; a failed read or
                // write closes them too.
                if (is != null)
                    is.close();
                os.close();
            }
            // If the copy throws, the exception leaves after the streams close, and this reply is
            // not read.
            getFtpClient().readReplyPending();
        }
    }
}
