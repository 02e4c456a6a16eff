/*
 * Tests RFC1867Request by posting real HTTP bodies to an embedded Jetty server on a free local
 * port. The one servlet wraps each request with the default factory and runs the Check a test has
 * stored in a static field; post then rethrows any failure the servlet caught, so assertions made
 * on the server thread still fail the test. setUp points the default factory's file parts at a
 * temporary folder, so parts saved to disk land there. The cases cover fields mixed with the query
 * string, parts kept in memory or on disk, nested multipart/mixed files, plain form posts and
 * malformed bodies.
 */
package com.calbedor.net.http.rfc1867;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calbedor.net.http.rfc1867.impl.FileFormPart;
import com.calbedor.net.http.rfc1867.impl.FileFormPartFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.nio.SelectChannelConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Posts real bodies to a servlet in Jetty 7 that wraps its request with the default factory and
 * runs the test's checks on it.
 */
public class RFC1867RequestTest {

	/**
	 * The assertions a test wants run on the wrapped request inside the servlet.
	 */
	interface Check {
		void run(RFC1867Request request) throws Exception;
	}

	/**
	 * Static and volatile because the servlet runs on a Jetty thread; post sets the check before
	 * sending and reads the failure after the response.
	 */
	private static volatile Check s_oCheck;
	private static volatile Throwable s_oFailure;

	public static class UploadServlet extends HttpServlet {
		private static final long serialVersionUID = 1L;

		/**
		 * Any Throwable, assertion errors included, is kept instead of thrown, so the response
		 * still completes and post can rethrow it on the test thread.
		 */
		protected void service(HttpServletRequest req, HttpServletResponse resp) {
			try {
				s_oCheck.run(RFC1867RequestFactory.getDefaultInstance().createRequest(req));
			} catch (Throwable t) {
				s_oFailure = t;
			}
		}
	}

	private static final String CRLF = "\r\n";

	@Rule
	public TemporaryFolder m_oTemp = new TemporaryFolder();

	private Server m_oServer;
	private int m_iPort;

	@Before
	public void setUp() throws Exception {
		((FileFormPartFactory) RFC1867RequestFactory.getDefaultInstance().getFormPartFactory())
				.setTempPath(m_oTemp.newFolder("parts"));
		SelectChannelConnector connector = new SelectChannelConnector();
		connector.setHost("127.0.0.1");
		// Port 0 lets the system pick a free port; getLocalPort reads the bound one after start.
		connector.setPort(0);
		m_oServer = new Server();
		m_oServer.addConnector(connector);
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(new ServletHolder(new UploadServlet()), "/upload");
		m_oServer.setHandler(context);
		m_oServer.start();
		m_iPort = connector.getLocalPort();
		// Cleared so that a failure left by an earlier test is never rethrown here.
		s_oFailure = null;
	}

	@After
	public void tearDown() throws Exception {
		m_oServer.stop();
	}

	/**
	 * Sends body as a POST with the given content type and optional query, then waits for the
	 * status, which arrives only after service has returned, so s_oFailure is settled by the time
	 * it is read.
	 */
	private void post(String query, String contentType, byte[] body, Check check) throws Throwable {
		s_oCheck = check;
		URL url = new URL("http://127.0.0.1:" + m_iPort + "/upload" + (query == null ? "" : "?" + query));
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", contentType);
		OutputStream os = conn.getOutputStream();
		os.write(body);
		os.close();
		assertEquals(200, conn.getResponseCode());
		if (s_oFailure != null) {
			throw s_oFailure;
		}
	}

	/**
	 * A form field part: its header, a blank line, then the value.
	 */
	private static String field(String name, String value) {
		return "Content-Disposition: form-data; name=\"" + name + "\"" + CRLF + CRLF + value;
	}

	/**
	 * A part with its own disposition and content type; the disposition text decides whether it
	 * carries a filename.
	 */
	private static String file(String disposition, String type, String content) {
		return "Content-Disposition: " + disposition + CRLF + "Content-Type: " + type + CRLF + CRLF + content;
	}

