/*
 * Converts strings to and from Base64 text with the JavaMail encoder and decoder streams, reading
 * and writing UTF-8 bytes. A fixed prefix marks encoded values. encode adds the prefix and decode
 * strips it. Each returns its input unchanged on null or blank input, on any exception, or when
 * the prefix is already present (encode) or absent (decode).
 */
package com.calbedor.net.util;

import com.sun.mail.util.BASE64DecoderStream;
import com.sun.mail.util.BASE64EncoderStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class Base64Util {
	private static final String CHARSET = "UTF-8";
	
	private static final int LINELEN = 512;
	
	private static final String HEAD_FLAG = "__encoded__";
	
	private static final int HEAD_LEN = HEAD_FLAG.length();
	
	/**
	 * 根据指定字符集编码字符串<br>
	 * 编码后字符串以字段"__encoded__"起始<br>
	 * @param string
	 * @return
	 */
	public static String encode(String string) {
		// Skipping input that already has the prefix keeps repeated calls from encoding it twice.
		if (string == null || string.trim().length() == 0 || string.startsWith(HEAD_FLAG)) {
			return string;
		}
		String localResult = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The second argument sets the encoded line length, so long inputs may produce multi-line
		// output.
		BASE64EncoderStream encoder = new BASE64EncoderStream(baos, LINELEN);
		try {
			encoder.write(string.getBytes(CHARSET));
			encoder.flush();
			localResult = new StringBuffer(HEAD_FLAG).append(baos.toString()).toString();
		} catch (Exception e) {
			localResult = string;
		} finally {
			try {
				baos.close();
			} catch (Exception e) {
			}
			try {
				encoder.close();
			} catch (Exception e) {
			}
		}
		return localResult;
	}
	
	/**
	 * 根据"__encoded__"标识解码字符串(使用UTF-8字符集)<br>
	 * @param string
	 * @return
	 */
	public static String decode(String string) {
		if (string == null || string.trim().length() == 0 || !string.startsWith(HEAD_FLAG)) {
			return string;
		}
		ByteArrayOutputStream baos = null;
		ByteArrayInputStream bais = null;
		BASE64DecoderStream decoder = null;
		try {
			byte[] buffer = new byte[1024];
			int size = 0;
			baos = new ByteArrayOutputStream(1024);
			// Drops the prefix by its length, so "__encoded__" followed by "abcd" leaves "abcd" to
			// decode.
			bais = new ByteArrayInputStream(string.substring(HEAD_LEN).getBytes());
			decoder = new BASE64DecoderStream(bais);
			// Decoded bytes pile up until read returns a non-positive count, and then they are
			// read as UTF-8 text.
			while ((size = decoder.read(buffer)) > 0) {
				baos.write(buffer, 0, size);
			}
			baos.flush();
			return baos.toString(CHARSET);
		} catch (Exception e) {
			// On any decoding failure, the prefixed input comes back as it was given.
			return string;
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (Exception e) {
				}
			}
			if (bais != null) {
				try {
					bais.close();
				} catch (Exception e) {
				}
			}
			if (decoder != null) {
				try {
					decoder.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
