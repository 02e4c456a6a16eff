/*
 * Adapts the delegating request to the RFC1867Request interface without any multipart parsing. The
 * original request is returned, but every factory, monitor, charset and form-part getter gives
 * null, and each setter is ignored.
 */
package com.calbedor.net.http.rfc1867.impl;

import com.calbedor.net.http.rfc1867.FormPart;
import com.calbedor.net.http.rfc1867.FormPartFactory;
import com.calbedor.net.http.rfc1867.ProgressMonitor;
import com.calbedor.net.http.rfc1867.RFC1867Request;

import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;

/**
 * 本类RFC1867协议中用于满足Servlet规范v2.2版的接口实现。
 */
public class RequestV22 extends RequestImp implements RFC1867Request{
	public RequestV22(HttpServletRequest request)
	{ super(request); }
	public HttpServletRequest getOriginalRequest()
	{ return super.m_request; }
	public FormPartFactory getFormPartFactory()
	{ return null; }
	public void setFormPartFactory(FormPartFactory fpf)
	{}
	/**
	 * Goes to RequestImp's version, which does nothing, so the encoding stays unchanged.
	 */
	public void setCharacterEncoding(String enc) throws UnsupportedEncodingException
	{ super.setCharacterEncoding(enc); }
	public String getConvertCharset()
	{	return null; }
	public void setConvertCharset(String convert)
	{ }
  	/**
  	 * Parameters therefore come only from the wrapped request.
  	 */
  	public FormPart getFormPart(String key)
	{ return null; }
	public FormPart[] getFormPartArray(String namekey)
	{ return null; }
	public ProgressMonitor getProgressMonitor()
	{ return null; }
	public void setProgressMonitor(ProgressMonitor oProgress)
	{ }
}
