package com.calbedor.net.http.rfc1867.impl;

import com.calbedor.net.http.rfc1867.RFC1867Request;
import com.calbedor.net.http.rfc1867.RFC1867RequestFactory;

import javax.servlet.http.HttpServletRequest;

/**
 * 代理者决定使用哪一玩 RFC1867Request.
 */
public class FileRFC1867RequestFactory extends RFC1867RequestFactory {	
	
	/**
	 * Constructor for this class.
	 */
	public FileRFC1867RequestFactory() {
		super();
		// Saves uploaded files as temp files.
		this.setFormPartFactory( new FileFormPartFactory() );
		// Uses GBK as the default character encoding.
		try{
			// A failure here is ignored silently.
			this.setCharacterEncoding("GBK");
		} catch( Exception ex ){}
		// No charset conversion by default.
		this.setConvertCharset(null);
	}
	
	/*
	(non-Javadoc)
	 * @see com.calbedor.net.http.rfc1867.RFC1867RequestFactory#createRequest(javax.servlet.http.HttpServletRequest)
	 */
	public RFC1867Request createRequest(HttpServletRequest request) {
		// Each call returns a new request. It carries this factory's encoding, part factory and
		// convert charset, and the same part factory object is shared by all of them.
		RFC1867Request rfc1867 = null;
		if( s_zSupportServlet23 ){
			// If current servlet environment supports wrapper-request.
			rfc1867 = new RequestV23( request );
		}
		else{
			// Otherwise, use RequestV22.
			rfc1867 = new RequestV22( request );
		}
		// Sets default key properties to new rfc1867-request.
		try{
			// If the encoding cannot be set, the error is printed and the request is still
			// returned.
			rfc1867.setCharacterEncoding( getCharacterEncoding() );
		}catch(Exception ex){
			ex.printStackTrace();
		}
		rfc1867.setFormPartFactory( getFormPartFactory() );
		rfc1867.setConvertCharset( getConvertCharset() );
		return rfc1867;
	}
}
