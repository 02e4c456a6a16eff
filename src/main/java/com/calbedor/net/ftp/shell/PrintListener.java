/*
 * Writes FTP protocol traffic to the console as the client reports events. A sent command is
 * echoed with a "---> " prefix, plus its message when there is one, but only in debug mode.
 * Replies are printed only while reply echo is on. Timeout and data-connection events are ignored.
 */
package com.calbedor.net.ftp.shell;

import com.calbedor.net.ftp.protocol.ProtocolEvent;
import com.calbedor.net.ftp.protocol.ProtocolListener;

class PrintListener implements ProtocolListener
{
    public void onActiveTimeout(ProtocolEvent event)
    {
    }

    public void onCommandSent(ProtocolEvent event)
    {
        if (Cftp.s_zDebugMode)
        {
            System.out.print("---> ");
            System.out.print(event.getCommand());
            if(event.getMessage() != null)
            {
                System.out.print(" ");
                System.out.print(event.getMessage());
            }
            System.out.println();
        }
    }

    public void onDataConnectionClose(ProtocolEvent event)
    {
    }

    public void onDataConnectionOpen(ProtocolEvent event)
    {
    }

    public void onPassiveTimeout(ProtocolEvent event)
    {
    }

    public void onReplyReceived(ProtocolEvent event)
    {
        if (Cftp.s_zOutReplys)
            System.out.print(event.getMessage());
    }
}
