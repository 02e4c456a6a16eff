package com.calbedor.net.http.rfc1867;

import com.calbedor.net.http.rfc1867.impl.FileRFC1867RequestFactory;

import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;

/**
 * Factory of RFC1867Request.
 */
abstract public class RFC1867RequestFactory {
	/**
	 * Whether the servlet container supports request wrappers.
	 */
	protected final static boolean s_zSupportServlet23 = testServlet23();
	
	/**
	 * Runs once, during class initialization. It is true only when HttpServletRequestWrapper can
	 * be loaded, and the result then fixes which request class FileRFC1867RequestFactory builds.
	 */
	private final static synchronized boolean testServlet23()
	{
		try{
			// If current servlet environment supports wrapper-request.
			if( Class.forName("javax.servlet.http.HttpServletRequestWrapper") != null )
				return true;
		}catch(ClassNotFoundException cnfe){}
		// Otherwise, use RequestV22.
		return false;
	}
	
	/**
	 * This is declared after s_zSupportServlet23, so the probe has already run when the default
	 * factory is built.
	 */
	protected static RFC1867RequestFactory s_oDefaultInstance = initDefaultInstance();
	
	private final static RFC1867RequestFactory initDefaultInstance(){
		return new FileRFC1867RequestFactory();
	}
	
	/**
	 * Gets the default instance of this class.
	 */
	public final static RFC1867RequestFactory getDefaultInstance(){
		return s_oDefaultInstance;
	}
	
	/**
	 * Sets the default instance of this class.
	 */
	public final static void setDefaultInstance(RFC1867RequestFactory rff){
		// There is no synchronization here. A replacement is seen by every later
		// getDefaultInstance call.
		s_oDefaultInstance = rff;
	}
	
	/**
	 * FileRFC1867RequestFactory copies these three settings onto each request it creates. Changing
	 * them later does not reach requests that already exist.
	 */
	protected FormPartFactory m_oFormPartFactory;
	protected String m_sCharacterEncoding;
	protected String m_sConvertCharset;
	
	protected RFC1867RequestFactory(){
		
	}
	
	/**
	 * Gets the FormPartFactory.
	 */
	public FormPartFactory getFormPartFactory(){
		return m_oFormPartFactory;
	}
	
	/**
	 * Setst the FormPartFactory.
	 */
	public void setFormPartFactory(FormPartFactory formpartfactory){
		this.m_oFormPartFactory = formpartfactory;
	}
	
	/**
	 * Gets the character encoding of current File Upload Request.
	 */
	public String getCharacterEncoding(){
		return m_sCharacterEncoding;
	}
	
	/**
	 * Sets the character encoding of current File Upload Request.
	 */
	public void setCharacterEncoding(String s) throws UnsupportedEncodingException{
		this.m_sCharacterEncoding = s;
	}
	
	/**
	 * Returns the convert charset.
	 */
	public String getConvertCharset(){
		return m_sConvertCharset;
	}
	
	/**
	 * Sets the convert charset.
	 * When this charset is not null, all string to set/get attribute will be convert to this charset.
	 * @param s
	 */
	public void setConvertCharset(String s) {
		this.m_sConvertCharset = s;
	}
	
	/**
	 * Creates a RFC1867 Request of specified origin HttpRequest.
	 * Gives a RFC1867Request wrapper of origin HttpRequest.
	 */
	abstract public RFC1867Request createRequest(HttpServletRequest request);
}
