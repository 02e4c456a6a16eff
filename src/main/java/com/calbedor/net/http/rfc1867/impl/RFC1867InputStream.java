package com.calbedor.net.http.rfc1867.impl;

import com.calbedor.net.http.rfc1867.ProgressMonitor;
import com.calbedor.net.http.rfc1867.RFC1867Exception;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

/**
 * <p>Title:InputStream of RFC1867 multipart-form-data </p>
 * <p>Description: Not thraed-safe.</p>
 */
public class RFC1867InputStream extends InputStream
{
	/**
	 * Also the longest piece readLine returns. Longer lines arrive in 1024-byte chunks, and a
	 * chunk that does not end at CR is never tested as a boundary.
	 */
	protected final static int 
		MAX_HEADER_LENGTH       = 1024;
	protected final static byte
		FORM_PART_TERMINATOR    = '-',
		CR                      = '\r',
		LF                      = '\n',
		CRLF[] = new byte[]     { '\r', '\n' };

	private ProgressMonitor m_oProgress;
	private String m_sCharSet;
	private InputStream m_isOriginal; // Original input-stream
	private boolean m_zNextPart; // Whether have more part in this stream.
	private boolean m_zEndStream; // Whether reach-end of this stream.
	/**
	 * Holds at most one byte, which read() returns before touching the original stream. -1 means
	 * it is empty.
	 */
	private int m_bNextByte; // Pushback byte.
	private int m_readLength;
	private int m_iBoundaryLength;
	private byte[] m_baBoundary, m_baLineBuff;
	private byte[] m_parentBoundary; // Boundary of the enclosing part, for mixed parts.
	/**
	 * Constructor of this class.
	 */
	public RFC1867InputStream(InputStream input, byte[] boundary, 
			String charSet, ProgressMonitor progress)
	{
		// A null charset falls back to GBK.
		m_sCharSet      = ((charSet!=null)?charSet:"GBK");
		m_oProgress     = progress;
		m_bNextByte     = -1;
		m_zNextPart     = false;
		m_zEndStream    = false;
		m_readLength    = 0;		
		m_isOriginal    = input;
		m_baBoundary    = null;
		m_baLineBuff    = new byte[ MAX_HEADER_LENGTH ];
		m_parentBoundary = null;
		pushBoundary( boundary );
	}
	
	/**
	 * Whether have more form-part in this stream.
	 */
	public boolean hasMorePart()
	{		
		// Skips lines until a boundary line is found. Returns false once the outermost closing
		// boundary has been popped. End of stream before that throws.
		if( m_zNextPart )
			return true;
		for(;m_baBoundary!=null;)
		{
			// Reader next line.
			byte[] buff = m_baLineBuff;
			int iLen = readLine(buff,0,buff.length );
			if ( iLen < 0 )
				throw new RFC1867Exception("Unexpected EOF");
			// A boundary is only recognised on a line that ended at CR or at the end of the
			// stream.
			if ( testNextLine() )
			{	// boundary starts on a new line only.
				skipCRLF();				// Skip padding CRLF characters.
				if( iLen >= m_iBoundaryLength )
					if( testBoundary(iLen) ) // return true if is a boundary-line.
						break;
			}
		}
		return (m_baBoundary!=null);
	}
	
	public boolean inMixedPart()
	{
		if( m_parentBoundary != null )
			return true;
		return false;
	}
	
	/**
	 * Only one parent level is kept. With no parent left, the stream is finished and hasMorePart
	 * returns false. Either way no new part has begun, so hasMorePart reads on to the next
	 * boundary line.
	 */
	private void popBoundary()
	{
		m_baBoundary = m_parentBoundary;
		m_parentBoundary = null;
		m_zNextPart = false;
		if( m_baBoundary!=null )
			m_iBoundaryLength = m_baBoundary.length;
		else{
			m_iBoundaryLength = 0;
		}
	}
	
	/**	To handle Mixed parts */
	public void pushBoundary( byte[] boundary )
	{
		// Any earlier parent boundary is overwritten.
		m_parentBoundary = m_baBoundary;
		m_baBoundary = boundary;
		m_iBoundaryLength = m_baBoundary.length;		
	}
	
	public int read() throws IOException
	{
		if ( m_bNextByte != -1 )
		{
			int aNext = m_bNextByte;
			m_bNextByte = -1;
			return aNext;
		}
		// Counts only bytes taken from the original stream, so a pushed-back byte is not counted
		// twice.
		int aByte = m_isOriginal.read();
		if(aByte != -1)
			m_readLength ++;
		else m_zEndStream = true;
		return aByte;
	}
	
