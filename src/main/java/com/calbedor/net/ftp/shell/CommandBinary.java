/*
 * Switches the shared client's transfer type to image (binary) data. It is typed as "bin" or
 * "binary" and needs a connection.
 */
package com.calbedor.net.ftp.shell;

import com.calbedor.net.ftp.protocol.FtpConstant;

class CommandBinary extends Command
{

    public CommandBinary()
    {
        setName("binary", new String[] {
            "bin", "binary"
        });
        setSupported(true);
    }

    public void execute(String args[])
        throws Exception
    {
        getFtpClient().setDataType(FtpConstant.DATA_TYPE_IMAGE);
    }
}
