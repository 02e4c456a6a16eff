package com.calbedor.net.smtp;

import com.calbedor.net.proxy.Proxy;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.util.Base64;
import java.util.List;

/**
 * Smtp client protocol interpreter.
 */
public class SmtpClientPI
{
	/**
	 * The carriage return, line feed character sequence that commands
	 * and replies end with.
	 */
	private static final char[] CRLF = { '\r', '\n' };

	//server settings.
	private String m_sServerHost;
	private int    m_iServerPort;
	private Proxy  m_oProxyServer;
	/**
	 * Charset name for both socket streams; must be set before connect, since InputStreamReader
	 * throws on a null name.
	 */
	private String m_sEncoding;
	private int    m_iBufferSize;

	//receive reply.
	private StringBuffer m_oBuffer;

	/**
	 * Full three-digit code of the last reply's first line, e.g. 250; 0 after disconnect.
	 */
	private int    m_iReplyCode;
	private int    m_iReplyCode1st;
	private int    m_iReplyCode2nd;
	private int    m_iReplyCode3rd;
	private String m_sReplyLine;
	/**
	 * True while the last reply was class 1 (preliminary); issueCommand reads further replies
	 * until it clears.
	 */
	private boolean m_zReplyPend;
	/**
	 * Must be given a list via setReplyList before connect, as readReply and disconnect clear it
	 * without a null check. The buffer likewise needs setBuffer before disconnect.
	 */
	private List   m_oReplyList;

	//socket for communicating.
	private Socket m_oSocket;
	private BufferedReader m_oReader;
	private BufferedWriter m_oWriter;

	/**
	 * Socket read timeout in milliseconds; 0, the default, makes reads wait without limit.
	 */
	private int    m_iTimeout;


	/**
	 * Get the smtp server ip address or host name.
	 * @return The smtp server ip address or host name.
	 */

	public String  getServerHost()
	{
		return m_sServerHost;
	}

	/**
	 * Set the smtp server ip address or host name.
	 * @param serverHost The smtp server ip address or host name.
	 */

	public void setServerHost(String serverHost)
	{
		this.m_sServerHost = serverHost;
	}

	/**
	 * Get the smtp server listen port.
	 * @return The smtp server listen port.
	 */

	public int getM_iServerPort()
	{
		return m_iServerPort;
	}

	/**
	 * Set the smtp server listen port.
	 * @param serverPort The smtp server listen port.
	 */

	public void setM_iServerPort(int serverPort)
	{
		this.m_iServerPort = serverPort;
	}



	/**
	 * Get the proxy server.
	 * @return The proxy server.
	 */

	public Proxy getProxyServer()
	{
		return m_oProxyServer;
	}

	/**
	 * Set the proxy server.
	 * @param proxyServer The proxy server.
	 */

	public void setProxyServer(Proxy proxyServer)
	{
		this.m_oProxyServer = proxyServer;
	}

	/**
	 * Get the encoding.
	 * @return The encoding.
	 */

	public String getEncoding()
	{
		return m_sEncoding;
	}

	/**
	 * Set the encoding.
	 * @param encoding The encoding.
	 */

	public void setEncoding(String encoding)
	{
		this.m_sEncoding = encoding;
	}

	/**
	 * Get the buffer size.
	 * @return The buffer size.
	 */

	public int getM_iBufferSize()
	{
		return m_iBufferSize;
	}

	/**
	 * Set the buffer size.
	 * @param bufferSize The buffer size.
	 */

	public void setM_iBufferSize(int bufferSize)
	{
		this.m_iBufferSize = bufferSize;
	}

	/**
	 * Get the buffer.
	 * @return The buffer.
	 */

	public StringBuffer getBuffer()
	{
		return m_oBuffer;
	}

	/**
	 * Set the buffer.
	 * @param buffer The buffer.
	 */

	public void setBuffer(StringBuffer buffer)
	{
		this.m_oBuffer = buffer;
	}

