/*
 * Checks two behaviours of the protocol layer against local sockets. The control timeout must
 * apply both while waiting for the greeting and to later replies. A TransferInputStream must close
 * the stream it wraps once it has been read to the end.
 */
package com.calbedor.net.ftp.protocol;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calbedor.net.LineServer;

import java.io.ByteArrayInputStream;
import java.net.SocketTimeoutException;

import org.junit.Test;

public class FtpClientPITest {

	@Test(timeout = 10000)
	public void appliesControlTimeoutAndDropsFailedConnection() throws Exception {
		// An empty greeting makes the server accept the connection and then stay silent.
		LineServer silent = new LineServer("");
		FtpClientPI pi = new FtpClientPI();
		pi.setCtrlTimeout(500);
		try {
			pi.connect("127.0.0.1", silent.getPort(), null);
			fail("connected without a greeting");
		} catch (SocketTimeoutException ex) {
			// After the timeout the interpreter is left disconnected rather than half open.
			assertFalse(pi.isConnected());
		}
		silent.close();

		LineServer greeting = new LineServer("220 ready\r\n");
		pi = new FtpClientPI();
		assertTrue(pi.connect("127.0.0.1", greeting.getPort(), null));
		// Here the timeout is set after connecting, so it must also reach a socket that is already
		// open.
		pi.setCtrlTimeout(500);
		try {
			pi.noop();
			fail("a reply came from a silent server");
		} catch (SocketTimeoutException ex) {
			pi.disconnect();
		}
		greeting.close();
	}

	@Test
	public void asciiStreamShutsAtEnd() throws Exception {
		// A one-element array lets the anonymous stream record its close from inside.
		final boolean[] closed = { false };
		TransferInputStream in = new TransferInputStream(new FtpClientPI(),
				new ByteArrayInputStream("a\r\nb".getBytes("US-ASCII")) {
					public void close() {
						closed[0] = true;
					}
				});
		// Only reading to -1 happens here; close is never called on in, so the source must be
		// closed by reaching the end.
		while (in.read() != -1) {
		}
		assertTrue(closed[0]);
	}
}
