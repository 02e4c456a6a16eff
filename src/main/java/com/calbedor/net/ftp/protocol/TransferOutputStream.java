/*
 * Wraps a data-connection output stream and, unless the data type was IMAGE at construction,
 * converts platform line endings to network form. Every write overload sends text bytes through
 * write(int); close() closes the wrapped stream, asks the client to shut its data connection and
 * then ignores later calls.
 */
package com.calbedor.net.ftp.protocol;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class TransferOutputStream extends FilterOutputStream {

    /** 表示数据传输的文件类型是否是二进制类型 */
    private boolean m_zBinary;
    private boolean m_zLastCR = false;
    private boolean m_zCRLFNL = "\r\n".equals(System.getProperty("line.separator"));
    private FtpClientPI m_oClient;

    public TransferOutputStream(FtpClientPI ftpClientPI, OutputStream out) {
        super(out);
        m_zBinary = ftpClientPI.getDataType() == 
            FtpConstant.DATA_TYPE_IMAGE ? true : false;
        m_oClient = ftpClientPI;
    }
    
    /**
     * @param b 写到输出流的字节数据
     */
    public void write(int b) throws IOException {
        if (m_zBinary) {
            out.write(b); return;
        }
        // After a CR on a CRLF platform, an LF completes CRLF as is, while any other byte first
        // gets a NUL so the CR goes out as CR NUL; another CR keeps waiting.
        if (m_zLastCR) {
            if (b != '\n') out.write(0);
            out.write(b);
            if (b != '\r') m_zLastCR = false;
            return;
        }
        // A bare LF is sent as CRLF.
        if (b == '\n') {    //a new line
            out.write('\r');
            out.write('\n');
            return;
        }
        if (b == '\r') {    //输出CR
            out.write('\r');
            if (m_zCRLFNL) m_zLastCR = true;
            else out.write(0);        //translate to NUL
            return;
        }
        //输出其他字节
        out.write(b);
    }
    
    public void write(byte[] b) throws IOException {
        if (!m_zBinary) {
            int len = b.length;
            for(int i = 0; i < len; i++) write(b[i]);
            return;
        }
        //二进制方式传输文件数据
        out.write(b, 0, b.length);
    }
    
    public void write(byte[] b, int off, int len) 
            throws IOException {
        // Any negative term means off or len is negative, the range passes the array end, or
        // off+len overflowed.
        if (( off | len | (b.length - (len + off)) | (off + len)) < 0) 
            throw new IndexOutOfBoundsException();
        //文本文件方式传输
        if (!m_zBinary) {
            while (--len >= 0) write(b[off++]);
            return;
        }
        //二进制方式传输文件数据
        out.write(b, off, len);
    }
    
    public void close() throws IOException {
    	if (m_oClient == null)    return;
        super.close();
        //关闭数据连接
        m_oClient.shutDataConnection();
        m_oClient = null;
    }
}
