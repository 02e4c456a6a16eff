/*
 * Parses a multipart/form-data or multipart/mixed servlet request into a map of form parts, adding
 * the URL query string's name=value pairs first. process checks the headers, builds the boundary
 * delimiter and hands the body to an RFC1867InputStream. parseRequestForm then reads each part's
 * headers, takes the field and file names from Content-Disposition, asks the FormPartFactory for a
 * part and streams the body into it. Parts sharing a name are chained by addPart, so the map keeps
 * the newest and each part links back to the one it replaced.
 */
package com.calbedor.net.http.rfc1867.impl;

import com.calbedor.net.URLCoder;
import com.calbedor.net.http.rfc1867.FormPart;
import com.calbedor.net.http.rfc1867.FormPartFactory;
import com.calbedor.net.http.rfc1867.ProgressMonitor;
import com.calbedor.net.http.rfc1867.RFC1867Exception;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

/***
 * 本类实现了RFC1867协议和RFC2388协议所定义的编码解码。
 * 本类还实现了对QueryString中参数的处理。
 */
public class RFC1867Processer {
	public static final String CONTENT_TYPE = "Content-Type";

	public static final String CONTENT_DISPOSITION = "Content-Disposition";

	public static final String FORM_DATA = "form-data";

	public static final String ATTACHMENT = "attachment";

	public static final String MULTIPART = "multipart/";

	public static final String MULTIPART_FORM_DATA = "multipart/form-data";

	public static final String MULTIPART_MIXED = "multipart/mixed";

	/**
	 * Builds every part here, for both query-string pairs and body parts; the constructor stores
	 * it without a null check.
	 */
	private FormPartFactory m_oFormPartFactory;

	public RFC1867Processer(FormPartFactory formpartfactory) {
		m_oFormPartFactory = formpartfactory;
	}

	/**
	 * put returns the part that held the name before; the new part links to it and takes its
	 * brother count plus one, so three fields named a leave the third in the map, pointing to the
	 * second, which points to the first. Every part must be a FileFormPart or the cast throws
	 * ClassCastException.
	 */
	static final void addPart(FormPart formpart, Map params) {
		FileFormPart filepart = (FileFormPart)formpart;
		FileFormPart oldpart = (FileFormPart)params.put(filepart.getName(),
				filepart);
		if (oldpart != null) {
			filepart.m_iBrotherCount = oldpart.m_iBrotherCount + 1;
			filepart.m_rfNextBrother = oldpart;
		}
	}

	/**
	 * Returns the trimmed text between the quotes after filename=, e.g. a.txt for form-data;
	 * name="f"; filename="a.txt". It returns null when the header is absent, starts with neither
	 * form-data nor attachment, lacks the key, or the quotes enclose nothing.
	 */
	private String getFileName(String contentDisposition) {
		if ((contentDisposition != null)
				&& (contentDisposition.startsWith(FORM_DATA) || contentDisposition
						.startsWith(ATTACHMENT))) {
			final String KEYNAME = "filename=\"";
			int begin = contentDisposition.indexOf(KEYNAME);
			if (begin > 0) {
				begin += KEYNAME.length();
				int end = contentDisposition.indexOf('\"', begin);
				if (end > begin) {
					return contentDisposition.substring(begin, end).trim();
				}
			}
		}
		return null;
	}
	private String getFileName(Hashtable headers) {
		return getFileName(getHeader(headers, CONTENT_DISPOSITION));
	}

	private String getHeader(Hashtable headers, String name) {
		return (String)headers.get(name);
	}

	/**
	 * Same quote scan as getFileName but only for form-data headers; the first occurrence of
	 * name=" is used, and begin > 0 holds because the header starts with form-data.
	 */
	private String getPartName(String contentDisposition) {
		if ((contentDisposition != null)
				&& contentDisposition.startsWith(FORM_DATA)) {
			final String KEYNAME = "name=\"";
			int begin = contentDisposition.indexOf(KEYNAME);
			if (begin > 0) {
				begin += KEYNAME.length();
				int end = contentDisposition.indexOf('\"', begin);
				if (end > begin) {
					return contentDisposition.substring(begin, end).trim();
				}
			}
		}
		return null;
	}
	private String getPartName(Hashtable headers) {
		return getPartName(getHeader(headers, CONTENT_DISPOSITION));
	}

