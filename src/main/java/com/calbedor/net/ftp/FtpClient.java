package com.calbedor.net.ftp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Date;

/*
 * FTP客户端接口  
 */

public interface FtpClient
{
    /**
     * These three values are the int mode argument of the four-argument download and upload
     * methods. The three-argument overloads take no mode. Fields of an interface are always
     * public, static and final, so the modifiers add nothing.
     */
    public static final int MODE_OVERWRITE = 0; // 覆盖远程文件
    /**
     * The values are the consecutive ints 0, 1 and 2. Any code that stores a mode or compares one
     * depends on these exact numbers, so a new mode needs a value not already used here.
     */
    public static final int MODE_APPEND = 1; // 在远程文件后添加
    /**
     * The download overload that takes an OutputStream has no mode argument. It takes an explicit
     * long offset instead, so a caller resuming into a stream passes the position directly rather
     * than this constant.
     */
    public static final int MODE_RESUME = 2; // 向本地文件后续传

    /***************************************************************************
     * Get/Set functions
     **************************************************************************/
    /**
     * <P>
     * Be suppress the exception that throws when error occurred.
     * </P>
     * 
     * @return true, if the exception was suppressed; otherwise, <i>false</i>.
     */
    public boolean getSuppressException();

    /**
     * <P>
     * Be suppress the exception that throws when error occurred.
     * </P>
     * 
     * @param suppress - if is <i>true</i>, be suppress the exception; otherwise,
     *             not.
     */
    public void setSuppressException(boolean suppress);

    /**
     * <P>
     * Get the encoding of FTP client.
     * </P>
     * 
     * @return The method will return the encoding.
     */
    public String getEncoding();

    /**
     * <P>
     * Set the encoding to FTP client.
     * </P>
     * 
     * @param encoding The encoding to set.
     * @exception UnsupportedEncodingException when the encoding was not
     *                supported.
     */
    public void setEncoding(String encoding)
            throws UnsupportedEncodingException;

    /**
     * <P>
     * This method will return protocol interpreter when the FTP client was
     * opened.
     * </P>
     * 
     * @return If the FTP client was opened, than return a no-null reference;
     *         otherwise return <code>null</code>.
     */
    public Object getProtocolInterpreter();

    /**
     * <p>
     * This method will return a FTP URL object.
     * </p>
     * 
     * @return The FTP URL object.
     */
    public FtpURL getFtpURL();

    /***************************************************************************
     * Get the latest error or warning
     **************************************************************************/
    /**
     * <P>
     * This method will return the error when error occur.
     * </P>
     * 
     * @return If error occur then return it; otherwise, return <code>null</code>.
     */
    public String getLastError();

    /**
     * <P>
     * This method will return the warning when warning occur.
     * </P>
     * 
     * @return If warning occur then return it; otherwise, return
     *         <code>null</code>.
     */
    public String getLastWarning();

    /***************************************************************************
     * Helper functions
     **************************************************************************/
    /**
     * <P>
     * Close the FTP client.
     * </P>
     * 
     * @exception IOException when I/O error occur.
     */
    public void close() throws IOException;

    /**
     * <P>
     * Test whether the FTP client has closed.
     * </P>
     * 
     * @return If the FTP client has closed, then return true; otherwise, return
     *         false.
     * @exception IOException when I/O error occur.
     */
    public boolean isClosed() throws IOException;

    /**
     * <P>
     * This method will return a greek information from FTP server when connect to
     * server.
     * </P>
     * 
     * @return The greek information.
     * @exception IOException when I/O error occur.
     */
    public String getGreekInfo() throws IOException;

    /**
     * <P>
     * This method will return the system information.
     * </P>
     * 
     * @return The system information.
     * @exception IOException when I/O error occur.
     */
    public String getSystemInfo() throws IOException;

    /**
     * <P>
     * This method will return the remote help.
     * </P>
     * 
     * @return If FTP server don't support remote help command then return
     *         <code>null</code>; otherwise return the remote help.
     * @exception IOException when I/O error occur.
     */
    public String getRemoteHelp() throws IOException;

