package com.calbedor.net.http.rfc1867;

/**
 * Factory of FormPart.
 */
public interface FormPartFactory {
	/**
	 * Creates a form part for a plain form field.
	 * @param sName
	 * @param sValue
	 */
	public FormPart createFormPart(String sName, String sValue);
	
	/**
	 * Creates a form part for an uploaded file.
	 * @param sName
	 * @param sFilePath
	 * @param sMimeType
	 */
	public FormPart createFormPart(String sName, String sFilePath, String sMimeType);
}
