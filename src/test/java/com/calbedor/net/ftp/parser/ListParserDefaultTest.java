/*
 * Feeds single Unix-style listing lines to ListParserDefault and checks the FtpFile it builds:
 * type, name, size, owner, group, rights, date and link target. Lines dated with a time of day and
 * lines dated with a year are both covered, and lines that do not fit the format give null instead
 * of an entry.
 */
package com.calbedor.net.ftp.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calbedor.net.ftp.FtpFile;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class ListParserDefaultTest {

	private final ListParserDefault m_oParser = new ListParserDefault();

	@Test
	public void parsesFileWithSpacesAndTimeDate() {
		// The name holds two spaces in a row; they must survive, so the name is cut from the rest
		// of the line rather than rejoined from tokens.
		FtpFile file = m_oParser.parse("-rw-r--r--   1 owner    group        1234 Dec 17 02:11 my  file.txt");
		assertTrue(file.isFile());
		assertEquals("my  file.txt", file.getName());
		assertEquals(1234L, file.getSize());
		assertEquals("owner", file.getOwner());
		assertEquals("group", file.getGroup());
		// The rights come back without the leading type letter.
		assertEquals("rw-r--r--", file.getRight());
		Calendar cal = Calendar.getInstance();
		cal.setTime(file.getDate());
		assertEquals(Calendar.DECEMBER, cal.get(Calendar.MONTH));
		assertEquals(17, cal.get(Calendar.DAY_OF_MONTH));
		assertEquals(2, cal.get(Calendar.HOUR_OF_DAY));
		assertEquals(11, cal.get(Calendar.MINUTE));
		// The time form has no year: the date is never put after now.
		assertFalse(file.getDate().after(new Date()));
	}

	@Test
	public void parsesDirectoryAndLinkWithYearDate() {
		FtpFile dir = m_oParser.parse("drwxr-xr-x   5 owner    group        4096 Mar  5  2021 releases");
		assertTrue(dir.isDirectory());
		assertEquals("releases", dir.getName());
		assertEquals(3, dir.getLinkCount());
		Calendar cal = Calendar.getInstance();
		cal.setTime(dir.getDate());
		assertEquals(2021, cal.get(Calendar.YEAR));
		assertEquals(Calendar.MARCH, cal.get(Calendar.MONTH));
		assertEquals(5, cal.get(Calendar.DAY_OF_MONTH));

		// For a link, the text after " -> " becomes the target, and only the part before it
		// becomes the name.
		FtpFile link = m_oParser.parse("lrwxrwxrwx   1 owner    group          11 Jan  2  2020 current -> releases/v2");
		assertTrue(link.isLink());
		assertEquals("current", link.getName());
		assertEquals("releases/v2", link.getLink());
	}

	@Test
	public void parsesShortLinesAndRejectsMalformedOnes() {
		assertEquals("a", m_oParser.parse("-rw-r--r-- 1 u g 1 Dec 17 02:11 a").getName());
		// A line starting with "total" gives null even though it has enough fields to look like an
		// entry.
		assertNull(m_oParser.parse("total 1234567890 1234567890 1234567890 1234567890 1234567890"));
		// An unknown month name makes the whole line rejected.
		assertNull(m_oParser.parse("-rw-r--r--   1 owner    group        1234 Xyz 17 02:11 file.txt"));
	}
}
