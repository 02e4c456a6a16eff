/*
 * Passes HttpServletRequest calls through to the request given at construction. Seven methods are
 * the exception: getRemotePort, getLocalName, getLocalAddr, getLocalPort, getParameterMap,
 * setCharacterEncoding and getRequestURL return 0 or null, or do nothing, without touching the
 * wrapped request. Subclasses in the package reach the wrapped request through the field.
 */
package com.calbedor.net.http.rfc1867.impl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.Principal;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletInputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 本类只是HttpServletRequest接口的一个internal缺省实现，把调用委托给构造时传入的请求对象。
 */
class RequestImp implements HttpServletRequest {
	/**
	 * Package-visible so RequestV22 can return the wrapped request; it is set once and never
	 * replaced here. A null request is accepted, but then every delegating call throws
	 * NullPointerException.
	 */
	HttpServletRequest m_request;

	public RequestImp(HttpServletRequest request) {
		m_request = request;
	}

	public String getAuthType() {
		return m_request.getAuthType();
	}

	public Cookie[] getCookies() {
		return m_request.getCookies();
	}

	public long getDateHeader(String name) {
		return m_request.getDateHeader(name);
	}

	public String getHeader(String name) {
		return m_request.getHeader(name);
	}

	public Enumeration getHeaders(String name) {
		return m_request.getHeaders(name);
	}

	public Enumeration getHeaderNames() {
		return m_request.getHeaderNames();
	}

	public int getIntHeader(String name) {
		return m_request.getIntHeader(name);
	}

	public String getMethod() {
		return m_request.getMethod();
	}

	public String getPathInfo() {
		return m_request.getPathInfo();
	}

	public String getPathTranslated() {
		return m_request.getPathTranslated();
	}
	public String getContextPath() {
		return m_request.getContextPath();
	}
	public String getQueryString() {
		return m_request.getQueryString();
	}

	public String getRemoteUser() {
		return m_request.getRemoteUser();
	}

	public boolean isUserInRole(String role) {
		return m_request.isUserInRole(role);
	}

	public Principal getUserPrincipal() {
		return m_request.getUserPrincipal();
	}

	public String getRequestedSessionId() {
		return m_request.getRequestedSessionId();
	}

	public String getRequestURI() {
		return m_request.getRequestURI();
	}

	public String getServletPath() {
		return m_request.getServletPath();
	}

	/**
	 * Forwarded unchanged, so the no-argument form may create a session on the wrapped request.
	 */
	public HttpSession getSession(boolean create) {
		return m_request.getSession(create);
	}

	public HttpSession getSession() {
		return m_request.getSession();
	}

	public boolean isRequestedSessionIdValid() {
		return m_request.isRequestedSessionIdValid();
	}

	public boolean isRequestedSessionIdFromCookie() {
		return m_request.isRequestedSessionIdFromCookie();
	}

	public boolean isRequestedSessionIdFromURL() {
		return m_request.isRequestedSessionIdFromURL();
	}

	/**
	 * Both spellings are forwarded separately; the lower-case Url form is the deprecated servlet
	 * variant.
	 */
	public boolean isRequestedSessionIdFromUrl() {
		return m_request.isRequestedSessionIdFromUrl();
	}

	public Object getAttribute(String name) {
		return m_request.getAttribute(name);
	}

	public Enumeration getAttributeNames() {
		return m_request.getAttributeNames();
	}

	public String getCharacterEncoding() {
		return m_request.getCharacterEncoding();
	}

	public int getContentLength() {
		return m_request.getContentLength();
	}

	public String getContentType() {
		return m_request.getContentType();
	}

	/**
	 * The same body stream the wrapped request hands out, so reading it here consumes it for every
	 * other user of that request.
	 */
	public ServletInputStream getInputStream() throws IOException {
		return m_request.getInputStream();
	}

	public String getParameter(String name) {
		return m_request.getParameter(name);
	}

	public Enumeration getParameterNames() {
		return m_request.getParameterNames();
	}

	public String[] getParameterValues(String name) {
		return m_request.getParameterValues(name);
	}

	public String getProtocol() {
		return m_request.getProtocol();
	}

	public String getScheme() {
		return m_request.getScheme();
	}

	public String getServerName() {
		return m_request.getServerName();
	}

	public int getServerPort() {
		return m_request.getServerPort();
	}

	public BufferedReader getReader() throws IOException {
		return m_request.getReader();
	}

	public String getRemoteAddr() {
		return m_request.getRemoteAddr();
	}

	public String getRemoteHost() {
		return m_request.getRemoteHost();
	}

	public void setAttribute(String name, Object o) {
		m_request.setAttribute(name, o);
	}

	public void removeAttribute(String name) {
		m_request.removeAttribute(name);
	}

	public Locale getLocale() {
		return m_request.getLocale();
	}

	public Enumeration getLocales() {
		return m_request.getLocales();
	}

	public boolean isSecure() {
		return m_request.isSecure();
	}

	public RequestDispatcher getRequestDispatcher(String path) {
		return m_request.getRequestDispatcher(path);
	}

	public String getRealPath(String path) {
		return m_request.getRealPath(path);
	}

	/**
	 * From here on no call reaches the wrapped request: ports read as 0 and names and addresses as
	 * null, whatever the container reports.
	 */
	public int getRemotePort() {
		return 0;
	}

	public String getLocalName() {
		return null;
	}

	public String getLocalAddr() {
		return null;
	}

	public int getLocalPort() {
		return 0;
	}

	/**
	 * Returns null instead of the wrapped request's map, so callers must check for null before
	 * iterating.
	 */
	public Map getParameterMap() {
		return null;
	}

	/**
	 * Does nothing, so getCharacterEncoding keeps reporting the wrapped request's own encoding.
	 */
	public void setCharacterEncoding(String enc)
			throws UnsupportedEncodingException {
	}

	/**
	 * Returns null rather than building the URL, although getRequestURI and getServerName still
	 * delegate.
	 */
	public StringBuffer getRequestURL() {
		return null;
	}

}
