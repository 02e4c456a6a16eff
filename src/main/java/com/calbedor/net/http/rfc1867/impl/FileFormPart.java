package com.calbedor.net.http.rfc1867.impl;

import com.calbedor.net.http.rfc1867.FormPart;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * FileFormPart
 */
public class FileFormPart implements FormPart {
	protected int m_iBrotherCount = 1;
	protected FileFormPart m_rfNextBrother = null;
	
	protected String m_sName;
	protected String m_sValue;
	protected String m_sFileName;
	protected String m_sFilePath;
	protected String m_sFileType;
	protected String m_sMimeType;
	
	protected DelegateOutputStream m_osOutputStream;
	protected File m_oTempFile;
	
	/*
	(non-Javadoc)
	 * @see com.calbedor.net.http.rfc1867.FormPart#getName()
	 */
	public String getName() {
		return m_sName;
	}
	
	/*
	(non-Javadoc)
	 * @see com.calbedor.net.http.rfc1867.FormPart#getFileName()
	 */
	public String getFileName() {
		return m_sFileName;
	}
	
	/*
	(non-Javadoc)
	 * @see com.calbedor.net.http.rfc1867.FormPart#getFilePath()
	 */
	public String getFilePath() {
		return m_sFilePath;
	}
	
	/**
	 * Paths longer than 256 characters are cut to their first 255. The name is what follows the
	 * last backslash, or the last slash if there is no backslash. For example, "C:\dir/abc.txt"
	 * gives the name "dir/abc.txt".
	 */
	public void setFilePath(String sFileName){
		if( sFileName == null )
			return;
		if( sFileName.length() > 256 )
			sFileName = sFileName.substring(0, 255);
		m_sFilePath = sFileName;
		// Gets file name and file type.
		int index = sFileName.lastIndexOf('\\');
		if( index < 0 )
			index = sFileName.lastIndexOf('/');
		if( index >= 0 )
			m_sFileName = sFileName.substring(index+1);
		else m_sFileName = sFileName;
		// The type is taken from the last dot in the name, not in the directories before it. A dot
		// at index 0, or no dot at all, leaves the type unchanged. A type longer than 16 characters
		// keeps its first 15.
		index = m_sFileName.lastIndexOf('.');
		if( index > 0 ){
			String sFileType = m_sFileName.substring(index+1);
			if( sFileType.length() > 16 )
				sFileType = sFileType.substring( 0, 15 );
			m_sFileType = sFileType;
		}
	}
	
	/* ~ Gets the file extends name.(non-Javadoc)
	 * @see com.calbedor.net.http.rfc1867.FormPart#getFileType()
	 */
	public String getFileType() {
		return m_sFileType;
	}
	
	/*
	(non-Javadoc)
	 * @see com.calbedor.net.http.rfc1867.FormPart#getMimeType()
	 */
	public String getMimeType() {
		return m_sMimeType;
	}
	
	/**
	 * A null argument leaves the previous value. Values longer than 64 characters keep their first
	 * 63.
	 */
	public void setMimeType(String sMimeType){
		if( sMimeType == null )
			return;
		if( sMimeType.length() > 64 )
			sMimeType = sMimeType.substring(0, 63);
		m_sMimeType = sMimeType;
	}
	
	/*
	(non-Javadoc)
	 * @see com.calbedor.net.http.rfc1867.FormPart#getOutputStream()
	 */
	public OutputStream getOutputStream() throws IOException {
		// The stream is created on first call with the temp file set at that moment. Calling
		// setTempFile afterwards does not reach the stream.
		if( m_osOutputStream == null ){
			m_osOutputStream = new DelegateOutputStream();
			m_osOutputStream.setTempFile( m_oTempFile );
		}
		return m_osOutputStream;
	}
	
	/*
	(non-Javadoc)
	 * @see com.calbedor.net.http.rfc1867.FormPart#getSize()
	 */
	public long getSize() {
		// Requires that getOutputStream has been called. The same holds for getBytes, inMemory,
		// getInputStream and destroy.
		return m_osOutputStream.getSize();
	}
	
	/*
	(non-Javadoc)
	 * @see com.calbedor.net.http.rfc1867.FormPart#getBytes()
	 */
	public byte[] getBytes() {
		return m_osOutputStream.getData();
	}
	
	/** Gets value of this field as a string.
	(non-Javadoc)
	 * @see com.calbedor.net.http.rfc1867.FormPart#getString()
	 */
	public String getString() {
		// Returns only the value given by the factory or by setString. Bytes written to the output
		// stream are not reflected here.
		return m_sValue;
	}
	
	/**
	 * Sets value of this field as a string.
	 */
	public void setString(String value){
		m_sValue = value;
	}
	
	/*
	(non-Javadoc)
	 * @see com.calbedor.net.http.rfc1867.FormPart#getInputStream()
	 */
	public InputStream getInputStream() throws IOException {
		if( inMemory() )
			return new ByteArrayInputStream( getBytes() );
		return new FileInputStream( getTempFile() );
	}
	
	/*
	(non-Javadoc)
	 * @see com.calbedor.net.http.rfc1867.FormPart#inMemory()
	 */
	public boolean inMemory() {
		return m_osOutputStream.isInMemory();
	}
	
	/*
	(non-Javadoc)
	 * @see com.calbedor.net.http.rfc1867.FormPart#writeTo(java.io.File)
	 */
	public void writeTo(File file) throws IOException {
		// Checks if file's parent exist.
		File dir = file.getParentFile();
		// Renaming moves the temp file itself, so getInputStream will fail afterwards. If the
		// rename fails, the data is copied instead.
		if( dir != null && !dir.exists() )
			dir.mkdirs();
		// Try to rename if file is in disk now.
		if( !inMemory() && getTempFile().renameTo(file) )
			return;
		// Otherwise, write bytes to file. A file that cannot be opened or written throws.
		FileOutputStream fos = null;
		try{
			fos = new FileOutputStream( file );
			this.writeTo( fos );
		}finally{
			if( fos != null ){
				try{
					fos.close();
				}catch(Exception e){}
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.calbedor.net.http.rfc1867.FormPart#writeTo(OutputStream)
	 */
	public void writeTo(OutputStream os) throws IOException {
		int iLen = 0;
		byte[] buff = new byte[ 4096 ];
		// Errors in opening, reading or writing reach the caller.
		InputStream is = getInputStream();
		try{
			while( (iLen=is.read(buff)) != -1 )
				os.write( buff, 0, iLen );
		}finally{
			if( is != null ){
				try{
					is.close();
				}catch(Exception e){}
			}
		}
	}
	
	/**
	 * Deletes only the temp file. A part held in memory stays readable.
	 */
	public void destroy(){
		m_osOutputStream.delete();
	}
	
	public File getTempFile(){
		if( m_osOutputStream != null )
			return m_osOutputStream.getFile();
		return null;
	}
	
	public void setTempFile(File file){
		m_oTempFile = file;
	}
}