	/**
	 * The part's stream is closed even when reading fails. A read error, or else an error on
	 * close, is rethrown as RFC1867Exception after the close.
	 */
	private final void fillPartData(FormPart formpart,
			RFC1867InputStream httpstream) {
		IOException exception = null;
		OutputStream out = null;
		try {
			out = formpart.getOutputStream();
			httpstream.readBody(out);
		} catch (IOException e) {
			exception = e;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException closeException) {
					if (exception == null)
						exception = closeException;
				}
			}
		}
		if (exception != null)
			throw new RFC1867Exception(exception);
	}

	/**
	 * 本方法是协议的总入口，对表单中的参数进行解析。
	 * 
	 * @param request，
	 *            请求对象
	 * @param httpform，
	 *            保存表单中参数对象的MAP
	 * @param pm，
	 *            进度监视器，可以为null
	 */
	public void process(HttpServletRequest request, Map httpform,
			ProgressMonitor pm) {
		if (request == null) {
			throw new NullPointerException("Request is null");
		} else if (httpform == null)
			throw new NullPointerException("Parameters container is null");
		String contentType = request.getHeader(CONTENT_TYPE);
		if (contentType == null) {
			throw new NullPointerException("ContentType is null");
		}
		if (!contentType.startsWith(MULTIPART_FORM_DATA)
				&& !contentType.startsWith(MULTIPART_MIXED)) {
			throw new RFC1867Exception(new StringBuffer("\"").append(
					contentType).append("\" not ").append(MULTIPART_FORM_DATA)
					.append("or").append(MULTIPART_MIXED).toString());
		}
		// -1 means the container does not know the body size; a known length is what the progress
		// monitor is initialised with.
		int contentLength = request.getContentLength();
		if (contentLength == -1) {
			throw new RFC1867Exception("unknown size");
		}
		int pos = contentType.indexOf("boundary=");
		if (pos < 0) {
			throw new RFC1867Exception("missing boundary");
		}
		pos += "boundary=".length();
		// Taking two characters before the value and overwriting them with dashes gives the
		// delimiter form: for boundary=abc the substring is y=abc, which becomes --abc. Everything
		// after boundary= is kept, and the bytes use the platform default charset.
		byte boundary[] = contentType.substring(pos - 2).getBytes();
		boundary[0] = '-';
		boundary[1] = '-';
		try {
			if (pm != null) {
				pm.init(contentLength);
			}
			// Query-string pairs enter the map before body parts, so a body field with the same
			// name as a query parameter chains onto it.
			String sEncoding = request.getCharacterEncoding();
			parseQueryString(request.getQueryString(), sEncoding, httpform);
			parseRequestForm(new RFC1867InputStream(request.getInputStream(),
					boundary, sEncoding, pm), httpform);
		} catch (IOException ioexception) {
			throw new RFC1867Exception(ioexception);
		}
	}

	/**
	 * Tokens without '=' are skipped, so a=1&b stores only a. Key and value are URL-decoded with
	 * the request encoding; a=x%20y stores x y under a, and a= stores an empty value.
	 */
	void parseQueryString(String sQueryString, String encoding, Map map)
			throws IOException {
		String tmp;
		if (sQueryString != null) {
			for (StringTokenizer st = new StringTokenizer(sQueryString, "&",
					false); st.hasMoreTokens();) {
				tmp = st.nextToken();
				int i = tmp.indexOf('=');
				if (i != -1) {
					String key = URLCoder.decode(tmp.substring(0, i++), encoding);
					String value = URLCoder.decode(
							tmp.substring(i, tmp.length()), encoding);
					FormPart part = m_oFormPartFactory.createFormPart(key,
							value);
					addPart(part, map);
				}
			}
		}
	}

	void parseRequestForm(RFC1867InputStream httpstream, Map map) {
		// Kept across iterations: inside a mixed section no name is read from the headers, so each
		// file in it is stored under the enclosing field's name.
		String partName = null;
		while (httpstream.hasMorePart()) {
			Hashtable headers = httpstream.readHeaders();
			if (!httpstream.inMixedPart()) {
				partName = getPartName(headers);
			}
			// A part with no usable name produces no map entry.
			if (partName == null) {
				continue;
			}
			String fileName = getFileName(headers);
			String contentType = getHeader(headers, CONTENT_TYPE);
			// 嵌套的multipart/mixed分段：压入其边界，后续分段沿用当前的partName
			// The boundary is pushed in the delimiter form, "--" plus the value, as process does.
			if (!httpstream.inMixedPart() && contentType != null
					&& contentType.startsWith(MULTIPART_MIXED)) {
				int pos = contentType.indexOf("boundary=");
				if (pos > 0) {
					pos += "boundary=".length();
					httpstream.pushBoundary(("--" + contentType.substring(pos))
							.getBytes());
					continue;
				}
			}
			// Inside a mixed section only parts that carry a filename are kept.
			if (fileName == null && httpstream.inMixedPart()) {
				continue;
			}
			FormPart formpart = m_oFormPartFactory.createFormPart(partName,
					fileName, contentType);
			// The body is read right after its headers, and the part enters the map only once its
			// data is filled, so a read failure leaves it out.
			fillPartData(formpart, httpstream);
			addPart(formpart, map);
		}
	}
}
