/*
 * A public BufferedWriter subclass that only passes its writer to the superclass.
 */
package com.calbedor.net.ftp.protocol;

import java.io.BufferedWriter;
import java.io.Writer;

public class ControlWriter extends BufferedWriter {
	
	public ControlWriter(Writer out) {
		super(out);
	}
	
}