    /**
     * <P>
     * This method will return the remote help of special command.
     * </P>
     * 
     * @param command - The special command.
     * @return If FTP server don't support remote help with parameter command then
     *         return <code>null</code>; otherwise return the remote help of
     *         command.
     * @exception IOException when I/O error occur.
     */
    public String getRemoteHelp(String command) throws IOException;

    /**
     * <P>
     * This method will return the status.
     * </P>
     * 
     * @return If FTP server don't support status command then return
     *         <code>null</code>; otherwise return the status.
     * @exception IOException when I/O error occur.
     */
    public String getStatus() throws IOException;

    /**
     * <P>
     * This method will return the status of a file or directory.
     * </P>
     * 
     * @param fileAndDirectory - A file or directory on FTP server.
     * @return If FTP server don't support status command with parameter then
     *         return <code>null</code>; otherwise return the status of file or
     *         directory.
     * @exception IOException when I/O error occur.
     */
    public String getStatus(String fileAndDirectory) throws IOException;

    /**
     * <P>
     * This method will return the date of a file or directory.
     * </P>
     * 
     * @param fileAndDirectory - A file or directory.
     * @return If file or directory is existed then return its date; otherwise
     *         return <code>null</code>.
     * @exception IOException when I/O error occur.
     */
    public Date getFileDate(String fileAndDirectory) throws IOException;

    /**
     * <P>
     * This method will return the size of a file or directory.
     * </P>
     * 
     * @param fileAndDirectory - A file or directory.
     * @return If file or directory is existed then return its size; otherwise
     *         return <code>0</code>.
     * @exception IOException when I/O error occur.
     */
    public long getFileSize(String fileAndDirectory) throws IOException;

    /**
     * <P>
     * This method will return directory and file name list in current directory.
     * </P>
     * 
     * @return The directory and file name list in current directory. If failed
     *         then return <code>null</code>.
     * @exception IOException when I/O error occur.
     */
    public String[] listNames() throws IOException;

    /**
     * <P>
     * This method will return file name list in specified directory.
     * </P>
     * 
     * @param directory - The directory.
     * @return If successful then return file name list in specified directory;
     *         otherwise return <code>null</code>.
     * @exception IOException when I/O error occur.
     */
    public String[] listNames(String directory) throws IOException;

    /**
     * <P>
     * This method will return file name list in current directory.
     * </P>
     * 
     * @param filter - If it is not <code>null</code> then return only file name
     *             accepted by it.
     * @return If successful then return file name list in current directory..
     * @exception IOException when I/O error occur.
     */
    public String[] listNames(FtpFilenameFilter filter) throws IOException;

    /**
     * <P>
     * This method will return the directory list parser.
     * </P>
     * 
     * @return The directory list parser.
     */
    public FtpFileListParser getFileListParser();

    /**
     * <P>
     * This method will set a new file list parser.
     * </P>
     * <P>
     * When parse a directory listing raw, the FTP client will call it.
     * </P>
     * 
     * @param parser The new file list parser.
     * @return The old file list parser.
     */
    public FtpFileListParser setFileListParser(FtpFileListParser parser);

    /**
     * <P>
     * This method will return directory list in current directory.
     * </P>
     * 
     * @return If successful then return directory list in current directory;
     *         otherwise return <code>null</code>.
     * @exception IOException when I/O error occur.
     */
    public FtpFile[] listFiles() throws IOException;

    /**
     * <P>
     * This method will return directory list in specified directory.
     * </P>
     * 
     * @param directory - The directory.
     * @return If successful then return directory list in specified directory;
     *         otherwise return <code>null</code>.
     * @exception IOException when I/O error occur.
     */
    public FtpFile[] listFiles(String directory) throws IOException;

    /**
     * <P>
     * This method will return directory list in current directory.
     * </P>
     * 
     * @param filter - If it is not <code>null</code>, then return only file
     *            accepted by it.
     * @return If successful then return directory list in current directory.
     * @exception IOException when I/O error occur.
     */
    public FtpFile[] listFiles(FtpFileFilter filter) throws IOException;

