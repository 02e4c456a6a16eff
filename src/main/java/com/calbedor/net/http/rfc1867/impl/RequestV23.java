/*
 * Wraps a servlet request so that, for a POST with a multipart/form-data Content-Type, parameters
 * and form parts come from a table filled by RFC1867Processer the first time any of them is asked
 * for. Other requests fall through to the wrapped request. The factory and progress monitor are
 * read only at that first access, so they have to be set before it.
 */
package com.calbedor.net.http.rfc1867.impl;

import com.calbedor.net.http.rfc1867.FormPart;
import com.calbedor.net.http.rfc1867.FormPartFactory;
import com.calbedor.net.http.rfc1867.ProgressMonitor;
import com.calbedor.net.http.rfc1867.RFC1867Request;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * 本类RFC1867协议中用于满足Servlet规范v2.3版的接口实现。
 */
public class RequestV23 extends HttpServletRequestWrapper implements RFC1867Request
{
	 private ProgressMonitor m_oProgress;
	 private Hashtable m_oFormParts = null;
	 /**
	  * Fixed in the constructor: the method must equal POST exactly and the Content-Type must
	  * start with multipart/form-data. multipart/mixed bodies, which the processer also accepts,
	  * leave it false.
	  */
	 private boolean m_zMultiForm = false;
	 private FormPartFactory m_oFormPartFactory;

	public RequestV23(HttpServletRequest request)
	{
		super(request);
		if ("POST".equals(request.getMethod())) {
			String contentType = request.getHeader(RFC1867Processer.CONTENT_TYPE);
			if ((contentType != null) && contentType.startsWith(RFC1867Processer.MULTIPART_FORM_DATA))
				m_zMultiForm = true;
		}
	}
	public HttpServletRequest getOriginalRequest()
	{ return (HttpServletRequest)super.getRequest(); }
	public FormPartFactory getFormPartFactory()
	{ return m_oFormPartFactory; }
	public void setFormPartFactory(FormPartFactory fpFactory)
	{ m_oFormPartFactory=fpFactory; }

	public String getConvertCharset()
	{	return null; }
	
	public void setConvertCharset(String convert)
	{ }
	
	/**
	 * Returns the earliest part with the name, or null when there is none or the request is not
	 * multipart.
	 */
	public FormPart getFormPart(String key)
	{
		FormPart[] parts=getFormPartArray(key);
		if(parts!=null) return parts[0];
		else return null;
	}
	
	public FormPart[] getFormPartArray(String namekey)
	{
		if(m_zMultiForm){
		FileFormPart formpart = (FileFormPart)getFormParts().get(namekey);
		if(formpart!=null){
			//结果是逆向的
		int count = formpart.m_iBrotherCount;
		FileFormPart[] result = new FileFormPart[count];
		for(;formpart!=null;formpart=formpart.m_rfNextBrother) 
			result[--count]=formpart;
		
		return result;
		}
		}
		return null;
	}

	public ProgressMonitor getProgressMonitor()
	{ return m_oProgress; }
	public void setProgressMonitor(ProgressMonitor oProgress)
	{ m_oProgress=oProgress; }

	/**
	 * Parses at most once. The table is assigned before process runs, so if parsing throws, later
	 * calls see whatever parts were added and no second parse is attempted. Non-multipart requests
	 * get null here, which is why callers check m_zMultiForm first.
	 */
	private Hashtable getFormParts()
	{
		if (m_zMultiForm && m_oFormParts == null) {
			m_oFormParts = new Hashtable();
			RFC1867Processer processer = new RFC1867Processer(m_oFormPartFactory);
			processer.process(this.getOriginalRequest(), m_oFormParts, m_oProgress);
		}
		return m_oFormParts;
	}
	public String getParameter(String key) 
	{
		if (m_zMultiForm) {
			String[] values = getParameterValues(key);
			if (values != null) return values[0];
			return null;
		} else
			return super.getParameter(key);
	}
	public Map getParameterMap() 
	{
		// For multipart requests this is the part table itself, keyed by name with chained
		// FileFormPart values rather than String arrays.
		if (m_zMultiForm) return getFormParts();
		else return super.getParameterMap();
	}
	public Enumeration getParameterNames() {
		if (m_zMultiForm) return getFormParts().keys();
		else return super.getParameterNames();
	}
	public String[] getParameterValues(String key) {
		if (m_zMultiForm) {
			FileFormPart formpart = (FileFormPart)getFormParts().get(key);
			if (formpart != null) {
				String enc = getCharacterEncoding();
				int count = formpart.m_iBrotherCount;
				String[] strValues = new String[count];
				for (; formpart != null; formpart = formpart.m_rfNextBrother) {
					String value = formpart.getString();
					// Text is decoded lazily from the part's bytes with the request encoding and
					// cached with setString. If that encoding is unsupported, the value stays null
					// and nothing is cached.
					if ((value == null) && (formpart.getBytes() != null)) {
						try {
							// 未指定编码时使用平台缺省编码
							formpart.setString(value = (enc != null)
									? new String(formpart.getBytes(), enc)
									: new String(formpart.getBytes()));
						} catch (UnsupportedEncodingException uee) {
						}
					}
					// Same newest-first walk as getFormPartArray, so index 0 holds the earliest
					// value.
					strValues[--count] = value;
				}
				return strValues;
			}
			return null;
		} else
			return super.getParameterValues(key);
	}
}
