package com.calbedor.net.ftp;

/**
 * Ftp file list parser.
 *
 */
public interface FtpFileListParser
{
	/**
	 * Parse the ftp file list.
	 * @param listRaw The ftp file list row data.
	 * @return The object of ftp file.
	 */
	public FtpFile parse(String listRaw);

	/**
	 * Ftp file list parser.
	 * @param ftpFile The ftp file.
	 * @return If it is parsed return true, otherwise return false.
	 */
	public boolean parse(FtpFile ftpFile);
}
