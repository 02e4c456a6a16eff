package com.calbedor.net.ftp.parser;

import java.util.NoSuchElementException;

/**
 * Splits a line into tokens as java.util.StringTokenizer does, and also tells where the last
 * token returned ends, so the rest of the line can be cut from there.
 */
public class CustomTokenizer {

	private String m_sLine;
	private String m_sDelimiters;
	private boolean m_zReturnDelims;
	private int m_iPosition = 0;

	/**
	 * @param line the line to split
	 * @param delimiters every character of it separates tokens
	 * @param returnDelims if true, each delimiter is returned as a token of its own
	 */
	public CustomTokenizer(String line, String delimiters, boolean returnDelims) {
		m_sLine = line;
		m_sDelimiters = delimiters;
		m_zReturnDelims = returnDelims;
	}

	public boolean hasMoreTokens() {
		return skipDelimiters() < m_sLine.length();
	}

	public String nextToken() {
		int iStart = skipDelimiters();
		if (iStart >= m_sLine.length()) throw new NoSuchElementException();
		int iEnd = iStart + 1;
		if (!isDelimiter(iStart)) {
			while (iEnd < m_sLine.length() && !isDelimiter(iEnd)) iEnd++;
		}
		m_iPosition = iEnd;
		return m_sLine.substring(iStart, iEnd);
	}

	/**
	 * The index just after the last token returned, 0 before the first.
	 */
	public int lastPosition() {
		return m_iPosition;
	}

	private int skipDelimiters() {
		int i = m_iPosition;
		while (!m_zReturnDelims && i < m_sLine.length() && isDelimiter(i)) i++;
		return i;
	}

	private boolean isDelimiter(int i) {
		return m_sDelimiters.indexOf(m_sLine.charAt(i)) >= 0;
	}
}
