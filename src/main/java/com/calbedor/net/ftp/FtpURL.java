package com.calbedor.net.ftp;

import com.calbedor.net.ftp.protocol.FtpConstant;

/**
 * Ftp url ,which represents a url object of ftp.
 *
 */
public class FtpURL
{
	private String m_sProtocol = "ftp";
	private String m_sUserName;
	private String m_sPassWord;
	private String m_sHost;
	/**
	 * The default FTP port is 21. It is kept when the URL string gives no ":port" after the host.
	 */
	private int m_iPort = FtpConstant.DEFAULT_CONTROL_PORT;
	private String m_sPath;
	private String m_sFile;

	/**
	 * <p>This contructor will create a FTP URL.</p>
	 * @param url - The FTP URL information, format: ftp://[user-name:password@]host:port/path/file-name.
	 */
	public FtpURL(String url)
	{
		// url must not be null, since parseString calls a method on it at once.
		this.parseString(url);
	}
	
	/**
	 * Parse the ftp url string.
	 * @param url Ftp url string.
	 */
	private void parseString(String url)
	{
		int iAtIndex = 0, iIndex = 0;
		if (url.regionMatches(true, 0, "ftp://", 0, 6))
		{
			url = url.substring(6);
		}
		// The last '@' before the first '/' ends the user part, so a user name or password may
		// itself contain '@' and a path may too. An '@' at index 0 does not count, so the string is
		// then parsed as host only.
		iIndex = url.indexOf('/');
		iAtIndex = url.lastIndexOf('@', iIndex < 0 ? url.length() : iIndex);
		if (iAtIndex > 0)
		{
			// This searches back from the '@', so the password is whatever follows the last ':'
			// before it. For "a:b:c@h" the user is "a:b" and the password is "c".
			iIndex = url.lastIndexOf(':', iAtIndex);
			if (iIndex > -1)
			{
				m_sPassWord = url.substring(iIndex + 1, iAtIndex);
			}
			else
			{
				// With no ':' the whole part before '@' is the user name, and the password stays
				// null.
				iIndex = iAtIndex;
			}
			m_sUserName = url.substring(0, iIndex);
			url = url.substring(iAtIndex + 1);
		}

		iIndex = url.indexOf(':');
		// A ':' at index 0, meaning an empty host, is not treated as a port separator, nor is one
		// after the first '/', which belongs to the path. Control falls to the else branch, which
		// has no port.
		if (iIndex > 0 && (url.indexOf('/') < 0 || iIndex < url.indexOf('/')))
		{
			m_sHost = url.substring(0, iIndex);
			url = url.substring(iIndex + 1);
			iIndex = url.indexOf('/');
			if (iIndex > 0)
			{
				// Integer.parseInt throws NumberFormatException if the port text is not digits.
				// Examples are "host:" or "host:/x", where the '/' sits at index 0 and the whole
				// remainder is parsed.
				m_iPort = Integer.parseInt(url.substring(0, iIndex));
				url = url.substring(iIndex + 1);
			}
			else
			{
				m_iPort = Integer.parseInt(url);
				// A null url ends parsing, leaving both path and file null.
				url = null;
			}
		}
		else
		{
			iIndex = url.indexOf('/');
			if (iIndex > 0)
			{
				m_sHost = url.substring(0, iIndex);
				url = url.substring(iIndex + 1);
			}
			else
			{
				m_sHost = url;
				url = null;
			}
		}
		if (url == null) return;

		iIndex = url.lastIndexOf('/');
		if (iIndex > 0)
		{
			m_sPath = url.substring(0, iIndex);
			m_sFile = url.substring(iIndex + 1);
		}
		else
		{
			m_sFile = url;
		}
	}

	/**
	 * <p>This method will return the protocol.</p>
	 * @return The protocol.
	 */
	public String getProtocol()
	{
		return m_sProtocol;
	}

	/**
	 * <p>This method will set the protocol.</p>
	 * @param protocol - The new protocol will be got.
	 */
	public void setProtocol(String protocol)
	{
		m_sProtocol = protocol;
	}

	/**
	 * <p>This method will return the user name.</p>
	 * @return The user name.
	 */
	public String getUserName()
	{
		return m_sUserName;
	}

	/**
	 * <p>This method will set the user name.</p>
	 * @param userName - The new user name will be set.
	 */
	public void setUserName(String userName)
	{
		m_sUserName = userName;
	}

	/**
	 * <p>This method will return the password.</p>
	 * @return The password.
	 */
	public String getPassWord()
	{
		return m_sPassWord;
	}

	/**
	 * <p>This method will set the password.</p>
	 * @param passWord - The new password will be set.
	 */
	public void setPassWord(String passWord)
	{
		m_sPassWord = passWord;
	}

	/**
	 * <p>This method will return the host.</p>
	 * @return The host.
	 */
	public String getHost()
	{
		return m_sHost;
	}

	/**
	 * <p>This method will set the host.</p>
	 * @param host - The new host will be set.
	 */
	public void setHost(String host)
	{
		m_sHost = host;
	}

	/**
	 * <p>This method will return the port.</p>
	 * @return The port.
	 */
	public int getPort()
	{
		return m_iPort;
	}

	/**
	 * <p>This method will set the port.</p>
	 * @param port - The new port will be set.
	 */
	public void setPort(int port)
	{
		m_iPort = port;
	}

	/**
	 * <p>This method will return the path on FTP server.</p>
	 * @return The path on FTP server. If null, then it is root.
	 */
	public String getPath()
	{
		return m_sPath;
	}

	/**
	 * <p>This method will set the path on FTP server.</p>
	 * @param path - The new path will be set.
	 */
	public void setPath(String path)
	{
		m_sPath = path;
	}

	/**
	 * <p>This method will return the file name on FTP server.</p>
	 * @return The file name on FTP server. null if file not specified. 
	 */
	public String getFile()
	{
		return m_sFile;
	}

	/**
	 * <p>This method will set The file name on FTP server.</p>
	 * @param file - The new file will be set.
	 */
	public void setFile(String file)
	{
		m_sFile = file;
	}

	/**
	 * <p>This method will return the URL string built from the parts of this object.</p>
	 */
	public String toString()
	{
		// The port is always written, even when it is the default 21. A null host shows as "null".
		StringBuffer sb = new StringBuffer(1024);
		sb.append(m_sProtocol).append("://");
		if (m_sUserName != null)
		{
			sb.append(m_sUserName);
			if (m_sPassWord != null)
			{
				sb.append(':').append(m_sPassWord);
			}
			sb.append('@');
		}
		sb.append(m_sHost).append(':').append(m_iPort);
		if (m_sPath != null)
		{
			// A '/' is added before path and file because parseString stores both without their
			// leading slash. A parsed URL therefore prints back in the same shape, with the port
			// made explicit.
			sb.append('/').append(m_sPath);
		}
		if (m_sFile != null)
		{
			sb.append('/').append(m_sFile);
		}
		return sb.toString();
	}
}
