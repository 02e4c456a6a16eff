/*
 * Drives an SMTP console client, with a GreenMail SMTP server on a free loopback port as the peer.
 * Each test feeds scripted input lines to the client and checks its transcript. The last test
 * bypasses the console and uses a LineServer that sends one canned greeting, to check how
 * SmtpClientPI handles a refusal.
 */
package com.calbedor.net.smtp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calbedor.net.ConsoleProcess;
import com.calbedor.net.LineServer;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CsmtpTest {

	private GreenMail m_oMail;
	private String m_sPort;

	@Before
	public void setUp() throws Exception {
		// Binding port 0 lets the system choose a free port. The socket is closed right away so
		// that GreenMail can bind that port for this test.
		ServerSocket free = new ServerSocket(0);
		m_sPort = String.valueOf(free.getLocalPort());
		free.close();
		m_oMail = new GreenMail(new ServerSetup(Integer.parseInt(m_sPort), "127.0.0.1", "smtp"));
		m_oMail.setUser("tester@example.org", "tester", "secret");
		m_oMail.start();
	}

	@After
	public void tearDown() {
		m_oMail.stop();
	}

	private String csmtp(String mainClass, String input, String... args) throws Exception {
		return ConsoleProcess.run(2, new File("."), input, mainClass, args);
	}

	@Test
	public void connectsShowsRepliesAndLogsIn() throws Exception {
		String out = csmtp(Csmtp.class.getName(), "auth login\ntester\nsecret\nfoo\n", "127.0.0.1", m_sPort);
		assertTrue(out, out.startsWith("220 /127.0.0.1 GreenMail SMTP Service"));
		assertTrue(out, out.contains("\r\n250 AUTH PLAIN LOGIN\r\nsmtp>"));
		// After each 334 reply the client prints its own prompt and reads the next input line. The
		// final 235 shows that the credentials registered in setUp were accepted.
		assertTrue(out, out.contains("smtp>334 VXNlcm5hbWU6\r\nUserName:334 UGFzc3dvcmQ6\r\nPassword:235 "));
		assertTrue(out, out.contains("smtp>Invalid command."));
	}

	@Test
	public void smtpClientStartsConsoleAndShowsRefusedLogin() throws Exception {
		String out = csmtp(SmtpClient.class.getName(), "auth login\ntester\nwrong\n", "127.0.0.1", m_sPort);
		assertTrue(out, out.startsWith("220 "));
		assertTrue(out, out.contains("Password:535 "));
	}

	@Test
	public void answersNotConnectedWithoutHost() throws Exception {
		// With no host or port arguments there is no connection, so the command is answered with
		// "Not connected."
		String out = csmtp(Csmtp.class.getName(), "ehlo\n");
		assertTrue(out, out.startsWith("smtp>Not connected.\n"));
	}

	@Test
	public void refusedGreetingClosesConnection() throws Exception {
		LineServer busy = new LineServer("554 busy\r\n");
		SmtpClientPI client = new SmtpClientPI();
		client.setEncoding("GBK");
		client.setReplyList(new ArrayList());
		client.setBuffer(new StringBuffer());
		// A 554 greeting makes connect return false. The following read of -1 shows that the
		// client also closed the socket.
		assertFalse(client.connect("127.0.0.1", busy.getPort(), null));
		assertEquals(-1, busy.read());
		busy.close();
	}
}
