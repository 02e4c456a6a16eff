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
	 * This is the wrapped request. Every forwarded call goes to it, and RequestV22 hands it back
	 * as the original request.
	 */
	HttpServletRequest m_requset;

	/**
	 * Only the reference is stored. A null request fails with NullPointerException on the first
	 * forwarded call.
	 */
	public RequestImp(HttpServletRequest request) {
		m_requset = request;
	}

	public String getAuthType() {
		return m_requset.getAuthType();
	}

	public Cookie[] getCookies() {
		return m_requset.getCookies();
	}

	public long getDateHeader(String name) {
		return m_requset.getDateHeader(name);
	}

	public String getHeader(String name) {
		return m_requset.getHeader(name);
	}

	public Enumeration getHeaders(String name) {
		return m_requset.getHeaders(name);
	}

	public Enumeration getHeaderNames() {
		return m_requset.getHeaderNames();
	}

	public int getIntHeader(String name) {
		return m_requset.getIntHeader(name);
	}

	public String getMethod() {
		return m_requset.getMethod();
	}

	public String getPathInfo() {
		return m_requset.getPathInfo();
	}

	public String getPathTranslated() {
		return m_requset.getPathTranslated();
	}
	public String getContextPath() {
		return m_requset.getContextPath();
	}
	public String getQueryString() {
		return m_requset.getQueryString();
	}

	public String getRemoteUser() {
		return m_requset.getRemoteUser();
	}

	public boolean isUserInRole(String role) {
		return m_requset.isUserInRole(role);
	}

	public Principal getUserPrincipal() {
		return m_requset.getUserPrincipal();
	}

	public String getRequestedSessionId() {
		return m_requset.getRequestedSessionId();
	}

	public String getRequestURI() {
		return m_requset.getRequestURI();
	}

	public String getServletPath() {
		return m_requset.getServletPath();
	}

	public HttpSession getSession(boolean create) {
		return m_requset.getSession(create);
	}

	public HttpSession getSession() {
		return m_requset.getSession();
	}

	public boolean isRequestedSessionIdValid() {
		return m_requset.isRequestedSessionIdValid();
	}

	public boolean isRequestedSessionIdFromCookie() {
		return m_requset.isRequestedSessionIdFromCookie();
	}

	public boolean isRequestedSessionIdFromURL() {
		return m_requset.isRequestedSessionIdFromURL();
	}

	public boolean isRequestedSessionIdFromUrl() {
		return m_requset.isRequestedSessionIdFromUrl();
	}

	public Object getAttribute(String name) {
		return m_requset.getAttribute(name);
	}

	public Enumeration getAttributeNames() {
		return m_requset.getAttributeNames();
	}

	public String getCharacterEncoding() {
		return m_requset.getCharacterEncoding();
	}

	public int getContentLength() {
		return m_requset.getContentLength();
	}

	public String getContentType() {
		return m_requset.getContentType();
	}

	public ServletInputStream getInputStream() throws IOException {
		return m_requset.getInputStream();
	}

	public String getParameter(String name) {
		return m_requset.getParameter(name);
	}

	public Enumeration getParameterNames() {
		return m_requset.getParameterNames();
	}

	public String[] getParameterValues(String name) {
		return m_requset.getParameterValues(name);
	}

	public String getProtocol() {
		return m_requset.getProtocol();
	}

	public String getScheme() {
		return m_requset.getScheme();
	}

	public String getServerName() {
		return m_requset.getServerName();
	}

	public int getServerPort() {
		return m_requset.getServerPort();
	}

	public BufferedReader getReader() throws IOException {
		return m_requset.getReader();
	}

	public String getRemoteAddr() {
		return m_requset.getRemoteAddr();
	}

	public String getRemoteHost() {
		return m_requset.getRemoteHost();
	}

	public void setAttribute(String name, Object o) {
		m_requset.setAttribute(name, o);
	}

	public void removeAttribute(String name) {
		m_requset.removeAttribute(name);
	}

	public Locale getLocale() {
		return m_requset.getLocale();
	}

	public Enumeration getLocales() {
		return m_requset.getLocales();
	}

	public boolean isSecure() {
		return m_requset.isSecure();
	}

	public RequestDispatcher getRequestDispatcher(String path) {
		return m_requset.getRequestDispatcher(path);
	}

	public String getRealPath(String path) {
		return m_requset.getRealPath(path);
	}

	/**
	 * This method and the ones below are not forwarded. They return fixed values (0, null or
	 * nothing), whatever the wrapped request holds.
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
	 * Returns null rather than an empty map, so callers must check before use.
	 */
	public Map getParameterMap() {
		return null;
	}

	/**
	 * Does nothing, so getCharacterEncoding keeps reporting the wrapped request's encoding.
	 */
	public void setCharacterEncoding(String enc)
			throws UnsupportedEncodingException {
	}

	public StringBuffer getRequestURL() {
		return null;
	}

}
