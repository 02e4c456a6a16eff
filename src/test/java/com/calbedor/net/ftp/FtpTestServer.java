package com.calbedor.net.ftp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * Apache FtpServer on 127.0.0.1 and a free port, with one user whose home is the given folder;
 * and the tests' file helpers.
 */
public class FtpTestServer {

	public static final String USER = "tester";
	public static final String PASS = "secret";

	private final FtpServer m_oServer;
	private final int m_iPort;

	public FtpTestServer(File home) throws Exception {
		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listenerFactory = new ListenerFactory();
		listenerFactory.setServerAddress("127.0.0.1");
		// Port 0 lets the system choose a free port; the real one is read back once the server has
		// started.
		listenerFactory.setPort(0);
		serverFactory.addListener("default", listenerFactory.createListener());
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		BaseUser user = new BaseUser();
		user.setName(USER);
		user.setPassword(PASS);
		user.setHomeDirectory(home.getAbsolutePath());
		// WritePermission is the only authority granted, and it is what lets tests create, upload,
		// rename and delete.
		user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		users.save(user);
		serverFactory.setUserManager(users);
		m_oServer = serverFactory.createServer();
		m_oServer.start();
		// The listener knows its bound port only after the server has started, so this must follow
		// start().
		m_iPort = ((DefaultFtpServer) m_oServer).getListener("default").getPort();
	}

	public int getPort() {
		return m_iPort;
	}

	public FtpURL url(String user, String pass) {
		return new FtpURL("ftp://" + user + ":" + pass + "@127.0.0.1:" + m_iPort + "/");
	}

	public void stop() {
		m_oServer.stop();
	}

	public static void write(File file, String text) throws Exception {
		// Missing parent folders are created, so a test can write a nested path in one call.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
	}

	public static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
	}
}
