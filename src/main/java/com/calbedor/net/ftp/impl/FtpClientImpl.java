/*
 * An FTP client that drives an FtpClientPI protocol interpreter, using the host, port, user and
 * password taken from an FtpURL. open() must succeed before any other command, because it stores
 * the interpreter only after the greeting, USER, PASS, binary type and SYST steps pass, and
 * assertOpen checks for it. Listings and transfers open a data stream, copy or parse it in
 * buffer-sized pieces, close it, and only then read the pending final reply. Failures mostly
 * become an FtpException built from the last reply. The suppress flag changes only renameFile and
 * getGreekInfo.
 */
package com.calbedor.net.ftp.impl;

import com.calbedor.net.ftp.FtpClient;
import com.calbedor.net.ftp.FtpException;
import com.calbedor.net.ftp.FtpFile;
import com.calbedor.net.ftp.FtpFileFilter;
import com.calbedor.net.ftp.FtpFileListParser;
import com.calbedor.net.ftp.FtpFilenameFilter;
import com.calbedor.net.ftp.FtpProgressMonitor;
import com.calbedor.net.ftp.FtpURL;
import com.calbedor.net.ftp.parser.ParserFactory;
import com.calbedor.net.ftp.protocol.FtpClientPI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 描述：FtpClient基础实现类
 */
public class FtpClientImpl implements FtpClient {

  /**
   * Charset name used to decode listing streams when no encoding has been set.
   */
  private static final String DEFAULT_ENCODING="GBK";
  /**
   * When true, renameFile returns false and stores the reply line instead of throwing, and
   * getGreekInfo skips the open check.
   */
  private boolean                  m_zSuppressException=false;
  private FtpURL                   m_oFtpURL;
  /**
   * Null before open() succeeds and after close(); assertOpen treats null as having no connection.
   */
  private FtpClientPI              m_oFtpPI;
  /**
   * Built lazily from the greeting and system info and then cached; close() clears it so the next
   * session picks a parser again.
   */
  private FtpFileListParser        m_oParser;
  private String                   m_sEncoding;
  private String                   m_sGreetInfo;
  private String                   m_sSystemInfo;
  /**
   * Written only by renameFile when exceptions are suppressed.
   */
  private String                   m_sErrorInfo;
  /**
   * Written only by open() when SYST fails, which does not abort the login.
   */
  private String                   m_sWarningInfo;

  /**
   * Only stores the URL; nothing is connected until open().
   */
  public FtpClientImpl(FtpURL url) {
    this.m_oFtpURL=url;
    this.m_oFtpPI=null;
  }

  public boolean getSuppressException() {
    return m_zSuppressException;
  }

  public void setSuppressException(boolean zSuppress) {
    this.m_zSuppressException=zSuppress;
  }

  /**
   * Once read with nothing set, the field itself holds GBK from then on.
   */
  public String getEncoding() {
    if (this.m_sEncoding == null) {
      this.m_sEncoding=DEFAULT_ENCODING;
    }
    return this.m_sEncoding;
  }

  /**
   * Encoding a sample string with the name throws UnsupportedEncodingException before the field
   * changes, so a bad name leaves the previous encoding in place.
   */
  public void setEncoding(String encoding) throws UnsupportedEncodingException {
    "s".getBytes(encoding);
    this.m_sEncoding=encoding;
  }

  public Object getProtocolInterpreter() {
    return this.m_oFtpPI;
  }

  public FtpURL getFtpURL() {
    return this.m_oFtpURL;
  }

  public String getLastError() {
    return this.m_sErrorInfo;
  }

  public String getLastWarning() {
    return this.m_sWarningInfo;
  }