    /***************************************************************************
     * Operator functions
     **************************************************************************/
    /**
     * <P>
     * This method will return the current directory.
     * </P>
     * 
     * @return If successful then return current directory; otherwise return
     *         <code>null</code>.
     * @exception IOException when I/O error occur.
     */
    public String getDirectory() throws IOException;

    /**
     * <P>
     * This method will change directory in special directory.
     * </P>
     * 
     * @param directory - The directory you want to change.
     * @return 1.If it success then return <code>true</code>; 2.When error occur
     *         in exception-suppress-mode then return <code>false</code>.
     * @exception IOException when I/O error occur.
     */
    public boolean setDirectory(String directory) throws IOException;

    /**
     * <P>
     * This method will insure directory existed on FTP server.
     * </P>
     * 
     * @param directory - The directory path you want to find.
     * @return If it existed or created directory success then return true; 2.When
     *         error occur in exception-suppress-mode then return <code>false</code>.
     * @exception IOException when I/O error occur.
     */
    public boolean insureDirectory(String directory) throws IOException;

    /**
     * <P>
     * This method will create directory on FTP server.
     * </P>
     * 
     * @param directory - The directory you want to create.
     * @return 1.If it success then return <code>true</code>; 2.When error occur in
     *         exception-suppress-mode then return <code>false</code>.
     * @exception IOException when I/O error occur.
     */
    public boolean createDirectory(String directory) throws IOException;

    /**
     * <P>
     * This method will delete directory on FTP server.
     * </P>
     * <P>
     * After execute this method successfully, the directory also will not exist.
     * </P>
     * 
     * @param directory - The directory you want to delete.
     * @return If it is success then return true; 2.When error occur in
     *         exception-suppress-mode then return <code>false</code>.
     * @exception IOException when I/O error occur.
     */
    public boolean deleteDirectory(String directory) throws IOException;

    /**
     * <P>
     * This method will delete directory on FTP server.
     * </P>
     * <P>
     * After execute this method successfully, the directory also will not exist.
     * </P>
     * 
     * @param directory - The directory you want to delete.
     * @param r - If is <code>true</code>, then it will be delete the sub
     *            directory and file recursive.
     * @return If it is success then return true; 2.When error occur in
     *         exception-suppress-mode then return <code>false</code>.
     * @exception IOException when I/O error occur.
     */
    public boolean deleteDirectory(String directory, boolean r)
            throws IOException;

    /**
     * <p>
     * This method will rename directory lastName to newName on FTP server.
     * </p>
     * 
     * @param lastName - The directory you want to rename.
     * @param newName - New name of the directory.
     * @return If it is success then return true; 2.When error occur in
     *         exception-suppress-mode then return false.
     * @exception IOException when I/O error occur.
     */
    public boolean renameDirectory(String lastName, String newName)
            throws IOException;

    /**
     * <P>
     * This method will create a empty file on FTP server.
     * </P>
     * 
     * @param file - The empty file you want to create.
     * @return If it is success then return true; 2.When error occur in
     *         exception-suppress-mode then return <code>false</code>.
     * @exception IOException when I/O error occur.
     */
    public boolean createFile(String file) throws IOException;

    /**
     * <P>
     * This method will delete a file from FTP server.
     * </P>
     * 
     * @param file - The file you want to delete.
     * @return If it is success then return true; 2.When error occur in
     *         exception-suppress-mode then return false.
     * @exception IOException when I/O error occur.
     */
    public boolean deleteFile(String file) throws IOException;

    /**
     * <P>
     * This method will rename lastName to newName on FTP server.
     * </P>
     * 
     * @param lastName - The file you want to rename.
     * @param newName - New name of the file.
     * @return 1.If it is success then return true; 2.When error occur in
     *         exception-suppress-mode then return <code>false</code>.
     * @exception IOException when I/O error occur.
     */
    public boolean renameFile(String lastName, String newName)
            throws IOException;

    /**
     * <P>
     * This method will download a file from FTP server.
     * </P>
     * 
     * @param remoteFile - The file you want download.
     * @param localFile - The saving file on local computer.
     * @return If it is success then return true; 2.When error occur in
     *         exception-suppress-mode then return <code>false</code>.
     * @exception IOException when I/O error occur.
     */
    public boolean download(String remoteFile, File localFile)
            throws IOException;

