package com.calbedor.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Takes one connection on 127.0.0.1 and a free port and writes the given text to it; the test
 * then reads what the client does on that connection.
 */
public class LineServer {

	private final ServerSocket m_oListen;
	private final FutureTask<Socket> m_oPeer;

	public LineServer(final String greeting) throws IOException {
		m_oListen = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		m_oPeer = new FutureTask<Socket>(() -> {
			Socket socket = m_oListen.accept();
			socket.getOutputStream().write(greeting.getBytes("US-ASCII"));
			return socket;
		});
		new Thread(m_oPeer).start();
	}

	public int getPort() {
		return m_oListen.getLocalPort();
	}

	/** The first byte the client sends, or -1 once it has closed; waits two seconds at most. */
	public int read() throws Exception {
		Socket socket = m_oPeer.get(5, TimeUnit.SECONDS);
		socket.setSoTimeout(2000);
		return socket.getInputStream().read();
	}

	public void close() throws IOException {
		m_oListen.close();
	}
}