	/**
	 * Get the replyCode.
	 * @return The replyCode.
	 */

	public int getReplyCode()
	{
		return m_iReplyCode;
	}

	/**
	 * Set the replyCode.
	 * @param replyCode The replyCode.
	 */

	public void setReplyCode(int replyCode)
	{
		this.m_iReplyCode = replyCode;
	}

	/**
	 * Get the replyCode1st.
	 * @return The replyCode1st.
	 */

	public int getReplyCode1st()
	{
		return m_iReplyCode1st;
	}

	/**
	 * Set the replyCode1st.
	 * @param replyCode1st The replyCode1st.
	 */

	public void setReplyCode1st(int replyCode1st)
	{
		this.m_iReplyCode1st = replyCode1st;
	}

	/**
	 * Get the replyCode2nd.
	 * @return The replyCode2nd.
	 */

	public int getReplyCode2nd()
	{
		return m_iReplyCode2nd;
	}

	/**
	 * Set the replyCode2nd.
	 * @param replyCode2nd The replyCode2nd.
	 */

	public void setReplyCode2nd(int replyCode2nd)
	{
		this.m_iReplyCode2nd = replyCode2nd;
	}

	/**
	 * Get the replyCode3rd.
	 * @return The replyCode3rd.
	 */

	public int getReplyCode3rd()
	{
		return m_iReplyCode3rd;
	}

	/**
	 * Set the replyCode3rd.
	 * @param replyCode3rd The replyCode3rd.
	 */

	public void setReplyCode3rd(int replyCode3rd)
	{
		this.m_iReplyCode3rd = replyCode3rd;
	}

	/**
	 * Get the replyLine.
	 * @return The replyLine.
	 */

	public String getReplyLine()
	{
		return m_sReplyLine;
	}

	/**
	 * Set the replyLine.
	 * @param replyLine The replyLine.
	 */

	public void setReplyLine(String replyLine)
	{
		this.m_sReplyLine = replyLine;
	}

	/**
	 * Get the replyPend.
	 * @return The replyPend.
	 */

	public boolean isM_zReplyPend()
	{
		return m_zReplyPend;
	}

	/**
	 * Set the replyPend.
	 * @param replyPend The replyPend.
	 */

	public void setM_zReplyPend(boolean replyPend)
	{
		this.m_zReplyPend = replyPend;
	}

	/**
	 * Get the replyList.
	 * @return The replyList.
	 */

	public List getReplyList()
	{
		return m_oReplyList;
	}

	/**
	 * Set the replyList.
	 * @param replyList The replyList.
	 */

	public void setReplyList(List replyList)
	{
		this.m_oReplyList = replyList;
	}

	/**
	 * Get the socket timeout.
	 * @return The socket timeout.
	 */

	public int getTimeout()
	{
		return m_iTimeout;
	}

	/**
	 * Set the socket timeout.
	 * @param timeout The socket timeout.
	 */

	public void setTimeout(int timeout)
	{
		this.m_iTimeout = timeout;
	}


	/**
	   * Closes the reader, writer and socket of the current connection; close errors are ignored.
	   */
	private void destroySocket()
	{
		if (m_oSocket == null) return;
		try { m_oReader.close(); } catch (Exception ex) {}
		try { m_oWriter.close(); } catch (Exception ex) {}
		try { m_oSocket.close(); } catch (Exception ex) {}
	}

	/**
	 * By default will create a socket using
	 * <pre>
	 * return new Socket(host, port);
	 * </pre>
	 * Returns null when a proxy is given.
	 */
	Socket createSocket(String ip, int port, Proxy proxy)
		throws IOException
	{
		if(proxy == null)
			return new Socket(ip, port);
		return null;
	}

