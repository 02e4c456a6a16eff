/*
 * Deletes every remote file in the server's name list for a path or pattern, asking before each
 * file while prompting is on.
 */
package com.calbedor.net.ftp.shell;

import java.util.ArrayList;

class CommandMdelete extends Command
{

    public CommandMdelete()
    {
        setName("mdelete");
        setUsage("mdelete Remote_files.");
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
            // The listing's final reply is consumed before any delete is sent.
            getFtpClient().readReplyPending();
            if(list.size() > 0)
            {
                String deleteArgs[] = new String[1];
                Command cmd = getCommandByName("delete");
                for(int i = 0; i < list.size(); i++)
                {
                    deleteArgs[0] = (String)list.get(i);
                    // Any answer except "n" or "N", an empty one included, deletes the file. Each
                    // deletion goes through exec, so a 421 reply closes the client and any later
                    // deletions report "Not connected.".
                    if(!Cftp.s_zPromptFlg || !"n".equalsIgnoreCase(Cftp.readPrompt("mdelete " + deleteArgs[0] + "? ")))
                        cmd.exec(deleteArgs);
                }

            }
        }
    }
}
