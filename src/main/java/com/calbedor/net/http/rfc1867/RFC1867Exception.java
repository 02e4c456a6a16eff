/*
 * Unchecked exception for multipart parsing errors that keeps its cause in its own field, which
 * getCause returns and setCause replaces.
 */
package com.calbedor.net.http.rfc1867;

public class RFC1867Exception extends RuntimeException {
	private static final long serialVersionUID = 9186936796972072934L;
	private Throwable m_oCause;

	public RFC1867Exception() {
		super();	
	}	
	
	public RFC1867Exception(String message) {
		super(message);
	}

	/**
	 * The cause's message becomes this exception's message, and a null cause gives a null message.
	 */
	public RFC1867Exception(Throwable cause) {
		super(cause!=null?cause.getMessage():null);
		this.m_oCause = cause;
	}

	public RFC1867Exception(String message, Throwable cause) {
		super(message);
		this.m_oCause = cause;
	}	
	
	public Throwable getCause() {
		return m_oCause;
	}

	public void setCause(Throwable cause) {
		this.m_oCause = cause;
	}	  
	
}
