/*
 * Flips the client's active-mode flag without needing a connection and reports the new state. It
 * also warns when passive mode is off as well.
 */
package com.calbedor.net.ftp.shell;

class CommandActive extends CommandLocal
{

    public CommandActive()
    {
        setName("active");
        setHelpInfo("Enable or disable active mode");
        setSupported(true);
    }

    public void execute(String args[])
        throws Exception
    {
        getFtpClient().setActiveMode(! getFtpClient().getActiveMode());
        if(getFtpClient().getActiveMode())
            System.out.println("Active mode On .");
        else
            System.out.println("Active mode Off .");
        // Extra notice when neither data-connection mode is enabled.
        if(!getFtpClient().getActiveMode()&&!getFtpClient().getPassiveMode())
            System.out.println("Active and Passive all Off.");
    }
}
