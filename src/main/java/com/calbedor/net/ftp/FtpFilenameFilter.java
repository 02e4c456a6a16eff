package com.calbedor.net.ftp;

/**
 * Ftp file name filter.
 *
 */
public interface FtpFilenameFilter
{
	/**
	 * Filter the file name.
	 * @param fileName The file name.
	 * @return true id file name is accept, otherwise false.
	 */
	public boolean accept(String fileName);
}
