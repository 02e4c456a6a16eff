/*
 * Checks that Base64Util.encode adds a marker prefix that decode strips, that non-ASCII text
 * survives a round trip, and that unmarked input passes through unchanged.
 */
package com.calbedor.net.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Base64UtilTest {

	@Test
	public void encodesMarkedAndDecodesBack() {
		assertEquals("__encoded__dXNlcg==", Base64Util.encode("user"));
		String text = "h\u00e9llo \u4e16\u754c";
		assertEquals(text, Base64Util.decode(Base64Util.encode(text)));
	}

	@Test
	public void passesUnmarkedTextThrough() {
		assertEquals("dXNlcg==", Base64Util.decode("dXNlcg=="));
	}
}
