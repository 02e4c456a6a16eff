package com.calbedor.net.ftp;

/**
 * Ftp progress monitor.
 *
 */
public interface FtpProgressMonitor 
{
	
}
