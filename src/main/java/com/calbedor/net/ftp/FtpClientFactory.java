package com.calbedor.net.ftp;

import com.calbedor.net.ftp.impl.FtpClientImpl;
import com.calbedor.net.proxy.Proxy;

import java.io.IOException;

/**
 * <p>
 * This class is a factory about FTP client.
 * </p>
 */

public final class FtpClientFactory
{
    /**
     * Creates a FTP client.
     * 
     * @param ftpUrl - the ftp url
     * @return the client, connected and logged in
     * @throws IOException IO exception; a refused login throws FtpException with the reply code
     */
    public static final FtpClient newFtpClient(FtpURL ftpUrl)
            throws IOException
    {
        FtpClientImpl client = new FtpClientImpl(ftpUrl);
        client.open();
        return client;
    }

    /**
     * <p>
     * Creates a FTP client using a proxy.
     * </p>
     * 
     * @param ftpUrl - the ftp url
     * @param proxy - the proxy
     * @return always <code>null</code>
     * @throws IOException IO exception
     */
    public static final FtpClient newFtpClient(FtpURL ftpUrl, Proxy proxy)
            throws IOException
    {
        return null;
    }

    /**
     * The private constructor keeps the class from being instantiated. It is used only through its
     * static newFtpClient methods.
     */
    private FtpClientFactory()
    {

    }
}
