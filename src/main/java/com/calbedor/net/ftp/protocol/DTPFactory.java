/*
 * A class whose static accessor getIinstance returns null rather than an instance.
 */
package com.calbedor.net.ftp.protocol;

public class DTPFactory {

	public static DTPFactory getIinstance() {
		return null;
	}

}
