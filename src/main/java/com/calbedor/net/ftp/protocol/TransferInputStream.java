/*
 * Wraps a data-connection input stream and, unless the client's data type was IMAGE at
 * construction, translates network line endings into the platform's. Every read path closes the
 * stream at end of input; closing closes the wrapped stream and asks the client to shut its data
 * connection, and clearing m_oClient marks it closed so later reads return -1.
 */
package com.calbedor.net.ftp.protocol;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

class TransferInputStream extends FilterInputStream {
    
    /** 表示数据传输的文件类型是否是二进制类型 */
    private boolean m_zBinary;
    /**
     * Set when a CRLF was answered with only its CR, so the next read returns the pending LF.
     */
    private boolean m_zLastCR = false;
    /**
     * True when the platform line separator is CRLF, in which case CRLF passes through unchanged
     * instead of becoming LF.
     */
    private boolean m_zCRLFNL = "\r\n".equals(System.getProperty("line.separator"));
    private FtpClientPI m_oClient;
    
    /**
     * @param ftpClientPI 数据连接所属的客户端，根据其数据类型决定是否以二进制方式传输
     * @param in 包装用来传输数据的传输流
     */
    public TransferInputStream(FtpClientPI ftpClientPI, InputStream in) {
        super(in);
        m_zBinary = ftpClientPI.getDataType() == 
            FtpConstant.DATA_TYPE_IMAGE ? true : false;
        m_oClient = ftpClientPI;
    }

    public int read() throws IOException {
    	if (isClosed())    return -1;
    	
        if (m_zBinary) {
            int c = in.read();
            if (c == -1)    close();    //若遇到文件尾，关闭数据连接
            return c;
        }
        
        /*
         * 如果上次在尾部遇到并处理了CR
         * 而且接下来遇到的注意是LF,
         * 那么就不用进一步的考虑
         */
        if (m_zLastCR) {
            m_zLastCR = false;
            return '\n';
        }
        
        int c = in.read();
        // On a CRLF platform "a\r\nb" reads as a, CR, LF, b; elsewhere as a, LF, b. CR NUL yields
        // a lone CR, and any other follower throws.
        if (c == '\r') {
            c = in.read();
            switch (c) {
                case '\n':    //read CRLF, check newline char
                    if (m_zCRLFNL) {
                        m_zLastCR = true;    //make adjustment
                        return '\r';
                    } else return '\n';
                case -1:    //read CR'reach EOF
                    close();
                    return '\r';
                case 0:        //no-translation needed for CR
                    return '\r';
                default:
                    throw new FtpProtocolException("Unexpected CR's follower:" + c);
            }
        }
        if (c == -1)    close();    //若遇到文件尾，关闭数据连接
        
        return c;
    }
    
    public int read(byte[] b, int off, int len) 
            throws IOException {
    	if (isClosed())    return -1;
    	
        if (m_zBinary) {
            int iLength = in.read(b, off, len);
            if (iLength == -1)    close();    //关闭数据连接
            return iLength;
        }
        
        // Text mode reads byte by byte through read(), returning the number stored, or -1 if the
        // first read already hit end of input.
        int c = 0, old = off;
        while (--len >= 0) {
            c = read();
            if ( c == -1)    break;
            b[off++] = (byte)c;
        }
        return off > old ? off - old : -1;
    }
    
    public int read(byte[] b) throws IOException {
    	if (isClosed())    return -1;
    	//二进制方式传输文件数据
        if (m_zBinary) {
            int iLength = in.read(b, 0, b.length);
            if (iLength == -1)    close();
            return iLength;
        }
        return read(b, 0, b.length);
    }
    
    public void close() throws IOException {
    	if (isClosed())    return;
        super.close();
        //关闭数据连接
        m_oClient.shutDataConnection();
        m_oClient = null;
    }
    
    private final boolean isClosed() {
    	if (m_oClient == null)    return true;
    	else                     return false;
    }
}
