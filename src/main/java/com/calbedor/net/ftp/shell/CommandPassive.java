/*
 * Each call flips the client's passive data-connection mode and reports the new state. Active mode
 * is read but never changed here. When both modes end up off, an extra warning says so.
 */
package com.calbedor.net.ftp.shell;

class CommandPassive extends CommandLocal
{
    public CommandPassive()
    {
        setName("passive");
        setHelpInfo("Enable or disable passive mode");
        setSupported(true);
    }

    public void execute(String args[])
        throws Exception
    {
        getFtpClient().setPassiveMode(
            !getFtpClient().getPassiveMode());

        if (getFtpClient().getPassiveMode())
            System.out.println("Passive mode On .");
        else
            System.out.println("Passive mode Off .");
        if (!getFtpClient().getActiveMode() &&
            !getFtpClient().getPassiveMode())
            System.out.println("Active and Passive all Off.");
    }
}
