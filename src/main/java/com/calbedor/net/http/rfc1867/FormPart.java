package com.calbedor.net.http.rfc1867;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * FormPart
 */
public interface FormPart {
	/** 
	 * The form-data field name.
	 * For example:
	 * <pre>
	 * Content-Disposition: form-data; name="NAME"
	 * </pre>
	 * getName() will return "NAME".
	 */
	public String getName();
	
	/**
	 * The form-data file name, without the directory part.
	 * For example:
	 * <pre>
	 * Content-Disposition: form-data; name=file; filename="C:\abc.txt"
	 * </pre>
	 * getFileName() will return "abc.txt".
	 */
	public String getFileName();
	
	/**
	 * The form-data file path.
	 * For example:
	 * <pre>
	 * Content-Disposition: form-data; name=file; filename="C:\abc.txt"
	 * </pre>
	 * getFilePath() will return "C:\abc.txt".
	 */
	public String getFilePath();
	
	/**
	 * Returns the file extends name.
	 */
	public String getFileType();
	
	/**
	 * The form-data mime-type.
	 * For example:
	 * <pre>
	 * Content-Type: MIME-TYPE ...
	 * </pre>
	 * getMimeType() will return "MIME-TYPE".
	 */
	public String getMimeType();
	
	/**
	 * Returns the output-stream of this form-part.
	 */
	public OutputStream getOutputStream() throws IOException;
	
	/**
	 * Returns the data size.
	 */
	public long getSize();
	
	/**
	 * Gets all data as a byte array.
	 */
	public byte[] getBytes();
	
	/**
	 * Gets value of this field as a string.
	 */
	public String getString();
	
	/**
	 * Sets value of this field as a string.
	 */
	public void setString(String sValue);
	
	/**
	 * Gets all data as a input stream.
	 */
	public InputStream getInputStream() throws IOException;
	
	/**
	 * Is this form-part data storage in memory?
	 * @return true means store in memeory, false means stores in disk.
	 */
	public boolean inMemory();
	
	/**
	 * Writes this form-part data to disk-file.
	 * @param fsDest
	 * @throws IOException
	 */
	public void writeTo(File fsDest) throws IOException;
	
	/**
	 * Writes this form-part data to output-stream.
	 * @param os
	 * @throws IOException
	 */
	public void writeTo(OutputStream os) throws IOException;
	
	/**
	 * Deletes the temp file.
	 */
	public void destroy();
}
