/*
 * A package-private BufferedReader subclass that only passes its reader to the superclass.
 */
package com.calbedor.net.ftp.protocol;

import java.io.BufferedReader;
import java.io.Reader;

class ControlReader extends BufferedReader {

	ControlReader(Reader reader) {
		super(reader);
	}

}
