/*
 * Switches the shared client's transfer type to ASCII. It is typed as "asc" or "ascii" and needs a
 * connection.
 */
package com.calbedor.net.ftp.shell;

import com.calbedor.net.ftp.protocol.FtpConstant;

class CommandAscii extends Command
{

    public CommandAscii()
    {
        setName("ascii", new String[] {
            "asc", "ascii"
        });
        setSupported(true);
    }

    public void execute(String args[])
        throws Exception
    {
        getFtpClient().setDataType(FtpConstant.DATA_TYPE_ASCII);
    }
}
