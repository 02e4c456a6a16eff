package com.calbedor.net.ftp;

/**
 * Ftp file filter.
 *
 */
public interface FtpFileFilter
{
	/**
	 * Filter the ftp file.
	 * @param ftpFile Ftp file..
	 * @return true if accept, otherwise false.
	 */
	public boolean accept(FtpFile ftpFile);
}