	/** Joins the parts with the boundary, ending in the closing boundary. */
	private static String multipart(String boundary, String... parts) {
		// Each part is written as "--boundary", CRLF, the part, CRLF; for boundary "B" and one
		// part "x" the result is "--B\r\nx\r\n--B--\r\n".
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			sb.append("--").append(boundary).append(CRLF).append(part).append(CRLF);
		}
		return sb.append("--").append(boundary).append("--").append(CRLF).toString();
	}

	/**
	 * ISO-8859-1 maps each char from 0 to 255 to one byte, so the 10000-char body below crosses as
	 * the same bytes.
	 */
	private static byte[] bytes(String text) {
		return text.getBytes(StandardCharsets.ISO_8859_1);
	}

	/**
	 * Reads the stream to its end and closes it, turning bytes back into chars one for one.
	 */
	private static String read(InputStream is) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buff = new byte[1024];
		for (int len; (len = is.read(buff)) != -1;) {
			out.write(buff, 0, len);
		}
		is.close();
		return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
	}

	@Test
	public void readsFieldsRepeatedFieldsAndQueryString() throws Throwable {
		// "tag" appears in the query and twice in the body; the test expects the query value
		// first, then the body's in order.
		byte[] body = bytes(multipart("AaB03x", field("title", "Hello there"), field("tag", "one"),
				field("tag", "two")));
		// The query holds both a "%20" and a '+', and each decodes to a space.
		post("q=a%20b&tag=c+d", "multipart/form-data; boundary=AaB03x", body, r -> {
			assertEquals("Hello there", r.getParameter("title"));
			assertEquals("a b", r.getParameter("q"));
			assertArrayEquals(new String[] { "c d", "one", "two" }, r.getParameterValues("tag"));
			// Three names in all: "tag" counts once although it has three values.
			List<?> names = Collections.list(r.getParameterNames());
			assertEquals(3, names.size());
			assertTrue(names.containsAll(Arrays.asList("title", "q", "tag")));
			assertTrue(r.getParameterMap().containsKey("title"));
			assertNull(r.getParameter("missing"));
		});
	}

	@Test
	public void keepsSmallFilesInMemoryAndLargeOnesOnDisk() throws Throwable {
		// 10000 chars built from (i * 7) % 256 cover many byte values and make the part big enough
		// to be kept on disk, while the small one stays in memory.
		StringBuilder large = new StringBuilder();
		for (int i = 0; i < 10000; i++) {
			large.append((char) ((i * 7) % 256));
		}
		String small = "small file content";
		byte[] body = bytes(multipart("AaB03x", field("title", "files"),
				file("form-data; name=\"doc\"; filename=\"C:\\dir\\small.txt\"", "text/plain", small),
				file("form-data; name=\"blob\"; filename=\"big.bin\"", "application/octet-stream", large.toString())));
		final List<Long> progress = new ArrayList<Long>();
		final File dest = new File(m_oTemp.getRoot(), "out/small.txt");
		post(null, "multipart/form-data; boundary=AaB03x", body, r -> {
			// The monitor is set before any part is read, so init sees the whole body length and
			// progress reports follow as the body is parsed.
			r.setProgressMonitor(new ProgressMonitor() {
				public void init(long whole) {
					progress.add(whole);
				}

				public void progress(long nReaded) {
					progress.add(nReaded);
				}
			});
			FormPart doc = r.getFormPart("doc");
			assertEquals("doc", doc.getName());
			// The file name is what follows the last backslash of the path the client sent,
			// getFilePath keeps that path whole, and getFileType is the extension after the dot.
			assertEquals("small.txt", doc.getFileName());
			assertEquals("C:\\dir\\small.txt", doc.getFilePath());
			assertEquals("txt", doc.getFileType());
			assertEquals("text/plain", doc.getMimeType());
			assertEquals(small.length(), doc.getSize());
			assertTrue(doc.inMemory());
			// The folder "out" does not exist yet, so writeTo must create it to pass.
			doc.writeTo(dest);
			assertEquals(small, new String(Files.readAllBytes(dest.toPath()), StandardCharsets.ISO_8859_1));

			FormPart blob = r.getFormPartArray("blob")[0];
			assertEquals("application/octet-stream", blob.getMimeType());
			assertEquals(large.length(), blob.getSize());
			assertFalse(blob.inMemory());
			assertEquals(large.toString(), read(blob.getInputStream()));
			// A part kept on disk is a FileFormPart backed by a temp file under the folder set in
			// setUp, and destroy deletes that file.
			File temp = ((FileFormPart) blob).getTempFile();
			assertTrue(temp.isFile());
			blob.destroy();
			assertFalse(temp.exists());
		});
		// The first report is init with the whole body length; the later counts must never go
		// down.
		assertEquals(Long.valueOf(body.length), progress.get(0));
		// Starting at 2 skips comparing the init value with the first progress count.
		for (int i = 2; i < progress.size(); i++) {
			assertTrue(progress.get(i - 1) <= progress.get(i));
		}
		long last = progress.get(progress.size() - 1);
		// The last count must have passed the large part but cannot exceed the body; the check
		// lets it stop short of body.length.
		assertTrue(last > large.length() && last <= body.length);
	}

	@Test
	public void writeToReportsFailures() throws Throwable {
		// An existing directory as the target must make writeTo fail with an IOException.
		final File dir = m_oTemp.newFolder("taken");
		byte[] body = bytes(multipart("AaB03x", file("form-data; name=\"doc\"; filename=\"a.txt\"", "text/plain", "data")));
		post(null, "multipart/form-data; boundary=AaB03x", body, r -> {
			FormPart doc = r.getFormPart("doc");
			try {
				doc.writeTo(dir);
				fail("wrote over a directory");
			} catch (IOException ex) {
			}
			try {
				// A stream that fails on every byte; writeTo must pass that exception up, message
				// included.
				doc.writeTo(new OutputStream() {
					public void write(int b) throws IOException {
						throw new IOException("disk full");
					}
				});
				fail("a failed write passed");
			} catch (IOException ex) {
				assertEquals("disk full", ex.getMessage());
			}
		});
	}

	/**
	 * A form field "files" whose content is a multipart/mixed body with its own boundary, holding
	 * two attachments.
	 */
	private static String mixed() {
		return "Content-Disposition: form-data; name=\"files\"" + CRLF
				+ "Content-Type: multipart/mixed; boundary=BbC04y" + CRLF + CRLF
				+ multipart("BbC04y", file("attachment; filename=\"file1.txt\"", "text/plain", "first file"),
						file("attachment; filename=\"file2.gif\"", "image/gif", "second file"));
	}

	/**
	 * Both attachments come back under the outer field name, in order, each with its own file
	 * name, type and content.
	 */
	private static void assertMixedFiles(RFC1867Request r) throws Exception {
		FormPart[] files = r.getFormPartArray("files");
		assertEquals(2, files.length);
		assertEquals("file1.txt", files[0].getFileName());
		assertEquals("first file", read(files[0].getInputStream()));
		assertEquals("file2.gif", files[1].getFileName());
		assertEquals("image/gif", files[1].getMimeType());
		assertEquals("second file", read(files[1].getInputStream()));
	}

	@Test
	public void readsFilesNestedInMixedPart() throws Throwable {
		// The mixed part is tried once as the last part and once followed by another field, so
		// parsing must carry on past the inner closing boundary.
		post(null, "multipart/form-data; boundary=AaB03x",
				bytes(multipart("AaB03x", field("title", "last"), mixed())), r -> {
					assertEquals("last", r.getParameter("title"));
					assertMixedFiles(r);
				});
		post(null, "multipart/form-data; boundary=AaB03x",
				bytes(multipart("AaB03x", mixed(), field("after", "more"))), r -> {
					assertEquals("more", r.getParameter("after"));
					assertMixedFiles(r);
				});
	}

	@Test
	public void passesOtherRequestsThrough() throws Throwable {
		// A url-encoded body is not multipart, so parameters come from the container and there are
		// no form parts.
		post("q=1", "application/x-www-form-urlencoded", bytes("a=x+y&b=2"), r -> {
			assertEquals("x y", r.getParameter("a"));
			assertEquals("1", r.getParameter("q"));
			assertNull(r.getFormPart("a"));
		});
	}

	@Test
	public void rejectsMissingBoundaryAndTruncatedBody() throws Throwable {
		// The body opens with a boundary and one field but has no closing boundary.
		final byte[] body = bytes("--AaB03x" + CRLF + field("a", "value"));
		// Without a boundary parameter in the content type, the first parameter access fails with
		// "missing boundary".
		post(null, "multipart/form-data", body, r -> {
			try {
				r.getParameter("a");
				fail("parsed without a boundary");
			} catch (RFC1867Exception ex) {
				assertEquals("missing boundary", ex.getMessage());
			}
		});
		// With the boundary given, the same body runs out before its closing boundary, which fails
		// as an unexpected end.
		post(null, "multipart/form-data; boundary=AaB03x", body, r -> {
			try {
				r.getParameter("a");
				fail("parsed a body without its closing boundary");
			} catch (RFC1867Exception ex) {
				assertEquals("Unexpected EOF", ex.getMessage());
			}
		});
	}
}
