/*
 * Exercises FtpClient end to end against a real FtpTestServer whose user home is a temporary
 * folder, so each test checks both the client's return values and the files that appear on disk.
 * setUp builds a fresh server and logs a client in through FtpClientFactory from the server's URL
 * before every test, and tearDown closes the client before stopping the server. Some tests reach
 * below the client through pi() to switch passive mode or the data type on the protocol
 * interpreter. Refused commands are checked through the reply code carried by FtpException, or
 * through getLastError once exceptions are suppressed.
 */
package com.calbedor.net.ftp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calbedor.net.LineServer;
import com.calbedor.net.ftp.protocol.FtpClientPI;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FtpClientTest {

	/**
	 * TemporaryFolder makes a new root for each test and removes it afterwards, so the home and
	 * local folders never carry files from one test into the next.
	 */
	@Rule
	public TemporaryFolder m_oTemp = new TemporaryFolder();

	/**
	 * m_oHome is served as the remote root "/", while m_oLocal holds the client-side files used in
	 * transfers.
	 */
	private File m_oHome;
	private File m_oLocal;
	private FtpTestServer m_oServer;
	private FtpClient m_oFtp;

	@Before
	public void setUp() throws Exception {
		m_oHome = m_oTemp.newFolder("home");
		m_oLocal = m_oTemp.newFolder("local");
		m_oServer = new FtpTestServer(m_oHome);
		// The client is already logged in here, so every test starts at the remote root "/".
		m_oFtp = FtpClientFactory.newFtpClient(m_oServer.url(FtpTestServer.USER, FtpTestServer.PASS));
	}

	@After
	public void tearDown() throws Exception {
		m_oFtp.close();
		m_oServer.stop();
	}

	/**
	 * Casts the client's protocol interpreter to FtpClientPI so tests can change transfer settings
	 * that FtpClient itself does not expose.
	 */
	private FtpClientPI pi() {
		return (FtpClientPI) m_oFtp.getProtocolInterpreter();
	}

	@Test
	public void opensFromUrlAndAnswersEnvironment() throws Exception {
		assertFalse(m_oFtp.isClosed());
		// Each getter returns a server reply whose three-digit code starts the text: 220 for the
		// greeting, 215 for the system, 214 for help and 211 for status.
		assertTrue(m_oFtp.getGreekInfo().startsWith("220"));
		assertTrue(m_oFtp.getSystemInfo().startsWith("215 UNIX"));
		assertTrue(m_oFtp.getRemoteHelp().startsWith("214"));
		assertTrue(m_oFtp.getStatus().startsWith("211"));
	}

	/**
	 * A wrong password makes the factory throw instead of returning a client, and the server's 530
	 * reaches the caller.
	 */
	@Test
	public void refusedLoginThrowsWithReplyCode() throws Exception {
		try {
			FtpClientFactory.newFtpClient(m_oServer.url(FtpTestServer.USER, "wrong"));
			fail("login accepted");
		} catch (FtpException ex) {
			assertEquals(530, ex.getReplyCode());
		}
	}

	@Test
	public void refusedGreetingThrowsAndCloses() throws Exception {
		// LineServer sends a 421 reply in place of the 220 greeting and then waits on the
		// connection.
		LineServer busy = new LineServer("421 busy\r\n");
		try {
			FtpClientFactory.newFtpClient(new FtpURL("ftp://u:p@127.0.0.1:" + busy.getPort() + "/"));
			fail("opened after a refused greeting");
		} catch (FtpException ex) {
			// read() returning -1 shows the client closed its socket after the refused greeting
			// instead of leaving it open.
			assertEquals(-1, busy.read());
		}
		busy.close();
	}

	@Test
	public void managesDirectories() throws Exception {
		assertEquals("/", m_oFtp.getDirectory());
		// insureDirectory creates every missing level of the path, as the check on disk below
		// confirms, and leaves the client inside the last one.
		assertTrue(m_oFtp.insureDirectory("/one/two/three"));
		assertEquals("/one/two/three", m_oFtp.getDirectory());
		assertTrue(new File(m_oHome, "one/two/three").isDirectory());
		// From here on, relative names resolve under "/one", so "made" becomes /one/made on the
		// server.
		assertTrue(m_oFtp.setDirectory("/one"));
		assertTrue(m_oFtp.createDirectory("made"));
		assertTrue(m_oFtp.renameDirectory("made", "moved"));
		assertTrue(new File(m_oHome, "one/moved").isDirectory());
		assertTrue(m_oFtp.deleteDirectory("moved"));
		assertFalse(new File(m_oHome, "one/moved").exists());
		// Changing into a missing directory throws rather than returning false, carrying the
		// server's 550.
		try {
			m_oFtp.setDirectory("/missing");
			fail("changed into a missing directory");
		} catch (FtpException ex) {
			assertEquals(550, ex.getReplyCode());
		}
	}

	@Test
	public void deletesDirectoryTreeRecursively() throws Exception {
		// write creates parent folders, so these three calls build a tree two levels deep with
		// files at each level.
		FtpTestServer.write(new File(m_oHome, "tree1/top.txt"), "top");
		FtpTestServer.write(new File(m_oHome, "tree1/subdir/inner.txt"), "inner");
		// A one-character name is part of the tree as well, so the recursive delete must list and
		// remove it like the longer ones.
		FtpTestServer.write(new File(m_oHome, "tree1/subdir/x"), "short name");
		// The second argument asks for the contents to be removed first; the test passes only when
		// the whole tree is gone from disk.
		assertTrue(m_oFtp.deleteDirectory("tree1", true));
		assertFalse(new File(m_oHome, "tree1").exists());
	}

	@Test
	public void listsNamesAndParsedFiles() throws Exception {
		FtpTestServer.write(new File(m_oHome, "alpha.txt"), "12345");
		// 2021-03-05 12:00 UTC, listed with its year.
		new File(m_oHome, "alpha.txt").setLastModified(1614945600000L);
		FtpTestServer.write(new File(m_oHome, "beta.log"), "1");
		new File(m_oHome, "gamma").mkdir();
		// listNames hands the filter bare names, so of the three entries, the folder included,
		// only "alpha.txt" passes.
		String[] names = m_oFtp.listNames(new FtpFilenameFilter() {
			public boolean accept(String fileName) {
				return fileName.endsWith(".txt");
			}
		});
		assertEquals(Arrays.asList("alpha.txt"), Arrays.asList(names));
		// listFiles hands the filter parsed FtpFile entries; dropping names ending in ".log"
		// leaves alpha.txt and the gamma directory.
		FtpFile[] files = m_oFtp.listFiles(new FtpFileFilter() {
			public boolean accept(FtpFile file) {
				return !file.getName().endsWith(".log");
			}
		});
		assertEquals(2, files.length);
		// The order of the listing is not fixed, so the two entries are told apart by name.
		FtpFile file = "alpha.txt".equals(files[0].getName()) ? files[0] : files[1];
		FtpFile dir = file == files[0] ? files[1] : files[0];
		assertTrue(file.isFile());
		assertEquals(5, file.getSize());
		// Only year, month and day are compared, since a listing that shows the year gives no time
		// of day.
		Calendar cal = Calendar.getInstance();
		cal.setTime(file.getDate());
		assertEquals(2021, cal.get(Calendar.YEAR));
		assertEquals(Calendar.MARCH, cal.get(Calendar.MONTH));
		assertEquals(5, cal.get(Calendar.DAY_OF_MONTH));
		assertTrue(dir.isDirectory());
		assertEquals("gamma", dir.getName());
	}

	@Test
	public void managesFiles() throws Exception {
		// createFile leaves a zero-length file on the server.
		assertTrue(m_oFtp.createFile("empty.txt"));
		assertTrue(new File(m_oHome, "empty.txt").isFile());
		assertEquals(0, new File(m_oHome, "empty.txt").length());

		File data = new File(m_oHome, "data.txt");
		FtpTestServer.write(data, "0123456789");
		assertEquals(10, m_oFtp.getFileSize("data.txt"));
		// A missing file reports size 0 rather than throwing, while getFileDate gives null for it
		// below.
		assertEquals(0, m_oFtp.getFileSize("nothing.txt"));
		// Compared in whole seconds, so a difference in milliseconds between the file system and
		// the server's reply does not fail the test.
		assertEquals(data.lastModified() / 1000, m_oFtp.getFileDate("data.txt").getTime() / 1000);
		assertNull(m_oFtp.getFileDate("nothing.txt"));

		assertTrue(m_oFtp.renameFile("data.txt", "renamed.txt"));
		assertTrue(new File(m_oHome, "renamed.txt").isFile());
		// With exceptions suppressed, a failed command returns false and its reply stays in
		// getLastError; here the server refuses to rename a missing file with 553.
		m_oFtp.setSuppressException(true);
		assertFalse(m_oFtp.renameFile("nothing.txt", "other.txt"));
		assertTrue(m_oFtp.getLastError().startsWith("553"));
		assertTrue(m_oFtp.deleteFile("renamed.txt"));
		assertFalse(new File(m_oHome, "renamed.txt").exists());
	}

	@Test
	public void downloadsInEachMode() throws Exception {
		FtpTestServer.write(new File(m_oHome, "remote.bin"), "0123456789");
		File local = new File(m_oLocal, "local.bin");
		// The local file starts at 16 bytes, longer than the 10 remote ones, so the first download
		// shows that the default mode replaces the old content entirely.
		FtpTestServer.write(local, "old-content-here");
		assertTrue(m_oFtp.download("remote.bin", local));
		assertEquals("0123456789", FtpTestServer.read(local));
		// Append adds the 10 remote bytes after the 10 already there, giving 20.
		assertTrue(m_oFtp.download("remote.bin", local, null, FtpClient.MODE_APPEND));
		assertEquals("01234567890123456789", FtpTestServer.read(local));
		// Resume with 4 local bytes fetches only from offset 4, so "0123" plus "456789" makes the
		// whole file again.
		FtpTestServer.write(local, "0123");
		assertTrue(m_oFtp.download("remote.bin", local, null, FtpClient.MODE_RESUME));
		assertEquals("0123456789", FtpTestServer.read(local));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The last argument is a start offset: from 7 in "0123456789" only "789" is written to the
		// stream.
		assertTrue(m_oFtp.download("remote.bin", out, null, 7));
		assertEquals("789", out.toString("ISO-8859-1"));
		// A missing remote file throws, carrying the server's 550.
		try {
			m_oFtp.download("missing.bin", out, null, 0);
			fail("downloaded a missing file");
		} catch (FtpException ex) {
			assertEquals(550, ex.getReplyCode());
		}
	}

	@Test
	public void uploadsInEachMode() throws Exception {
		File remote = new File(m_oHome, "remote.bin");
		File local = new File(m_oLocal, "local.bin");
		FtpTestServer.write(local, "abcdef");
		assertTrue(m_oFtp.upload(local, "remote.bin"));
		assertEquals("abcdef", FtpTestServer.read(remote));
		assertTrue(m_oFtp.upload(local, "remote.bin", null, FtpClient.MODE_APPEND));
		assertEquals("abcdefabcdef", FtpTestServer.read(remote));
		// The remote file holds the first 3 of 6 bytes, so resume sends only "def" from local
		// offset 3.
		FtpTestServer.write(remote, "abc");
		assertTrue(m_oFtp.upload(local, "remote.bin", null, FtpClient.MODE_RESUME));
		assertEquals("abcdef", FtpTestServer.read(remote));

		// The 20000 bytes cycle through every byte value, so any byte changed on the way would
		// show in the comparison.
		byte[] bytes = new byte[20000];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) i;
		}
		assertTrue(m_oFtp.upload(new ByteArrayInputStream(bytes), "stream.bin", null, FtpClient.MODE_OVERWRITE));
		assertArrayEquals(bytes, Files.readAllBytes(new File(m_oHome, "stream.bin").toPath()));
		try {
			// The server refuses a store into a missing directory; only the class of the code,
			// 5xx, is checked.
			m_oFtp.upload(local, "missing/remote.bin");
			fail("uploaded into a missing directory");
		} catch (FtpException ex) {
			assertEquals(5, ex.getReplyCode() / 100);
		}
	}

	@Test
	public void transfersInActiveMode() throws Exception {
		FtpTestServer.write(new File(m_oHome, "remote.txt"), "active data");
		// With passive mode off, the client listens and the server connects back, here for the
		// listing and for both transfer directions.
		pi().setPassiveMode(false);
		FtpFile[] files = m_oFtp.listFiles();
		assertEquals(1, files.length);
		assertEquals("remote.txt", files[0].getName());
		File local = new File(m_oLocal, "copy.txt");
		assertTrue(m_oFtp.download("remote.txt", local));
		assertEquals("active data", FtpTestServer.read(local));
		assertTrue(m_oFtp.upload(local, "back.txt"));
		assertEquals("active data", FtpTestServer.read(new File(m_oHome, "back.txt")));
	}

	@Test
	public void asciiTypeTranslatesLineEnds() throws Exception {
		// In ASCII type the client turns the line ends it receives into local ones, so "x\ny\n"
		// comes back with line.separator after each letter.
		assertTrue(pi().setDataType('A'));
		FtpTestServer.write(new File(m_oHome, "unix.txt"), "x\ny\n");
		File copy = new File(m_oLocal, "unix.txt");
		assertTrue(m_oFtp.download("unix.txt", copy));
		String nl = System.getProperty("line.separator");
		assertEquals("x" + nl + "y" + nl, FtpTestServer.read(copy));

		// The client keeps ASCII type while the server is told binary, so the server stores the
		// bytes as they were sent.
		pi().type('I');
		File local = new File(m_oLocal, "lines.txt");
		FtpTestServer.write(local, "one\ntwo\n");
		assertTrue(m_oFtp.upload(local, "lines.txt"));
		// The client's ASCII handling sends CRLF for each "\n", and the server, in binary, stores
		// those bytes as they came, so the line ends show on disk.
		assertEquals("one\r\ntwo\r\n", FtpTestServer.read(new File(m_oHome, "lines.txt")));
	}
}