  public void open() throws IOException {
    String host=this.m_oFtpURL.getHost();
    String user=this.m_oFtpURL.getUserName();
    String pass=this.m_oFtpURL.getPassWord();
    int port=this.m_oFtpURL.getPort();

    FtpClientPI pi=new FtpClientPI();

    // 1. Connect; a greeting other than 2xx has already closed the connection.
    if (!pi.connect(host,port,null)) {
      // The FtpException message names the host.
      throw new FtpException("connection refused by " + host);
    }

    // An I/O error on any step after connect closes the connection before it goes on.
    try {
      // 2. Get greet info
      this.m_sGreetInfo=pi.getReplyString();

      // 3. login user
      pi.user(user);
      // USER must get a 3xx reply asking for a password; any other class, 2xx included, is treated
      // as a failed login.
      if (pi.getReplyCode1st() != 3) {
        // The exception is built from the current reply before the interpreter is closed, then
        // thrown.
        FtpException fe=pi.newFtpException();
        innerCloseProtocolInterpreter(pi);
        throw fe;
      }

      // 4. login pass
      pi.pass(pass);
      if (pi.getReplyCode1st() != 2) {
        FtpException fe=pi.newFtpException();
        innerCloseProtocolInterpreter(pi);
        throw fe;
      }

      // 5. set binary
      if (!pi.setDataType('I')) {
        // 'I' selects the binary data type, so transfers copy bytes unchanged.
        FtpException fe=pi.newFtpException();
        innerCloseProtocolInterpreter(pi);
        throw fe;
      }

      // 6. get system info
      pi.syst();
      // A failed SYST still lets open() succeed: the system info stays null and getSystemInfo
      // sends SYST again later.
      if (pi.getReplyCode1st() == 2) {
        this.m_sSystemInfo=pi.getReplyContent();
      } else {
        this.m_sWarningInfo=pi.getReplyString();
      }
    } catch (IOException ex) {
      // Closes the half-opened session, then rethrows the original I/O error.
      innerCloseProtocolInterpreter(pi);
      throw ex;
    }
    // Assigned only after every step has passed, so a failed open() leaves the client with no
    // connection.
    this.m_oFtpPI=pi;
  }

  /**
   * Swallows any error from close so the failure that caused the cleanup is the one the caller
   * sees.
   */
  private static final void innerCloseProtocolInterpreter(FtpClientPI pi) {
    if (pi != null) {
      try {
        pi.close();
      } catch (Exception ex) {
      }
    }
  }

  /**
   * If the interpreter's close throws, the fields below keep their values.
   */
  public void close() throws IOException {
    if (this.m_oFtpPI != null) {
      this.m_oFtpPI.close();
    }
    this.m_oFtpPI=null;
    this.m_oParser=null;
    this.m_sGreetInfo=null;
    this.m_sSystemInfo=null;
    this.m_sErrorInfo=null;
    this.m_sWarningInfo=null;
  }

  /**
   * True only when an interpreter exists and reports it is no longer connected; with no
   * interpreter, before open or after close, the result is false.
   */
  public boolean isClosed() throws IOException {
    if (this.m_oFtpPI != null) {
      return !(this.m_oFtpPI.isConnected());
    }
    return false;
  }

  private final void assertOpen() throws FtpException {
    if (this.m_oFtpPI == null) {
      throw new FtpException("no connection");
    }
  }

  // --------- Environments -----------

  public String getGreekInfo() throws IOException {
    // With suppression, the greeting can be read with no connection; it is null before open() and
    // after close().
    if (!this.m_zSuppressException) {
      assertOpen();
    }
    return this.m_sGreetInfo;
  }

  public String getSystemInfo() throws IOException {
    assertOpen();
    // Reuses the SYST content that open() may already have saved.
    if (this.m_sSystemInfo == null) {
      this.m_oFtpPI.syst();
      if (this.m_oFtpPI.getReplyCode1st() != 2) {
        throw this.m_oFtpPI.newFtpException();
      }
      this.m_sSystemInfo=this.m_oFtpPI.getReplyContent();
    }
    return this.m_sSystemInfo;
  }

  public String getRemoteHelp() throws IOException {
    return getRemoteHelp(null);
  }

  public String getRemoteHelp(String cmd) throws IOException {
    assertOpen();
    // A blank argument after trimming becomes null, so HELP is sent with no argument.
    if (cmd != null && (cmd=cmd.trim()).length() <= 0) {
      cmd=null;
    }
    this.m_oFtpPI.help(cmd);
    if (this.m_oFtpPI.getReplyCode1st() != 2) {
      throw this.m_oFtpPI.newFtpException();
    }
    return this.m_oFtpPI.getReplyContent();
  }

  public String getStatus() throws IOException {
    return getStatus(null);
  }

