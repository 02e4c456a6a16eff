package com.calbedor.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs a console program as a user does: a child java process with the test class path, the
 * given lines on its standard input, its output read back.
 */
public class ConsoleProcess {

	/**
	 * Returns standard output and standard error together, once the process has ended with the
	 * expected status.
	 */
	public static String run(int iStatus, File dir, String input, String mainClass, String... args)
			throws Exception {
		List<String> command = new ArrayList<String>();
		command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		command.add("-cp");
		command.add(System.getProperty("java.class.path"));
		command.add(mainClass);
		command.addAll(Arrays.asList(args));
		Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
		OutputStream stdin = process.getOutputStream();
		stdin.write(input.getBytes("UTF-8"));
		stdin.close();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream stdout = process.getInputStream();
		byte[] buff = new byte[4096];
		for (int len; (len = stdout.read(buff)) != -1;) {
			out.write(buff, 0, len);
		}
		assertTrue("process still running", process.waitFor(30, TimeUnit.SECONDS));
		String output = out.toString("UTF-8");
		assertEquals(output, iStatus, process.exitValue());
		return output;
	}
}
