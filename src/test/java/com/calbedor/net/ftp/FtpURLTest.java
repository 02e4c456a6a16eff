/*
 * Checks how FtpURL splits an ftp URL into user, password, host, port, path and file, and how
 * toString puts it back together. The cases show that a password may hold '@', that the port
 * defaults to 21 and is always printed, that the path is null for a file at the root, and that ':'
 * or '@' after the host stays in the file name.
 */
package com.calbedor.net.ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class FtpURLTest {

	@Test
	public void parsesAndPrintsBack() {
		FtpURL url = new FtpURL("ftp://user:p@ss@example.org:2121/pub/dir/file.txt");
		assertEquals("user", url.getUserName());
		assertEquals("p@ss", url.getPassWord());
		assertEquals("example.org", url.getHost());
		assertEquals(2121, url.getPort());
		// The path keeps neither its leading slash nor the file name.
		assertEquals("pub/dir", url.getPath());
		assertEquals("file.txt", url.getFile());
		assertEquals("ftp://user:p@ss@example.org:2121/pub/dir/file.txt", url.toString());

		url = new FtpURL("ftp://example.org/readme");
		assertNull(url.getUserName());
		assertEquals(21, url.getPort());
		assertNull(url.getPath());
		assertEquals("ftp://example.org:21/readme", url.toString());
	}

	@Test
	public void keepsColonAndAtSignInPath() {
		FtpURL url = new FtpURL("ftp://example.org/pub/a:b.txt");
		assertEquals("example.org", url.getHost());
		assertEquals(21, url.getPort());
		assertEquals("a:b.txt", url.getFile());

		// The '@' here comes after the first slash, so it is not taken as the end of a user part.
		url = new FtpURL("ftp://example.org/pub/me@home.txt");
		assertNull(url.getUserName());
		assertEquals("example.org", url.getHost());
		assertEquals("pub", url.getPath());
		assertEquals("me@home.txt", url.getFile());
	}
}