  public String getStatus(String path) throws IOException {
    assertOpen();
    if (path != null && (path=path.trim()).length() <= 0) {
      path=null;
    }
    this.m_oFtpPI.stat(path);
    if (this.m_oFtpPI.getReplyCode1st() != 2) {
      throw this.m_oFtpPI.newFtpException();
    }
    return this.m_oFtpPI.getReplyContent();
  }

  /**
   * Reads the MDTM reply, 213 yyyyMMddHHmmss in UTC; a fraction that may follow is not read. Any
   * other reply means the file is not there and gives null.
   */
  public java.util.Date getFileDate(String filename) throws IOException {
    assertOpen();
    // mdtm returns the reply code; only 213 carries a time.
    if (this.m_oFtpPI.mdtm(filename) != 213) {
      return null;
    }
    SimpleDateFormat format=new SimpleDateFormat("yyyyMMddHHmmss");
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    try {
      // The first four characters, the code and a space, are dropped before parsing.
      return format.parse(this.m_oFtpPI.getReplyLine().substring(4).trim());
    } catch (ParseException ex) {
      throw this.m_oFtpPI.newFtpException();
    }
  }

  /**
   * Reads the SIZE reply, 213 and the size; any other reply means the file is not there and
   * gives 0.
   */
  public long getFileSize(String filename) throws IOException {
    assertOpen();
    if (this.m_oFtpPI.size(filename) != 213) {
      return 0;
    }
    // For a reply line "213 1024" this returns 1024; text that is not a number throws
    // NumberFormatException.
    return Long.parseLong(this.m_oFtpPI.getReplyLine().substring(4).trim());
  }

  public String[] listNames() throws IOException {
    return listNames(null,null);
  }

  public String[] listNames(String path) throws IOException {
    return listNames(path,null);
  }

  public String[] listNames(FtpFilenameFilter filter) throws IOException {
    return listNames(null,filter);
  }

