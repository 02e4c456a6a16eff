package com.calbedor.net;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Decodes URL-encoded text, such as the keys and values of a query string.
 */
public class URLCoder {

	/**
	 * Decodes "%xy" escapes and '+' in the given encoding; so "a%20b" and "a+b" both give "a b".
	 * A null encoding takes the platform default.
	 */
	public static String decode(String s, String encoding) throws UnsupportedEncodingException {
		if (encoding == null) {
			return URLDecoder.decode(s);
		}
		return URLDecoder.decode(s, encoding);
	}

	private URLCoder() {
	}
}