	/**
	 * Copies the body of the current part to the given stream, up to the next boundary line.
	 */
	public void readBody(OutputStream os) throws IOException
	{
		// Returns at once while m_zNextPart is still set, meaning no non-empty line has been read
		// since the last boundary.
		if( m_zNextPart )
			return;
		int lastCRLF = 0, thisCRLF = 0;
		byte[] buff = m_baLineBuff;
		for(;;)
		{
			int iLength = readLine(buff,0,buff.length );
			if(iLength < 0)
				throw new RFC1867Exception("Unexpected EOF");
			if(m_oProgress != null)
				m_oProgress.progress(m_readLength);
			// The match is by prefix: any line that starts with the boundary bytes counts,
			// including the closing form.
			if ( testNextLine() )
			{	// boundary starts on a new line only.
				thisCRLF = readCRLF();
				if( iLength >= m_iBoundaryLength )
					if( testBoundary(iLength) )
						break;
			}
			else
				thisCRLF = 0;
			// The line break before a boundary is not part of the body, so it is written late.
			if (lastCRLF > 0)
			{
				// Each line's break is written only when another body line follows it. For
				// example, "ab\r\n--B" with boundary "--B" writes just "ab".
				os.write(CR);
				if (lastCRLF == 2)
					os.write(LF);
			}
			if (iLength > 0)
				os.write(buff, 0, iLength);
			lastCRLF = thisCRLF;
		}
	}
	
	/**
	 * Reads a line break and returns how many of its bytes were read (0, 1 or 2).
	 */
	private int readCRLF() throws IOException
	{
		int aByte = read();
		if(aByte == CR)
		{
			aByte = read();
			if(aByte == LF)
				return 2;
			else{
				// A lone CR counts as 1, and the byte after it is pushed back.
				m_bNextByte = aByte;
				return 1;
			}
		}
		else{
			m_bNextByte = aByte;
			return 0;
		}
	}
	
	/**
	 * Reads one header line, or returns null at the empty line ending the headers.
	 */
	public String readHeader()
	{
		byte[] buff = m_baLineBuff;
		int iLength = readLine(buff,0,buff.length);
		if(iLength < 0)
			throw new RFC1867Exception("Unexpected EOF");
		// A line that filled the buffer without reaching CR is rejected as too long. An empty line
		// returns null, which ends the headers.
		if ( testNextLine() )
		{ 
			skipCRLF();
			if( iLength > 0)
				try{
						return new String(buff, 0, iLength, m_sCharSet );
					}catch(UnsupportedEncodingException uee){ return new String(buff, 0, iLength); }
			return null;
		}
		throw new RFC1867Exception("header too long");
	}
	
	/**
	 * Reads all header-lines.
	 */
	public Hashtable readHeaders()
	{
		String strLine = null;
		Hashtable headers = new Hashtable();
		while(  (strLine = readHeader()) != null )
		{
			// Lines with no colon, a colon at position 0, or an empty key or value are dropped. A
			// repeated key keeps its last value, and keys are case-sensitive.
			int iIndex = strLine.indexOf( ':' );
			if( iIndex > 0 )
			{
				String strKey = strLine.substring(0,iIndex).trim();
				String strVal = strLine.substring(iIndex+1).trim();
				if( strKey.length() > 0 && strVal.length() > 0 )
					headers.put( strKey, strVal );
			}
		}
		return headers;
	}
	
	/**
	 * Reads bytes up to a CR, end of stream or iLen bytes; returns -1 at end of stream.
	 */
	private int readLine(byte[] buff, int iOff, int iLen)
	{
		if (iLen <= 0)
			return 0;
		int iCnt = 0, bTmp = 0;
		try
		{
			do{
				bTmp = read();
				if(bTmp == -1)
					break;
				// Only CR ends a line. It is pushed back rather than consumed, and a bare LF is
				// kept as data.
				if(bTmp == CR)
				{ m_bNextByte = bTmp; break; }
				buff[iOff++]=(byte)bTmp;
				iCnt++;
			}while(iCnt != iLen);
		} catch (IOException ioe) {
			throw new RFC1867Exception(ioe);
		}
		// Any data byte clears m_zNextPart, which marks the last boundary as passed.
		if(iCnt > 0)
			m_zNextPart = false;
		// Returns -1 only when the stream ends before any byte. A final line without CR returns
		// its length.
		return (iCnt == 0 && bTmp == -1) ? -1 : iCnt;
	}
	
	private void skipCRLF()
	{
		try
		{
			int aByte = read();
			if(aByte == CR)
			{
				aByte = read();
				if(aByte != LF)
					m_bNextByte = aByte;
			}else{
				m_bNextByte = aByte;
			}
		} catch (IOException ioe) {
			throw new RFC1867Exception(ioe);
		}
	}
	
	/**
	 * Whether the line buffer starts with the current boundary; a closing boundary ends the current level.
	 */
	private boolean testBoundary(int iLength1)
	{
		boolean zEqual = true;
		if ( iLength1 >= m_iBoundaryLength )
		{
			byte[] buff1 = m_baLineBuff, buff2 = m_baBoundary;
			int iLength2 = m_iBoundaryLength;
			for(int i=0;zEqual&&i < iLength2; ++i)
				if ( buff1[i] != buff2[i] )
					zEqual = false;
			if(zEqual)
			{
				m_zNextPart = true;
				// A closing boundary is exactly the boundary plus "--". For example, with a
				// 10-byte boundary, a 12-byte line ending in "--" pops one level.
				if( iLength1 == iLength2+2 && buff1[iLength1-1] == '-' && buff1[iLength1-2] == '-' )
					popBoundary();
			}
		}
		return zEqual;
	}
	
	/**
	 * Whether the last line ended at a line break or at the end of the stream.
	 */
	private boolean testNextLine()
	{
		// True when the last read stopped at CR or the stream has ended.
		if ( m_bNextByte != CR && ( ! m_zEndStream ) )
			return false;
		return true;
	}
}