  /**
   * A blank path becomes null so the name list has no path argument. Each raw line from the data
   * stream is offered to the filter before it is kept.
   */
  private String[] listNames(String path,FtpFilenameFilter filter) throws IOException {
    if (path != null && (path=path.trim()).length() <= 0) {
      path=null;
    }
    assertOpen();
    InputStream is=this.m_oFtpPI.listNames(path);
    List list=new ArrayList();
    try {
      Reader isr=new InputStreamReader(is,getEncoding());
      BufferedReader reader=new BufferedReader(isr);
      String line=null;
      while ((line=reader.readLine()) != null) {
        if (filter != null) {
          if (!filter.accept(line)) {
            continue;
          }
        }
        list.add(line);
      }
      // clear
      reader.close();reader=null;
      // Nulling the stream tells the finally block it is already closed; that block closes it only
      // when reading or closing threw.
      isr=null;is=null;
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (Exception ex) {
        }
      }
    }
    // Reads the final reply of the transfer, which comes after the data stream is closed; its code
    // is not checked here, and it is not read if reading the stream threw.
    this.m_oFtpPI.readReplyPending();
    String[] names=new String[list.size()];
    list.toArray(names);
    return names;
  }

  public FtpFileListParser getFileListParser() {
    if (this.m_oParser == null) {
      this.m_oParser=innerMakeFtpFileListParser();
    }
    return this.m_oParser;
  }

  /**
   * Before open(), or after close(), both the greeting and the system info are null when the
   * factory is called.
   */
  private final FtpFileListParser innerMakeFtpFileListParser() {
    return ParserFactory.newParser(this.m_sGreetInfo,this.m_sSystemInfo);
  }

  /**
   * Returns the previous parser, which is null if none had been built or set.
   */
  public FtpFileListParser setFileListParser(FtpFileListParser parser) {
    if (parser == null) {
      throw new IllegalArgumentException("parser must not null");
    }
    FtpFileListParser oldParser=this.m_oParser;
    this.m_oParser=parser;
    return oldParser;
  }

  public FtpFile[] listFiles() throws IOException {
    return listFiles(null,null);
  }

  public FtpFile[] listFiles(String path) throws IOException {
    return listFiles(path,null);
  }

  public FtpFile[] listFiles(FtpFileFilter filter) throws IOException {
    return listFiles(null,filter);
  }

  private FtpFile[] listFiles(String path,FtpFileFilter filter) throws IOException {
    if (path != null && (path=path.trim()).length() <= 0) {
      path=null;
    }

    assertOpen();

    // The parser is taken before the data stream opens; lines it turns into null are dropped
    // without reaching the filter.
    FtpFileListParser parser=getFileListParser();

    InputStream is=this.m_oFtpPI.listFiles(path);
    List list=new ArrayList();
    try {
      Reader isr=new InputStreamReader(is,getEncoding());
      BufferedReader reader=new BufferedReader(isr);
      String line=null;
      while ((line=reader.readLine()) != null) {
        FtpFile file=parser.parse(line);
        if (file == null)
          continue;
        if (filter != null) {
          if (!filter.accept(file)) {
            continue;
          }
        }
        list.add(file);
      }
      // clear
      reader.close();reader=null;
      isr=null;is=null;
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (Exception ex) {
        }
      }
    }
    this.m_oFtpPI.readReplyPending();
    FtpFile[] files=new FtpFile[list.size()];
    list.toArray(files);
    return files;
  }

  public String getDirectory() throws IOException {
    assertOpen();
    this.m_oFtpPI.pwd();
    if (this.m_oFtpPI.getReplyCode1st() == 2) {
      String sReply=this.m_oFtpPI.getReplyLine();
      int index1=sReply.indexOf('\"');
      int index2=sReply.lastIndexOf('\"');
      if (index2 > index1 && index1 > 0) {
        return sReply.substring(index1 + 1,index2);
      }
    }
    throw this.m_oFtpPI.newFtpException();
  }

  public boolean setDirectory(String sDirectory) throws IOException {
    if (sDirectory == null) {
      throw new IllegalArgumentException("directory must not null");
    }
    assertOpen();
    // Only 250 counts as success; any other reply throws.
    int iReplyCode=this.m_oFtpPI.cwd(sDirectory);
    if (iReplyCode == 250) {
      return true;
    } else {
      throw this.m_oFtpPI.newFtpException();
    }
  }

  /**
   * Returns true for null or empty without sending a command. On success the current directory is
   * left inside sDirectory.
   */
  public boolean insureDirectory(String sDirectory) throws IOException {
    if (sDirectory == null || sDirectory.length() == 0) {
      return true;
    }
    int iReplyCode=this.m_oFtpPI.cwd(sDirectory);
    if (iReplyCode == 250) {
      return true;
    }

    // On 550 the parent is ensured first, which changes into it, and then only the last segment is
    // created and entered relative to it. For a/b/c the search starts before any trailing slash
    // and finds the slash at index 3, so a/b/ is ensured and c is created and entered; a path with
    // no slash creates the whole name.
    if (iReplyCode == 550) {
      int iIndex1=sDirectory.lastIndexOf('/',sDirectory.length() - 2);
      if (iIndex1 != -1) {
        String sToChange=sDirectory.substring(0,iIndex1 + 1);
        insureDirectory(sToChange);
      }
      String sToCreate=sDirectory.substring(iIndex1 + 1);
      createDirectory(sToCreate);
      if (this.m_oFtpPI.cwd(sToCreate) == 250) {
        return true;
      }
    }
    // Reached on any reply other than 250 or 550, or when entering the new directory fails.
    throw this.m_oFtpPI.newFtpException();
  }

  /**
   * One trailing slash is stripped, so "/" alone becomes empty and is rejected.
   */
  public boolean createDirectory(String sDirectory) throws IOException {
    if (sDirectory == null || sDirectory.length() <= 0) {
      throw new IllegalArgumentException("directory must not null");
    }
    if (sDirectory.charAt(sDirectory.length() - 1) == '/') {
      sDirectory=sDirectory.substring(0,sDirectory.length() - 1);
    }
    if (sDirectory.length() <= 0) {
      throw new IllegalArgumentException("directory must not null");
    }
    assertOpen();
    this.m_oFtpPI.mkd(sDirectory);
    if (this.m_oFtpPI.getReplyCode1st() == 2) {
      return true;
    } else {
      throw this.m_oFtpPI.newFtpException();
    }
  }

  public boolean deleteDirectory(String sDirectory) throws IOException {
    if (sDirectory == null) {
      throw new IllegalArgumentException("directory must not null");
    }
    assertOpen();
    this.m_oFtpPI.rmd(sDirectory);
    if (this.m_oFtpPI.getReplyCode1st() == 2) {
      return true;
    } else {
      throw this.m_oFtpPI.newFtpException();
    }
  }

  /**
   * With zRecursive, the files and subdirectories found by listFiles are deleted first.
   */
  public boolean deleteDirectory(String sDirectory,boolean zRecursive) throws IOException {
    if (zRecursive) {
      FtpFile[] files=listFiles(sDirectory);
      for (int i=0;i < files.length;i++) {
        String sName=files[i].getName();
        if (".".equals(sName) || "..".equals(sName)) {
          continue;
        }
        String sPath=sDirectory + "/" + sName;
        if (files[i].isDirectory()) {
          deleteDirectory(sPath,true);
        } else {
          deleteFile(sPath);
        }
      }
    }
    return deleteDirectory(sDirectory);
  }

  /**
   * Directories are renamed with the same RNFR/RNTO pair as files.
   */
  public boolean renameDirectory(String _old,String _new) throws IOException {
    return renameFile(_old, _new);
  }

  /**
   * Stores an empty file.
   */
  public boolean createFile(String path) throws IOException {
    if (path == null) {
      throw new IllegalArgumentException("path must not null");
    }
    assertOpen();
    // A store at offset 0 whose data stream is closed at once leaves a zero-length remote file.
    // With no stream, the reply from the store request itself is checked.
    OutputStream os=this.m_oFtpPI.storeFile(path,0);
    if (os != null) {
      os.close();
      this.m_oFtpPI.readReplyPending();
    }
    if (this.m_oFtpPI.getReplyCode1st() == 2) {
      return true;
    } else {
      throw this.m_oFtpPI.newFtpException();
    }
  }

  public boolean deleteFile(String path) throws IOException {
    if (path == null) {
      throw new IllegalArgumentException("path must not null");
    }
    assertOpen();
    this.m_oFtpPI.dele(path);
    if (this.m_oFtpPI.getReplyCode1st() == 2) {
      return true;
    } else {
      throw this.m_oFtpPI.newFtpException();
    }
  }

  /**
   * RNFR must get a 3xx reply before RNTO is sent; each step fails on its own reply.
   */
  public boolean renameFile(String _old,String _new) throws IOException {
    if (_old == null) {
      throw new IllegalArgumentException("path must not null");
    }
    if (_new == null) {
      throw new IllegalArgumentException("path must not null");
    }
    assertOpen();
    this.m_oFtpPI.rnfr(_old);
    if (this.m_oFtpPI.getReplyCode1st() != 3) {
      if (this.m_zSuppressException) {
        this.m_sErrorInfo=this.m_oFtpPI.getReplyLine();
        return false;
      }
      throw this.m_oFtpPI.newFtpException();
    }
    this.m_oFtpPI.rnto(_new);
    if (this.m_oFtpPI.getReplyCode1st() != 2) {
      if (this.m_zSuppressException) {
        this.m_sErrorInfo=this.m_oFtpPI.getReplyLine();
        return false;
      }
      throw this.m_oFtpPI.newFtpException();
    }
    return true;
  }

  public boolean download(String src,File dst) throws IOException {
    return download(src,dst,null,MODE_OVERWRITE);
  }

  public boolean download(String src,File dst,FtpProgressMonitor fpm) throws IOException {
    return download(src,dst,fpm,MODE_OVERWRITE);
  }

  /**
   * Overwrite truncates the local file, append adds to it, and resume skips as many remote bytes
   * as the local file already holds and appends the rest. For a local file of 4096 bytes, resume
   * asks the server to start at offset 4096. An unknown mode throws before any local file is
   * opened.
   */
  public boolean download(String src,File dst,FtpProgressMonitor fpm,int mode) throws IOException {
    if (src == null) {
      throw new IllegalArgumentException("remote file must not null");
    }
    long skip=0;
    boolean result=false;
    OutputStream fos=null;
    try {
      switch (mode) {
        case MODE_OVERWRITE: {
            skip=0;
            fos=new FileOutputStream(dst);
          }
          break;
        case MODE_APPEND: {
            skip=0;
            fos=new FileOutputStream(dst.getAbsolutePath(),true);
          }
          break;
        case MODE_RESUME: {
            if (dst.exists()) {
              skip=dst.length();
            }
            fos=new FileOutputStream(dst.getAbsolutePath(),true);
          }
          break;
        default:
          throw new FtpException("not support mode");
      }
      result=download(src,fos,fpm,skip);
    } finally {
      // The local file is closed even when the transfer throws; close errors are ignored so the
      // transfer error wins.
      if (fos != null) {
        try {
          fos.close();
        } catch (Exception ex) {
        }
      }
    }
    return result;
  }

  /**
   * The caller's stream is written but not closed; skip is passed to retrieveFile as the offset
   * the remote file is read from.
   */
  public boolean download(String src,OutputStream fos,FtpProgressMonitor fpm,long skip) throws IOException {
    if (src == null) {
      throw new IllegalArgumentException("remote file must not null");
    }
    assertOpen();
    InputStream is=this.m_oFtpPI.retrieveFile(src,skip);
    // With no data stream nothing is written, but the pending reply is still read and checked.
    if (is != null) {
      try {
        int len=0;
        // Chunk size follows the interpreter's buffer size.
        byte[] buff=new byte[this.m_oFtpPI.getBufferSize()];
        while ((len=is.read(buff)) != -1) {
          fos.write(buff,0,len);
        }
      } finally {
        try {
          is.close();
        } catch (Exception ex) {
        }
      }
    }
    this.m_oFtpPI.readReplyPending();
    // A refused or failed transfer, such as 550 for a missing file, throws.
    if (this.m_oFtpPI.getReplyCode1st() != 2) {
      throw this.m_oFtpPI.newFtpException();
    }
    return true;
  }

  public boolean upload(File src,String dst) throws IOException {
    return upload(src,dst,null,MODE_OVERWRITE);
  }

  public boolean upload(File src,String dst,FtpProgressMonitor fpm) throws IOException {
    return upload(src,dst,fpm,MODE_OVERWRITE);
  }

  public boolean upload(File src,String dst,FtpProgressMonitor fpm,int mode) throws IOException {
    boolean result=false;
    InputStream fis=null;
    try {
      fis=new FileInputStream(src);
      result=upload(fis,dst,fpm,mode);
    } finally {
      if (fis != null) {
        try {
          fis.close();
        } catch (Exception ex) {
        }
      }
    }
    return result;
  }

  /**
   * Overwrite stores from offset 0 and append adds to the remote file. Resume asks for the remote
   * size with SIZE, skips that many source bytes and appends the rest; since a missing remote file
   * gives size 0, resume then uploads the whole stream. The source stream is read but not closed
   * here.
   */
  public boolean upload(InputStream fis,String dst,FtpProgressMonitor fpm,int mode) throws IOException {
    if (fis == null) {
      throw new IllegalArgumentException("source stream must not null");
    }
    if (dst == null) {
      throw new IllegalArgumentException("remote file must not null");
    }
    assertOpen();

    OutputStream os=null;
    try {
      switch (mode) {
        case MODE_OVERWRITE: {
            os=this.m_oFtpPI.storeFile(dst,0);
          }
          break;
        case MODE_APPEND: {
            os=this.m_oFtpPI.appendFile(dst);
          }
          break;
        case MODE_RESUME: {
            long skip=getFileSize(dst);
            fis.skip(skip);
            os=this.m_oFtpPI.appendFile(dst);
          }
          break;
        default:
          throw new FtpException("not support mode");
      }
      if (os != null) {
        try {
          int len=0;
          byte[] buff=new byte[this.m_oFtpPI.getBufferSize()];
          while ((len=fis.read(buff)) != -1) {
            os.write(buff,0,len);
          }
        } finally {
          try {
            os.close();
          } catch (Exception ex) {
          }
        }
      }
      // Reads the final reply for the store only after the data stream is closed. A refused or
      // failed store throws.
      this.m_oFtpPI.readReplyPending();
      // Checked only after the data stream has been closed, since the server sends the store's
      // final reply after the data connection ends.
      if (this.m_oFtpPI.getReplyCode1st() != 2) {
        throw this.m_oFtpPI.newFtpException();
      }
    } finally {
      if (os != null) {
        try {
          os.close();
        } catch (Exception ex) {
        }
      }
    }
    return true;
  }
}
