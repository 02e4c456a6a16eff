package com.calbedor.net.ftp.parser;

import com.calbedor.net.ftp.FtpFileListParser;

public final class ParserFactory {
	
	/**
	 * Both arguments are ignored, and every call returns a new ListParserDefault.
	 */
	public static final FtpFileListParser newParser(String sGreet, String sSystem) {
		return new ListParserDefault();
	}
	
	private ParserFactory() { }
}
