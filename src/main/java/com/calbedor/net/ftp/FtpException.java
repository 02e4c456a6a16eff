package com.calbedor.net.ftp;

import java.io.IOException;

/**
 * Ftp exception.
 *
 */
public class FtpException extends IOException
{
	
	private static final long serialVersionUID = 6284017977511976096L;
	/**
	 * Stays 0 when a constructor without replyCode is used, so 0 means no server reply code was
	 * recorded.
	 */
	private int m_iReplyCode = 0;

	/**
	 * Constructor.
	 *  
	 */
	public FtpException()
	{
		super();
	}

	/**
	 * Constructor.
	 * @param message A message.
	 */
	public FtpException(String message)
	{
		super(message);
	}

	/**
	 * Constructor.
	 * 
	 * @param replyCode - The reply code of FTP server.
	 */
	public FtpException(int replyCode)
	{
		// With this constructor the message is null. Only the reply code carries information.
		m_iReplyCode = replyCode;
	}

	/**
	 * Constructor.
	 * @param replyCode The reply code.
	 * @param message The exception message.
	 */
	public FtpException(int replyCode, String message)
	{
		super(message);
		m_iReplyCode = replyCode;
	}

	/**
	 * Get the reply code of FTP server.
	 * @return Reply code.
	 */
	public int getReplyCode()
	{
		return m_iReplyCode;
	}

	/**
	 * set the reply code of FTP server.
	 * @param replyCode
	 */
	public void setReplyCode(int replyCode)
	{
		m_iReplyCode = replyCode;
	}
}
