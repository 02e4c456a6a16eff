package com.calbedor.net.http.rfc1867;

import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;

/**
 * RFC1867Request extends HttpServletRequest to give access to the parts of a multi-part request.
 */
public interface RFC1867Request extends HttpServletRequest {
	/**
	 * The servlet request this multi-part request was built from.
	 */
	public HttpServletRequest getOriginalRequest();
	
	/**
	 * Returns the FormPartFactory of this request.
	 */
	public FormPartFactory getFormPartFactory();
	
	/**
	 * Sets FormPartFactory to this request.
	 * @param oFactory
	 */
	public void setFormPartFactory(FormPartFactory oFactory);
	
	/**
	 * Sets the character encoding used to read the multi-part request.
	 *
	 * @param sCharacterEncoding The new encoding
	 * @throws UnsupportedEncodingException if the character encoding
	 *   is invalid.
	 */
	public void setCharacterEncoding(String sCharacterEncoding) throws UnsupportedEncodingException;
	
	/**
	 * Returns the convert charset.
	 */
	public String getConvertCharset();
	
	/**
	 * Sets the convert charset.
	 * When this charset is not null, all string to set/get attribute will be convert to this charset.
	 * @param sConvertCharset
	 */
	public void setConvertCharset(String sConvertCharset);
	
	/**
	 * Returns the FormPart of form-data name="NAME".
	 * @param sName
	 */
	public FormPart getFormPart(String sName);

	/**
	 * Returns all FormParts of form-data name="NAME".
	 * @param sName
	 */
	public FormPart[] getFormPartArray(String sName);
	
	/**
	 * Returns the upload-progress monitor.
	 */
	public ProgressMonitor getProgressMonitor();
	
	/**
	 * Sets the upload-progress monitor.
	 * @param oMonitor
	 */
	public void setProgressMonitor(ProgressMonitor oMonitor);
}
