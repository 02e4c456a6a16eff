/*
 * Callback for reporting upload progress as byte counts; RFC1867InputStream passes progress a
 * running total.
 */
package com.calbedor.net.http.rfc1867;

/**
 * ProgressMonitor
 */
public interface ProgressMonitor {
	public void init(long whole);
	public void progress(long nReaded);
}
