/*
 * Sends PWD and prints the reply only when reply echo is off; when echo is on, PrintListener has
 * already printed it, so the directory appears once.
 */
package com.calbedor.net.ftp.shell;

class CommandPWD extends Command
{
    public CommandPWD()
    {
        setName("pwd");
        setSupported(true);
    }

    public void execute(String args[])
        throws Exception
    {
        getFtpClient().pwd();
        if (!Cftp.s_zOutReplys)
            System.out.print(getFtpClient().getReplyString());
    }
}
