/*
 * Runs the Cftp console client as a separate java process against an FtpTestServer and drives it
 * with commands on its standard input. Each test passes the whole session as one string, then
 * checks the merged output for replies and messages, and the home and local folders for the files
 * the commands should have made. The child runs in the local folder, so local paths in commands
 * resolve there, and every session must end with exit status 0.
 */
package com.calbedor.net.ftp.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calbedor.net.ConsoleProcess;
import com.calbedor.net.ftp.FtpTestServer;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CftpTest {

	@Rule
	public TemporaryFolder m_oTemp = new TemporaryFolder();

	private File m_oHome;
	private File m_oLocal;
	private FtpTestServer m_oServer;

	@Before
	public void setUp() throws Exception {
		m_oHome = m_oTemp.newFolder("home");
		m_oLocal = m_oTemp.newFolder("local");
		m_oServer = new FtpTestServer(m_oHome);
	}

	@After
	public void tearDown() {
		m_oServer.stop();
	}

	/**
	 * Runs Cftp with m_oLocal as working directory and returns its output once the process ends
	 * with iStatus.
	 */
	private String cftp(int iStatus, String input, String... args) throws Exception {
		return ConsoleProcess.run(iStatus, m_oLocal, input, Cftp.class.getName(), args);
	}

	/**
	 * Answers to the username and password prompts that Cftp shows after connecting.
	 */
	private String login() {
		return FtpTestServer.USER + "\n" + FtpTestServer.PASS + "\n";
	}

	/**
	 * Counts matches that may overlap, since each search resumes one char after the previous match
	 * start; "aaa" holds "aa" twice.
	 */
	private static int count(String text, String part) {
		int n = 0;
		for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1)) {
			n++;
		}
		return n;
	}

	@Test
	public void logsInAtStartAndManagesRemoteDirectories() throws Exception {
		FtpTestServer.write(new File(m_oHome, "remote.txt"), "remote data");
		// With host and port given on the command line, Cftp connects and asks for the login at
		// once, so login() comes first in the input.
		String out = cftp(0, login()
				+ "pwd\nverbose\npwd\nverbose\n"
				+ "mkdir made\ncd made\npwd\ncd ..\nrename made moved\nmkdir gone\nrmdir gone\n"
				+ "dir\nls\nquit\n",
				"127.0.0.1", String.valueOf(m_oServer.getPort()));
		assertTrue(out, out.contains("230 User logged in"));
		// Shown once with verbose on and once with verbose off.
		assertEquals(out, 2, count(out, "257 \"/\" is current directory."));
		assertTrue(out, out.contains("257 \"/made\" is current directory."));
		assertTrue(new File(m_oHome, "moved").isDirectory());
		assertFalse(new File(m_oHome, "made").exists());
		assertFalse(new File(m_oHome, "gone").exists());
		// dir prints a long listing, so a directory line starts with "drwx" and a file line shows
		// its 11-byte size, while ls prints bare names.
		assertTrue(out, out.matches("(?s).*\ndrwx\\S* .* moved\r?\n.*"));
		assertTrue(out, out.matches("(?s).*\n-rw\\S* .* 11 .* remote\\.txt\r?\n.*"));
		assertTrue(out, out.matches("(?s).*\nremote\\.txt\r?\n.*"));
	}

	@Test
	public void transfersFilesInBothModesAndTypes() throws Exception {
		FtpTestServer.write(new File(m_oHome, "remote.txt"), "remote data");
		FtpTestServer.write(new File(m_oLocal, "sub/local.txt"), "local data");
		// lcd moves the local side into "sub", so the later get, put and send resolve there.
		String out = cftp(0, login()
				+ "lcd sub\nget remote.txt\nput local.txt\nappend local.txt remote.txt\nput missing.txt\n"
				+ "type ascii\ntype binary\ntype foo\npassive\nget remote.txt active.txt\n"
				+ "send local.txt sent.txt\ndelete local.txt\nquit\n",
				"127.0.0.1", String.valueOf(m_oServer.getPort()));
		assertTrue(out, out.contains("Local directory now:"));
		assertEquals("remote data", FtpTestServer.read(new File(m_oLocal, "sub/remote.txt")));
		// append adds local.txt to the end of the remote file, joining the two contents.
		assertEquals("remote datalocal data", FtpTestServer.read(new File(m_oHome, "remote.txt")));
		assertTrue(out, out.contains("missing.txt: File not found."));
		// Only ascii and binary reach the server, giving two TYPE replies, while "foo" is refused
		// locally.
		assertEquals(out, 2, count(out, "200 Command TYPE okay."));
		assertTrue(out, out.contains("foo: unknown type."));
		// passive toggles the mode off, so the next get uses PORT; the copy it makes holds the
		// text joined by append.
		assertTrue(out, out.contains("Passive mode Off ."));
		assertTrue(out, out.contains("200 Command PORT okay."));
		assertEquals("remote datalocal data", FtpTestServer.read(new File(m_oLocal, "sub/active.txt")));
		assertEquals("local data", FtpTestServer.read(new File(m_oHome, "sent.txt")));
		assertFalse(new File(m_oHome, "local.txt").exists());
	}

	@Test
	public void transfersManyFilesWithPromptOff() throws Exception {
		FtpTestServer.write(new File(m_oHome, "one.txt"), "1");
		FtpTestServer.write(new File(m_oHome, "two.txt"), "2");
		FtpTestServer.write(new File(m_oHome, "keep.dat"), "3");
		FtpTestServer.write(new File(m_oLocal, "up1.log"), "a");
		FtpTestServer.write(new File(m_oLocal, "up2.log"), "b");
		// prompt turns interactive mode off, so mget, mput and mdelete act on each match of the
		// wildcard without asking.
		String out = cftp(0, login() + "prompt\nmget *.txt\nmput *.log\nmdelete *.txt\nquit\n",
				"127.0.0.1", String.valueOf(m_oServer.getPort()));
		assertTrue(out, out.contains("Interactive mode Off ."));
		assertEquals("1", FtpTestServer.read(new File(m_oLocal, "one.txt")));
		assertEquals("2", FtpTestServer.read(new File(m_oLocal, "two.txt")));
		// keep.dat does not match "*.txt", so it is neither fetched nor deleted.
		assertFalse(new File(m_oLocal, "keep.dat").exists());
		assertEquals("a", FtpTestServer.read(new File(m_oHome, "up1.log")));
		assertEquals("b", FtpTestServer.read(new File(m_oHome, "up2.log")));
		assertFalse(new File(m_oHome, "one.txt").exists());
		assertFalse(new File(m_oHome, "two.txt").exists());
		assertTrue(new File(m_oHome, "keep.dat").exists());
	}

	@Test
	public void opensLaterAndAnswersLocalAndServerCommands() throws Exception {
		// Starts without arguments: pwd before open reports not connected, "foo" is an invalid
		// command and "!ls" asks for a local command that is not supported. The blank line after
		// open leaves the login prompt without a name, and the user command then logs in.
		String out = cftp(0, "pwd\nfoo\n!ls\nhelp\nopen 127.0.0.1 " + m_oServer.getPort() + "\n\n"
				+ "user " + FtpTestServer.USER + " " + FtpTestServer.PASS + "\n"
				+ "debug\nliteral NOOP\nremotehelp\nstatus\nclose\nls\nexit\n");
		assertTrue(out, out.startsWith("ftp>Not connected.\nftp>Invalid command.\nftp>OS '"));
		assertTrue(out, out.contains(" not supported."));
		assertTrue(out, out.contains("\tls\t"));
		assertTrue(out, out.contains("Usage: user username [password] [account]"));
		assertTrue(out, out.contains("230 User logged in"));
		assertTrue(out, out.contains("Debugging On ."));
		// Debug mode echoes each command sent after "---> ", ahead of its reply.
		assertTrue(out, out.contains("---> NOOP\n200 Command NOOP okay."));
		assertTrue(out, out.contains("214 End of help."));
		assertTrue(out, out.contains("211 End of status."));
		// close ends the session with 221, after which commands report not connected again.
		assertTrue(out, out.contains("221 Goodbye.\r\nftp>Not connected."));
	}
}
