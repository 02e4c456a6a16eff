/*
 * Builds FileFormPart objects. Plain fields get their value and a text/plain type. File fields get
 * a name and type taken from the path, a MIME type cut to length, and a new temp file for data
 * that outgrows memory.
 */
package com.calbedor.net.http.rfc1867.impl;

import com.calbedor.net.http.rfc1867.FormPart;
import com.calbedor.net.http.rfc1867.FormPartFactory;

import java.io.File;

/**
 * FileFormPartFactory
 */
public class FileFormPartFactory implements FormPartFactory {
	private File m_oTempPath;
	
	/**
	 * Returns the temp-file-path.
	 */
	public final File getTempPath(){
		// Tries java.io.tmpdir, then user.dir, then the current directory, creating the chosen
		// directory if missing, and caches it.
		if( m_oTempPath == null ){
			String sTempPath = System.getProperty("java.io.tmpdir");
			if( sTempPath == null )
				sTempPath = System.getProperty("user.dir");
			if( sTempPath == null )
				sTempPath = ".";
			File tempDir = new File( sTempPath );
			if( !tempDir.exists() )
				tempDir.mkdirs();
			m_oTempPath = tempDir;
		}
		return m_oTempPath;
	}
	
	/**
	 * Sets the temp-file-path, this object's property.
	 * @param path
	 */
	public final void setTempPath(File path){
		this.m_oTempPath = path;
	}
	
	/*
	(non-Javadoc)
	 * @see com.calbedor.net.http.rfc1867.FormPartFactory#createFormPart(java.lang.String, java.lang.String)
	 */
	public FormPart createFormPart(String sName, String sValue) {
		FileFormPart part = new FileFormPart();
		part.m_sName = sName;
		part.m_sValue = sValue;
		part.setMimeType( "text/plain" );
		return part;
	}
	
	/*
	(non-Javadoc)
	 * @see com.calbedor.net.http.rfc1867.FormPartFactory#createFormPart(java.lang.String, java.lang.String, java.lang.String)
	 */
	public FormPart createFormPart(String sName, String sFilePath, String sMimeType) {
		FileFormPart part = new FileFormPart();
		part.m_sName = sName;
		part.setFilePath( sFilePath );
		part.setMimeType( sMimeType );
		part.setTempFile( createTempFileName() );
		return part;
	}
	
	/**
	 * Creates a temp file for form-data.
	 */
	protected File createTempFileName(){
		try{
			// This reads the field, not getTempPath, so before either accessor runs it is null and
			// File.createTempFile uses the default temp directory.
			return File.createTempFile( "rfc1867", "tmp", m_oTempPath );
		}catch(Exception e){
			// Any failure is printed and gives null, so the part gets no temp file.
			e.printStackTrace();
		}
		return null;
	}
	
}