	/**
	 * Open connection to an smtp server.
	 * @throws IOException I/O Exception( i.e.
	 * connection was not established, Socket exception, etc.).
	 * @return connect success ?
	 */
	public boolean connect(String ip, int port, Proxy proxy)
		throws IOException
	{
		// An open client returns true at once and keeps its old host, port and proxy.
		if (isConnected())
		{
			return true;
		}

		//base prop.
		m_sServerHost    = ip;
		m_iServerPort    = port;
		m_oProxyServer    = proxy;
		m_oSocket        = createSocket(ip, port, proxy);
		// Applied before the greeting is read, so a silent server cannot block forever unless the
		// timeout is 0.
		m_oSocket.setSoTimeout(m_iTimeout);

		//get inputStream.
		InputStream is = m_oSocket.getInputStream();
		InputStreamReader insr = new InputStreamReader(is, m_sEncoding);
		m_oReader = new BufferedReader(insr);


		//get outputStream.
		OutputStream os = m_oSocket.getOutputStream();
		OutputStreamWriter osw = new OutputStreamWriter(os, m_sEncoding);
		m_oWriter = new BufferedWriter(osw);

		// read response; a failure closes the connection again.
		try
		{
			readReply();
		}
		catch (IOException ex)
		{
			disconnect();
			throw ex;
		}
		// The greeting must be class 2, e.g. 220; any other reply drops the connection and connect
		// returns false.
		if (m_iReplyCode1st != 2)
		{
			// if response is not positive, then disconnect
			disconnect();
		}

		//return.
		if(m_iReplyCode1st == 2)
			return true;
		return false;
	}

	/**
	 * Disconnect from the smtp server.  This should be done after
	 * closing a connection.
	 */
	public  void disconnect()
	{
		// Discard current connection
		destroySocket();
		// isConnected only tests this field, so clearing it is what marks the client as
		// disconnected.
		m_oSocket        = null;

		// Reset buffers
		m_oBuffer.setLength(0);

		// Reset reply variables
		m_oReplyList.clear();
		m_sReplyLine     = null;
		m_iReplyCode     = 0;
		m_iReplyCode1st  = 0;
		m_iReplyCode2nd  = 0;
		m_iReplyCode3rd  = 0;

		// Reset connections, etc.
		m_sServerHost    = null;
		m_iServerPort    = 25;
		m_oProxyServer   = null;
	}


	public boolean open()
	{
		if(isConnected() == true)
			return true;
		return false;
	}

	public void close()
	{
		if (m_oSocket == null)
		{
			return;
		}
		try
		{
			// Shortens the wait for the QUIT reply to 1000 ms; failure to set it is ignored.
			m_oSocket.setSoTimeout(1000);
		}
		catch (Exception ex) {}
		// if an exception is thrown here (like null pointer) when the host is
		// reset.
		try
		{
			// Any failure of QUIT is swallowed so that disconnect still resets the state.
			this.quit();
		}
		catch (Exception ex) {}
		this.disconnect();
	}

	/**
	 * Implementation of a TELNET protocol issue command method.
	 * @param command Command string (i.e. MAIL).
	 * @param parameter Parameters string (i.e. "FROM:<user@mail.example>").
	 * @return Reply code.
	 */
	public int issueCommand(String command, String parameter)
		throws IOException
	{
		// Drains pending class 1 replies first so the reply read below belongs to this command.
		while (m_zReplyPend)
		{
			readReply();
		}
		m_oWriter.write(command);
		if (parameter != null)
		{
			m_oWriter.write(' ');
			m_oWriter.write(parameter);
		}
		// Each command line ends in CRLF; flush puts it on the wire before blocking on the reply.
		m_oWriter.write(CRLF, 0, 2);
		m_oWriter.flush();

		return readReply();
	}

