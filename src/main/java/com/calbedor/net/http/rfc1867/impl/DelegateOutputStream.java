package com.calbedor.net.http.rfc1867.impl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** 
 * Output stream that keeps data in memory up to a limit and then switches to a temp file.
 */
public class DelegateOutputStream extends OutputStream {
	private int m_iByteCount = 0;	
	private File m_oTempFile;
	private boolean m_zInMemory;
	private int m_iMaxMemory;
	private OutputStream m_osCurrent;
	private ByteArrayOutputStream m_os2Memory;
	
	/**
	 * Constructor of this class, keeps up to 4096 bytes in memory.
	 */
	protected DelegateOutputStream(){
		super();
		this.m_iMaxMemory = 4096;
		this.m_zInMemory = true;
		m_os2Memory = new ByteArrayOutputStream( m_iMaxMemory );
		m_osCurrent = m_os2Memory;
	}
	
	/**
	 * The switch to the temp file is one-way and happens before the write that would pass the
	 * limit. For example, 4000 bytes held plus a 200-byte write makes 4200, which is more than
	 * 4096, so all 4200 bytes end up in the file.
	 */
	private void checkMaxMemory(int iCount) throws IOException{
		if( m_zInMemory ){
			if( (m_iByteCount + iCount) > m_iMaxMemory ){
				// Memory is not enough, so switch to file.
				m_zInMemory = false;
				// setTempFile must have been called before this point, because the memory buffer
				// is copied into this file.
				m_osCurrent = new FileOutputStream( m_oTempFile );
				// Writes all data from memory to file.
				m_os2Memory.writeTo( m_osCurrent );
				// Frees momory-stream.
				m_os2Memory = null;
			}
		}
	}
	
	/*
	(non-Javadoc)
	 * @see java.io.OutputStream#close()
	 */
	public void close() throws IOException {
		// Closes whichever stream holds the data at the moment: the memory buffer or the temp
		// file.
		getOutputStream().close();
	}
	
	/**
	 * Removes only the temp file. Data still held in memory is untouched.
	 */
	protected void delete(){
		if( m_oTempFile != null && m_oTempFile.exists() ){
			m_oTempFile.delete();
			m_oTempFile = null;
		}
	}
	
	/*
	(non-Javadoc)
	 * @see java.lang.Object#finalize()
	 */
	protected void finalize() {
		delete();
	}
	
	/*
	(non-Javadoc)
	 * @see java.io.OutputStream#flush()
	 */
	public void flush() throws IOException {
		getOutputStream().flush();
	}
	
	/**
	 * Reads back everything written so far. If the temp file cannot be read, this returns null
	 * instead of throwing.
	 */
	protected byte[] getData(){
		if( m_zInMemory )
			return m_os2Memory.toByteArray();
		
		byte[] data = null;
		FileInputStream fis = null;
		try{
			data = new byte[ (int)getFile().length() ];
			fis = new FileInputStream( getFile() );
			fis.read( data );
		}catch(IOException ioex){
			data = null;
		}finally{
			if( fis != null ){
				try{
					fis.close();
				}catch(IOException e){}
			}
		}
		return data;
	}
	
	protected File getFile(){
		return m_oTempFile;
	}
	
	/**
	 * Returns the OutputStream which save data.
	 */
	private OutputStream getOutputStream() throws IOException{
		return m_osCurrent;
	}
	
	protected boolean isInMemory(){
		return m_zInMemory;
	}
	
	/**
	 * Sets the File for this delegate-output-stream.
	 * This file is temp file on server.
	 * @param file
	 */
	public void setTempFile(File file){
		this.m_oTempFile = file;
	}
	
	/*
	(non-Javadoc)
	 * @see java.io.OutputStream#write(byte[])
	 */
	public void write(byte[] b) throws IOException {
		this.checkMaxMemory( b.length );
		this.getOutputStream().write( b );
		this.m_iByteCount += b.length;
	}
	
	/*
	(non-Javadoc)
	 * @see java.io.OutputStream#write(byte[], int, int)
	 */
	public void write(byte[] b, int off, int len) throws IOException {
		this.checkMaxMemory( len );
		this.getOutputStream().write( b, off, len );
		this.m_iByteCount += len;
	}
	
	/*
	(non-Javadoc)
	 * @see java.io.OutputStream#write(int)
	 */
	public void write(int b) throws IOException {
		this.checkMaxMemory( 1 );
		this.getOutputStream().write( b );
		this.m_iByteCount ++;
	}
	
	/**
	 * Returns the number of bytes written.
	 */
	public long getSize(){
		return m_iByteCount;
	}
}
