/*
 * Downloads every remote file in the server's name list for a path or pattern, asking before each
 * file while prompting is on.
 */
package com.calbedor.net.ftp.shell;

import java.util.ArrayList;

class CommandMget extends Command
{

    public CommandMget()
    {
        setName("mget");
        setUsage("mget Remote_files.");
        setSupported(true);
    }

    public void execute(String args[])
        throws Exception
    {
        String path = null;
        if(args == null || args.length == 0)
            path = Cftp.readPrompt("Remote files:");
        else
            path = args[0];
        if(path == null || path.length() <= 0)
        {
            outUsage();
        } else
        {
            ArrayList list = listNames(path);
            // The listing's final reply is consumed before the first get is sent.
            getFtpClient().readReplyPending();
            if(list.size() > 0)
            {
                String getArgs[] = new String[2];
                Command cmd = getCommandByName("get");
                for(int i = 0; i < list.size(); i++)
                {
                    getArgs[0] = (String)list.get(i);
                    // Example: "pub/a.txt" is saved as "a.txt" in the local directory.
                    getArgs[1] = Cftp.getFileName(getArgs[0]);
                    if(Cftp.s_zPromptFlg)
                    {
                        String sYesNo = Cftp.readPrompt("mget " + getArgs[0] + "? ");
                        if("n".equalsIgnoreCase(sYesNo))
                            continue;
                    }
                    // Any answer except "n" or "N" downloads the file. Each get runs through exec,
                    // so each one gets its own connection check and cleanup.
                    cmd.exec(getArgs);
                }

            }
        }
    }
}
