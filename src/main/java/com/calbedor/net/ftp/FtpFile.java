package com.calbedor.net.ftp;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * This class is a simple class about FTP file.
 * </p>
 */
public class FtpFile implements Serializable
{

	/**
	 * Keep this value fixed. Changing it makes previously serialized FtpFile instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -1521075410218684936L;

	/**
	 * Unknow type
	 */
	public static final int TYPE_UNKNOWN = -1;

	/**
	 * Directory type.
	 */
	public static final int TYPE_DIRECTORY = 0;

	/**
	 * File type.
	 */
	public static final int TYPE_FILE = 1;

	/**
	 * Link type.
	 */
	public static final int TYPE_LINK = 2;

	/** The file type. */
	private int m_iType;

	/** The file size. */
	private long m_lSize;

	/** The name of file. */
	private String m_sName;

	/** The file date. */
	private Date m_oDate;

	/** If is a linker, the linker. */
	private String m_sLink;

	/** The link count on server. */
	private int m_iLinkCount;

	/** The owner and user name. */
	private String m_sOwner;

	/** The group. */
	private String m_sGroup;

	/** The access right. */
	private String m_sRight;

	/** The raw information of file from FTP server. */
	private String m_sRawString;

	/**
	 * <P>Test whether the file is a directory.</P>
	 * @return If it is a directory, then return true; otherwise, return false. 
	 */
	public final boolean isDirectory()
	{
		// m_iType is never initialized, so it starts at 0, which is TYPE_DIRECTORY. A new FtpFile
		// reports isDirectory() true until setType is called.
		if (m_iType == TYPE_DIRECTORY) return true;
		return false;
	}

	/**
	 * <P>Test whether the file is a common file.</P>
	 * @return If it is a common file, then return true; otherwise, return false. 
	 */
	public final boolean isFile()
	{
		if (m_iType == TYPE_FILE) return true;
		return false;
	}

	/**
	 * <P>Test whether the file is a link file.</P>
	 * @return If it is a link file, then return true; otherwise, return false. 
	 */
	public final boolean isLink()
	{
		if (m_iType == TYPE_LINK) return true;
		return false;
	}

	/**
	 * <P>Test whether the file is a unknown file.</P>
	 * @return If it is a unknown file, then return true; otherwise, return false. 
	 */
	public final boolean isUnknown()
	{
		// This is true for TYPE_UNKNOWN and for any other value outside 0 to 2. setType accepts
		// any int, so an unlisted type also counts as unknown here.
		if (!isDirectory() && !isFile() && !isLink()) return true;
		return false;
	}

	/**
	 * <P>Get the type of current file.</P>
	 * @return The type of current file.
	 */
	public final int getType()
	{
		return m_iType;
	}

	/**
	 * <P>Set the type of current file.</P>
	 * @param type - The file type.
	 */
	public final void setType(int type)
	{
		// There is no range check. Values other than the TYPE_ constants are stored as given and
		// read back as unknown by isUnknown().
		m_iType = type;
	}

	/**
	 * <P>Get the size of current file.</P>
	 * @return The size of current file.
	 */
	public final long getSize()
	{
		return m_lSize;
	}

	/**
	 * <P>Set the size of current file.</P>
	 * @param size - The file size.
	 */
	public final void setSize(long size)
	{
		m_lSize = size;
	}

	/**
	 * <P>Get the name of current file.</P>
	 * @return The name of current file.
	 */
	public final String getName()
	{
		return m_sName;
	}

	/**
	 * <P>Set the name of current file.</P>
	 * @param name - The file name.
	 */
	public final void setName(String name)
	{
		m_sName = name;
	}

	/**
	 * <P>Get the date of current file.</P>
	 * @return The date of current file.
	 */
	public final Date getDate()
	{
		// This returns the stored Date itself, not a copy. A caller that mutates it changes this
		// FtpFile's date.
		return m_oDate;
	}

	/**
	 * <P>Set the date of current file.</P>
	 * @param date The file date.
	 */
	public final void setDate(Date date)
	{
		// This stores the caller's Date reference. Later changes the caller makes to that object
		// show up here.
		m_oDate = date;
	}

	/**
	 * <P>Get the link path of current file.</P>
	 * @return The link path of current file.
	 */
	public final String getLink()
	{
		return m_sLink;
	}

	/**
	 * <P>Set the link path of current file.</P>
	 * @param link The link path.
	 */
	public final void setLink(String link)
	{
		m_sLink = link;
	}

	/**
	 * <P>Get the link count of current file.</P>
	 * @return The link count of current file.
	 */
	public final int getLinkCount()
	{
		return m_iLinkCount;
	}

	/**
	 * <P>Set the link count on server for current file.</P>
	 * @param linkCount The link count on server.
	 */
	public final void setLinkCount(int linkCount)
	{
		m_iLinkCount = linkCount;
	}

	/**
	 * <P>Get the owner name of current file.</P>
	 * @return The owner name of current file.
	 */
	public final String getOwner()
	{
		return m_sOwner;
	}

	/**
	 * <P>Set the owner name on server for current file.</P>
	 * @param owner The owner name.
	 */
	public final void setOwner(String owner)
	{
		m_sOwner = owner;
	}

	/**
	 * <P>Get the group name of current file.</P>
	 * @return The group name of current file.
	 */
	public final String getGroup()
	{
		return m_sGroup;
	}

	/**
	 * <P>Set the group name on server for current file.</P>
	 * @param group The group name.
	 */
	public final void setGroup(String group)
	{
		m_sGroup = group;
	}

	/**
	 * <P>Get the right of current file.</P>
	 * @return The right of current file.
	 */
	public final String getRight()
	{
		return m_sRight;
	}

	/**
	 * <P>Set the right of current file.</P>
	 * @param right The right status.
	 */
	public final void setRight(String right)
	{
		m_sRight = right;
	}

	/**
	 * <P>Get the raw information of the file from server.</P>
	 * @return The raw information of the file from server.
	 */
	public final String getRawString()
	{
		return m_sRawString;
	}

	/**
	 * <P>Set the raw information of the file from server.</P>
	 * @param rawString The raw information of the current file.
	 */
	public final void setRawString(String rawString)
	{
		m_sRawString = rawString;
	}

	/**
	 * <P>This method will return the raw file.</P>
	 * @return The raw file.
	 */
	public String toString()
	{
		// If the raw string was never set, StringBuffer appends the text "null", giving
		// "FtpFile:null".
		return new StringBuffer("FtpFile:").append(m_sRawString).toString();
	}
}
