/*
 * Signals a protocol failure as an IOException carrying at most a message text, with no reply
 * code.
 */
package com.calbedor.net.ftp.protocol;

import java.io.IOException;

/**
 * 定义协议运行期间的异常类由于不包含协议的返回信息，所使用频率不高
 */
public class FtpProtocolException extends IOException {

	private static final long serialVersionUID = -6638553615223958822L;
    
    public FtpProtocolException() {}
    public FtpProtocolException(String msg) { super(msg); }
}