    /**
     * <P>
     * This method will download a file from FTP server.
     * </P>
     * 
     * @param remoteFile - The file you want download.
     * @param localFile - The saving file on local computer.
     * @param monitor - It will be used to monitor progress downloading file.
     * @return If it is success then return <code>true</code>;
     * @exception IOException when I/O error occur.
     */
    public boolean download(String remoteFile, File localFile,
            FtpProgressMonitor monitor) throws IOException;

    /**
     * <p>
     * This method will download a file from FTP server.
     * </p>
     * 
     * @param remoteFile - The file you want download.
     * @param localFile - The saving file on local computer.
     * @param monitor - It will be used to monitor progress downloading file.
     * @param mode - The download mode: <br>
     *            MODE_OVERWRITE - overwrite the local file;<br>
     *            MODE_APPEND - append remote file behind of local file; <br>
     *            MODE_RESUME - resume remote file to behind of local file; <br>
     * @return If it is success then return <code>true</code>;
     * @exception IOException when I/O error occur.
     */
    public boolean download(String remoteFile, File localFile,
            FtpProgressMonitor monitor, int mode) throws IOException;

    /**
     * <P>
     * This method will resume download file remoteFile to local stream localOut
     * at offset.
     * </P>
     * 
     * @param remoteFile - The file you want download.
     * @param localOut - The saving stream on local computer.
     * @param monitor - It will be used to monitor progress downloading file.
     * @param offset - The offset in local stream you want start resume download.
     * @return If it is success then return <code>true</code>, 2.When error occur in
     *         exception-suppress-mode then return <code>false</code>.
     * @exception IOException when I/O error occur.
     */
    public boolean download(String remoteFile, OutputStream localOut,
            FtpProgressMonitor monitor, long offset) throws IOException;

    /**
     * <P>
     * This method will upload a file to FTP server.
     * </P>
     * 
     * @param localFile - The file on local computer.
     * @param remoteFile - The saving file on remote server.
     * @return If it is success then return true; 2.When error occur in
     *         exception-suppress-mode then return <code>false</code>.
     * @exception IOException when I/O error occur.
     */
    public boolean upload(File localFile, String remoteFile) throws IOException;

    /**
     * <P>
     * This method will upload a file to FTP server.
     * </P>
     * 
     * @param localFile - The file on local computer.
     * @param remoteFile - The saving file on remote server.
     * @param monitor - It will be used to monitor progress uploading file.
     * @exception IOException when I/O error occur.
     */
    public boolean upload(File localFile, String remoteFile,
            FtpProgressMonitor monitor) throws IOException;

    /**
     * <p>
     * This method will upload a file to FTP server.
     * </p>
     * 
     * @param localFile - The file on local computer.
     * @param remoteFile - The saving file on remote server.
     * @param monitor - It will be used to monitor progress uploading file.
     * @param mode - The upload mode: <br>
     *            MODE_OVERWRITE - overwrite the local file;<br>
     *            MODE_APPEND - append remote file behind of local file; <br>
     *            MODE_RESUME - resume remote file to behind of local file; <br>
     * @exception IOException when I/O error occur.
     */
    public boolean upload(File localFile, String remoteFile,
            FtpProgressMonitor monitor, int mode) throws IOException;

    /**
     * <p>
     * This method will upload a file to FTP server.
     * </p>
     * 
     * @param localIn - The input stream on local computer.
     * @param remoteFile - The saving file on remote server.
     * @param monitor - It will be used to monitor progress uploading file.
     * @param mode - The upload mode: <br>
     *            MODE_OVERWRITE - overwrite the local file;<br>
     *            MODE_APPEND - append remote file behind of local file; <br>
     *            MODE_RESUME - resume remote file to behind of local file; <br>
     * @exception IOException when I/O error occur.
     */
    public boolean upload(InputStream localIn, String remoteFile,
            FtpProgressMonitor monitor, int mode) throws IOException;
}