	/**
	 * Read a reply, including all lines of a multi-line reply, from the
	 * control connection.
	 * @return Reply code.
	 * @throws EOFException end of file.
	 * @throws IOException I/O exception reading from Socket.
	 */
	private final int readReply()  throws IOException
	{
		m_oReplyList.clear();
			String newLine = m_oReader.readLine();
			if (newLine == null)
			{
				throw new EOFException("Unexpected control connection close.");
			}
			// The first three characters hold the reply code, so shorter lines cannot be parsed.
			if (newLine.length() < 3)
			{
				throw new EOFException("Unexpected reply (too short):" + newLine);
			}

			//Add first line.
			m_oReplyList.add(newLine);

			//get reply code.
			m_iReplyCode1st   = newLine.charAt(0) - '0';
			m_iReplyCode2nd   = newLine.charAt(1) - '0';
			m_iReplyCode3rd   = newLine.charAt(2) - '0';
			m_iReplyCode   = m_iReplyCode1st * 100 + m_iReplyCode2nd * 10 + m_iReplyCode3rd;
			m_zReplyPend = m_iReplyCode1st == 1;
			m_sReplyLine  = newLine;

			char c;
			int len;

			//check if we have multi-line reply
			if (newLine.length() > 3 && newLine.charAt(3) == '-')
			{
				// Lines after a "250-" style first line are collected until one starts with a
				// digit and is three chars long or has a space fourth, e.g. "250 OK". The code
				// stays that of the first line.
				while (true)
				{
					//check
					newLine = m_oReader.readLine();
					if (newLine == null)
					{
						throw new EOFException("Unexpected connection close.");
					}
					m_oReplyList.add(newLine);

					len = newLine.length();
					if (len >= 3)
					{
						c = newLine.charAt(0);
						if (c >= '0' && c <= '9')
						{ // Is response digit?
							if (len == 3 || (len > 3 && newLine.charAt(3) == ' '))
							{
								// End Reply
								break;
							}
						}
					}
				}
			}
		return m_iReplyCode;
	}

	// Joins all lines of the last reply, each ended with CRLF.
	public String getReplyString()
	{
		// Sized for about 256 chars per line; the buffer grows if needed.
		StringBuffer content = new StringBuffer(m_oReplyList.size() * 256);
		int size = m_oReplyList.size();
		for(int i =0;i < size; i++)
		{
			content.append(m_oReplyList.get(i));
			content.append(CRLF);
		}
		return content.toString();
	}

	/**
	 * Test if connected.
	 * @return True if connected.
	 */
	public boolean isConnected()
	{
		// A socket closed by the server still counts as connected until disconnect clears it.
		if(m_oSocket != null)
			return true;
		return false;
	}

	/**
	 * Implementation of the smtp QUIT command.
	 * @return Reply code.
	 * @throws IOException I/O exception in command process.
	 */
	public int quit()   throws IOException
	{
		 return issueCommand("QUIT", null);
	}
	/**
	 * Implementation of the smtp EHLO command.
	 * @throws IOException I/O exception in command process.
	 */
	public void ehlo()   throws IOException
	{
		 // Sent in lower case with no domain argument; SMTP command verbs are case-insensitive.
		 issueCommand("ehlo", null);
	}

	/**
	 * Implementation of the smtp AUTH LOGIN command.
	 * @throws IOException I/O exception in command process.
	 */
	public void auth()   throws IOException
	{
		 issueCommand("auth login", null);
	}

	/**
	 * Sends the user name, Base64 encoded, during AUTH LOGIN.
	 * @param encUser user name
	 * @throws IOException I/O exception in command process.
	 */
	public void user(String encUser)   throws IOException
	{
		 // During AUTH LOGIN each credential goes as a bare Base64 line, written the same way as a
		 // command.
		 issueCommand(Base64.getEncoder().encodeToString(encUser.getBytes("UTF-8")), null);
	}

	/**
	 * Sends the password, Base64 encoded, during AUTH LOGIN.
	 * @param encPass password
	 * @throws IOException I/O exception in command process.
	 */
	public void pass(String encPass)   throws IOException
	{
		 issueCommand(Base64.getEncoder().encodeToString(encPass.getBytes("UTF-8")), null);
	}

}
