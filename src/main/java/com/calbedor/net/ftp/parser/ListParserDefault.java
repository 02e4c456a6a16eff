/*
 * Parses one line of a Unix-style long FTP directory listing into an FtpFile. The String overload
 * wraps the line in a new FtpFile and returns null when the boolean overload rejects it. The
 * boolean overload takes eight whitespace-separated fields, keeps the rest of the line as the
 * name, then fills in the type, permissions, link count, owner, group, size, date, name and link
 * target. Both date formats are instance fields reused on every call.
 */
package com.calbedor.net.ftp.parser;

import com.calbedor.net.ftp.FtpFile;
import com.calbedor.net.ftp.FtpFileListParser;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ListParserDefault implements FtpFileListParser {

	/**
	 * Used when the eighth field has no colon: month abbreviation, day and four-digit year.
	 * Locale.US keeps English month names parseable whatever the default locale is.
	 */
	private final DateFormat m_oYearFormat = new SimpleDateFormat("MMM d yyyy", Locale.US);

	/**
	 * Has no year field, so a parsed value lands in 1970 until parse replaces its year.
	 */
	private final DateFormat m_oTimeFormat = new SimpleDateFormat("MMM d HH:mm", Locale.US);
	
	public FtpFile parse(String line) {
		FtpFile file = new FtpFile();
		file.setRawString(line);
		if (this.parse(file)) {
			return file;
		} else {
			return null;
		}
	}
	
	public boolean parse(FtpFile file) {
		
		String line = file.getRawString();
		if (line == null) return false;
		
		CustomTokenizer ct = new CustomTokenizer(line, " \t", false);
		
		String sTypeAndRight, sLinkCount, sOwnerName, sGroupName,
						sFileSize, sMonthName, sMonthDate, sYearOrTime, sFileName;

		if (!ct.hasMoreTokens()) return false;
		sTypeAndRight = ct.nextToken();
	
		if (!ct.hasMoreTokens()) return false;
		sLinkCount = ct.nextToken();
		
		if (!ct.hasMoreTokens()) return false;
		sOwnerName = ct.nextToken();
		
		if (!ct.hasMoreTokens()) return false;
		sGroupName = ct.nextToken();
		
		if (!ct.hasMoreTokens()) return false;
		sFileSize = ct.nextToken();
		
		if (!ct.hasMoreTokens()) return false;
		sMonthName = ct.nextToken();
		
		if (!ct.hasMoreTokens()) return false;
		sMonthDate = ct.nextToken();
		
		if (!ct.hasMoreTokens()) return false;
		sYearOrTime = ct.nextToken();
	
		if (!ct.hasMoreTokens()) return false;
		// A ninth token must exist, but the name is cut from the raw line rather than taken as one
		// token, so spaces inside the name are kept.
		sFileName = line.substring(ct.lastPosition()).trim();
		
		// -------------------------- 以上分拆行到每一部分
		
		// 把每部分放到FtpFile对象
		
		char cFileType = sTypeAndRight.charAt(0);
		switch (cFileType) {
			case '-' : /* NormalFile */ file.setType(FtpFile.TYPE_FILE); break;
			case 'd' : /* Directory  */ file.setType(FtpFile.TYPE_DIRECTORY); break;
			case 'l' : /* SymbolicLink */ file.setType(FtpFile.TYPE_LINK); break;
			default: file.setType(FtpFile.TYPE_UNKNOWN);
		}

		// 设置文件权限
		file.setRight(sTypeAndRight.substring(1));
		
		// 设置文件的链接数，目录的链接数 = (链接数 - 2)
		int iLinkCount = Integer.parseInt(sLinkCount);
		// Depends on setType having run first; a directory listed with 5 links is stored as 3.
		if (file.isDirectory())
			file.setLinkCount(iLinkCount - 2);
		else
			file.setLinkCount(iLinkCount);
	
		// 设置所有者及所有组
		file.setOwner(sOwnerName);
		file.setGroup(sGroupName);
	
		// 设置文件大小
		file.setSize(Long.parseLong(sFileSize));
		
		// 拼合日期字符串
		Date date = null;

		StringBuffer sb = new StringBuffer(12);
		sb.append(sMonthName).append(' ').append(sMonthDate).append(' ').append(sYearOrTime);
		String sDateTime = sb.toString();
	
		try {
			// A colon after the first character marks the hour:minute form. Anything else is
			// parsed as a year, and a ParseException from either format makes parse return false.
			if (sYearOrTime.indexOf(':') > 0) {
				// time format
				date = m_oTimeFormat.parse(sDateTime);
				
				Calendar now = Calendar.getInstance();
				Calendar cal = Calendar.getInstance();
				
				cal.setTime(date);
				// set year to current year
				cal.set(Calendar.YEAR, now.get(Calendar.YEAR));
				
				// A time-only entry is taken to be within the last year. If the month, day and
				// time fall later than now in the current year, the date is moved back one year.
				if (cal.after(now)) {
					// set year to (current year - 1)
					cal.add(Calendar.YEAR, -1);
				}
				
				date = cal.getTime();
				
			} else {
				// year format
				date = m_oYearFormat.parse(sDateTime);
				
			}
		} catch(ParseException e) {
			// 生成日期对象出错  返回false表示文件列表对象解析失败
			return false;
		}
		
		// 把构造好的日期 date 放入FtpFile
		file.setDate(date);

		// 设置文件名称,如果是链接，则还要设置链接到
		int iLinkFlag = sFileName.indexOf("->");
		// Testing > 0 means a name that starts with "->" is not split. For "a -> b" the name is
		// "a" and the link is "b".
		if (iLinkFlag > 0) {
			file.setName(sFileName.substring(0, iLinkFlag).trim());
			file.setLink(sFileName.substring(iLinkFlag + 2).trim());
		} else {
			file.setName(sFileName);
		}

		return true;
		
	}
	
}
