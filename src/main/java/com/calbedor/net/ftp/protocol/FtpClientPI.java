/*
 * Implements the client side of the FTP control connection: it opens the control socket, sends
 * command lines, parses numbered replies and sets up data connections for listings and file
 * transfers. Every command goes through issueCommand, which first drains any reply still pending
 * after a 1xx, writes the line and calls readReply. readReply stores the reply code, its digits,
 * the first line and all lines in shared fields, which later calls read until the next reply
 * replaces them. Data connections are tried in passive mode first, then in active mode, and are
 * wrapped in transfer streams that hold a reference back to this object. disconnect resets every
 * per-connection field to its default.
 */
package com.calbedor.net.ftp.protocol;

import com.calbedor.net.ftp.FtpException;
import com.calbedor.net.proxy.Proxy;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

/**
 * FTP客户端协议解释器(PI),负责控制连接上的命令收发与数据连接的建立。
 * <p>使用的RFC规范如下：<br>
 * RFC 959		File Transfer Protocol (STANDARD)<br>
 * RFC 2428		FTP Extensions for IPv6 and NATs (EPRT/EPSV)<br>
 * </p>
 */
public class FtpClientPI
{
    /**
     * Receives the events raised here: each command sent, each reply read, and an accept timeout
     * in active mode.
     */
    private ProtocolListenerContainer m_oAllListener;

    /**控制连接写入命令及拼接响应时使用的换行符*/
    static private final char[] CRLF={'\r','\n'};
    /***************************************如下保存连接信息********************************/
    /** 服务器地址(IP或域名name)*/
    private String m_sFtpServerHost;
    /** 服务器使用的控制端口*/
    private int m_iFtpServerPort;
    /** 使用的代理服务器信息*/
    private Proxy m_oProxyServer;
    /******************************如下默认值或基本变量*********************************/
    /**控制连接读写使用的默认编码(默认GBK)*/
    private String m_sCtrlEncoding;
    /**数据连接使用的缓冲区大小(默认8192)*/
    private int m_iBufferSize;
    /**保存命令组的状态(共256个),[-1:未知,0:不使用,1:已确认可用]*/
    private int[] m_iAllFeature;
    /****************************如下基本变量,(每次连接后才有效)*************************************/
    private Socket      m_oDataSocket;	
    /** 控制连接*/
    private Socket      m_oCtrlSocket;
    /**
     * Reads the control connection line by line for readReply. It is created in connect with
     * m_sCtrlEncoding and set to null on disconnect.
     */
    private ControlReader m_oCtrlReader;   
    /**
     * Writes command lines in m_sCtrlEncoding. It is created in connect, flushed after each
     * command by issueCommand, and set to null on disconnect.
     */
    private ControlWriter m_oCtrlWriter;
    /**控制连接写入需要的变量,连接断开后需要清空*/
    private StringBuffer  m_oCtrlBuffer;
    /**FTP主动模式监听相关变量*/
    private boolean m_zHoldActiveListen;
    private ServerSocket m_oHoldActiveSocket;
    /*************************FTP协议响应变量*******************************/
    /**Ftp协议响应代码(100-->559)*/
    private int m_iReplyCode;
    /**Ftp响应代码第一位(1-->5)*/
    private int m_iReplyCode1st;
    /**Ftp响应代码第二位(0-->9)*/
    private int m_iReplyCode2nd;
    /**Ftp响应代码第三位(0-->9)*/
    private int m_iReplyCode3rd;
    /**Ftp响应行的第一行(仅第一行)*/
    private String m_sReplyLine;
    /**Ftp协议响应的所有行*/
    private ArrayList m_oReplyList;
    /**是否还有后续响应未读(收到1xx响应时为true)*/
    private boolean m_zReplyPend;	
    /*************************FTP协议传输变量*******************************/
    /**数据传输类型,ASCII(A)/EBCDIC(E)/BINARY(I)/LOCAL(L)*/
    private int m_iDataType;   
    /**数据格式,(N:non print(默认)|T:telnet format|C:carriage control)只有ASCII(A)与EBCDIC(E)需要*/
    private int m_iDataFormat;
    /**数据结构,(F:file struct(default)|R:record struct|P:page struct)*/
    private int m_iDataStructure;
    /**数据传输形式,(S:stream(默认)|B:block mode|C:compressed)*/
    private int m_iDataTransferMode;
    /**是否允许使用主动模式建立数据连接*/
    private boolean m_zActiveMode;
    /**是否允许使用被动模式建立数据连接*/
    private boolean m_zPassiveMode; 
    /**最近一次协议被动模式服务器端口(PASV/EPSV)*/
    private int m_iPassivePort;
    /**最近一次协议被动模式服务器地址(PASV/EPSV)*/
    private String m_sPassiveHost;	
    /************************FTP协议连接属性**********************************/
    /**数据连接超时时间设置(<=0:无限等待)*/
    private int m_iDataTimeout=FtpConstant.DEFAULT_DATA_TIMEOUT;
    /**等待对端连接超时时间设置(<=0:无限等待)*/
    private int m_iWaitTimeout=FtpConstant.DEFAULT_WAIT_TIMEOUT;
    /**控制连接超时时间设置(<=0:无限等待)*/
    private int m_iCtrlTimeout;

    /**构造对象,未建立连接*/
    public FtpClientPI()
    {
        // The listener container, reply list, scratch buffer and feature table are created before
        // disconnect runs at the end. disconnect clears the list and buffer, and reInitDefault
        // loops over the table, so they must already exist.
        m_oAllListener = new ProtocolListenerContainer(this);
        m_oReplyList = new ArrayList();
        m_oCtrlBuffer = new StringBuffer(256);
        // One slot per command group, indexed by the FtpConstant command codes. Slots hold the
        // unknown, disabled or enabled constant.
        this.m_iAllFeature=new int[FtpConstant.COMMAND_NUMBER];
        this.m_sCtrlEncoding=FtpConstant.DEFAULT_CONTROL_ENCODING;
        this.m_iCtrlTimeout=FtpConstant.DEFAULT_CONTROL_TIMEOUT;
        // No socket exists yet, so destroySocket returns at once. Only the reset of defaults and
        // reply fields takes effect, leaving a new object in the same state as a disconnected one.
        this.disconnect();
    }//public FtpClientPI()

    /**断开连接时复位默认成员属性*/
    private void reInitDefault()
    {
        // Buffer size, allowed modes, passive endpoint, transfer parameters and feature states go
        // back to their defaults on every disconnect. So setBufferSize, setActiveMode and the like
        // made before a failed or closed connection do not carry over.
        this.m_iBufferSize=FtpConstant.DEFAULT_BUFFER_SIZE;
        this.m_zActiveMode=true;
        this.m_zPassiveMode=true;
        this.m_iPassivePort = 0;
        this.m_sPassiveHost = null;
        this.m_iDataType=FtpConstant.DATA_TYPE_ASCII;
        this.m_iDataFormat=FtpConstant.FORMAT_NON_PRINT;
        this.m_iDataStructure=FtpConstant.STRUCTURE_FILE;
        this.m_iDataTransferMode=FtpConstant.MODE_STREAM;
        // Every feature becomes unknown, and then EPSV and EPRT are set to disabled.
        // openDataConnByPASV and sendActiveListen skip the extended commands while their slot
        // holds the disabled value.
        for(int i=0;i<this.m_iAllFeature.length;i++)
            this.m_iAllFeature[i]=FtpConstant.FEATURE_UNKNOWN;
        this.m_iAllFeature[FtpConstant.COMMAND_EPSV]=FtpConstant.FEATURE_DISABLED;//EPSV状态
        this.m_iAllFeature[FtpConstant.COMMAND_EPRT]=FtpConstant.FEATURE_DISABLED;//EPRT状态
    }//private void reInitDefault()

    /**
     * Listeners are kept in the container created in the constructor, which the fire calls in this
     * class notify.
     */
    public void addProtocolListener(ProtocolListener lis)
    {
        m_oAllListener.addProtocolListener(lis);
    }
    public void removeProtocolListener(ProtocolListener lis)
    {
        m_oAllListener.removeProtocolListener(lis);
    }
    /**获取控制连接读写时使用的编码*/
    public String getCtrlEncoding()
    {
        return this.m_sCtrlEncoding ;
    }//public String getCtrlEncoding()
    
    /**设置控制连接读写时使用的编码*/
    public void setCtrlEncoding(String encoding)
    {
        // The reader and writer get their encoding in connect, so a change here applies only from
        // the next connection on.
        this.m_sCtrlEncoding = encoding ;
    }//public void setCtrlEncoding(String encoding)

    /**设置控制连接超时时间设置,已连接时立即生效*/
    public void setCtrlTimeout(int timeout)
        throws IOException
    {
        // The value is kept for later connects. For an open socket it is applied at once, with
        // values of zero or less mapped to 0, which Socket treats as no timeout.
        this.m_iCtrlTimeout = timeout;
        if(this.m_oCtrlSocket!=null)
            this.m_oCtrlSocket.setSoTimeout(timeout>0 ? timeout : 0);
    }//public void setCtrlTimeout(int timeout)

    /**获取默认数据传输缓冲区大小*/
    public int getBufferSize()
    {
        return this.m_iBufferSize;
    }//public int getBufferSize()

    /**设置默认数据传输缓冲区大小*/
    public void setBufferSize(int bufferSize)
    {
        // A value of zero or less turns off the buffered stream wrapping in getDataStream and
        // putDataStream and leaves the socket buffer sizes unchanged. disconnect resets it to the
        // default.
        this.m_iBufferSize = bufferSize;
    }//public void setBufferSize(int bufferSize)

    /**获取数据连接超时时间设置*/
    public int getDataTimeout()
    {
        return this.m_iDataTimeout;
    }//public int getDataTimeout()

    /**设置数据连接超时时间设置*/
    public void setDataTimeout(int dataTimeout)
    {
        // Applied only to data sockets opened after this call, in openDataConnection. A value of
        // zero or less leaves reads without a timeout.
        this.m_iDataTimeout = dataTimeout;
    }//public void setDataTimeout(int dataTimeout)

    /**获取等待对端连接超时时间设置*/
    public int getWaitTimeout()
    {
        return this.m_iWaitTimeout;
    }//public int getWaitTimeout()

    /**设置等待对端连接超时时间设置*/
    public void setWaitTimeout(int waitTimeout)
    {
        // Read by openActiveListen when the next listener is created. It limits how long accept
        // waits for the server to connect back.
        this.m_iWaitTimeout = waitTimeout;
    }//public void setWaitTimeout(int waitTimeout)

    /**
     * 销毁控制连接与数据连接使用的变量,关闭时的错误均被忽略
     */
    private void destroySocket()
    {
        // With no control socket the method returns at once, so a data socket is only closed here
        // while a control connection exists.
        if(this.m_oCtrlSocket==null)
            return;

        if(this.m_oCtrlReader!=null)
        {
            try{this.m_oCtrlReader.close();}
            catch(Exception e) {}
            this.m_oCtrlReader=null;
        }//if(this.m_oCtrlReader!=null)

        if(this.m_oCtrlWriter!=null)
        {
            try{this.m_oCtrlWriter.close();}
            catch(Exception e) {}
            this.m_oCtrlWriter=null;
        }

        if(this.m_oCtrlSocket!=null)
        {
            try{this.m_oCtrlSocket.close();}
            catch(Exception e) {}
            this.m_oCtrlSocket=null;
        }

        // The data socket of a transfer still in progress is closed with the control connection,
        // and close errors are ignored.
        if(this.m_oDataSocket!=null)
        {
            try{this.m_oDataSocket.close();}
            catch(Exception e) {}
            this.m_oDataSocket=null;
        }
    }//private void destroySocket()

    /**
     * 创建远程连接,未设置代理时直接连接,设置了代理时返回null
     */
    Socket createSocket(String sHost,int iPort,Proxy oProxyServer)
        throws IOException
    {
        //--创建连接
        if(oProxyServer==null)
        {// 如果未设置代理服务器
            // Without a proxy the socket connects directly, and a failed connect surfaces as an
            // IOException to the caller.
            return new Socket(sHost,iPort);
        }
        else
        {// 如果需要代理登录
            // With a proxy no socket is made and null is returned to connect or
            // openDataConnByPASV.
            return null;
        }
    }//Socket createSocket(String sHost,int iPort,Proxy oProxyServer)


    /**
     * 连接远程FTP服务器,读取初始Reply,<br>
     * 初始Reply不是2xx时断开连接
     * @return 初始Reply是否为2xx
     */
    public boolean connect(String sFTPHost, int iFtpPort, Proxy oProxyServer)
        throws IOException
    {
        // An existing connection is kept as is; the new host, port and proxy are not recorded and
        // true is returned.
        if(this.isConnected())
            return true;

        //--记录连接信息
        m_sFtpServerHost = sFTPHost;
        // Host, port and proxy are kept for the getters and for passive mode, where the server
        // host replaces the reply address when a proxy is used.
        m_iFtpServerPort = iFtpPort;
        m_oProxyServer = oProxyServer;

        //--创建连接
        m_oCtrlSocket=this.createSocket(sFTPHost,iFtpPort,oProxyServer);
        
        // A failure before the greeting is read closes the connection again, so isConnected does
        // not report a dead one.
        try
        {
            // A control timeout of zero or less leaves the socket at its default of no timeout.
            if(this.m_iCtrlTimeout>0) m_oCtrlSocket.setSoTimeout(this.m_iCtrlTimeout);
            //--配制数据发送、接收处理器
            InputStream is=m_oCtrlSocket.getInputStream();
            // Reader and writer wrap the socket streams with the configured control encoding, so
            // commands and replies are converted with it.
            InputStreamReader isr=new InputStreamReader(is,m_sCtrlEncoding);
            m_oCtrlReader=new ControlReader(isr);
        
            OutputStream os=m_oCtrlSocket.getOutputStream();
            OutputStreamWriter osw=new OutputStreamWriter(os,m_sCtrlEncoding);
            m_oCtrlWriter=new ControlWriter(osw);

            // The server's greeting is read before any command is sent. A 1xx greeting also sets
            // m_zReplyPend, so the next issueCommand reads the reply that follows.
            readReply();
        }
        catch(IOException e)
        {
            this.disconnect();
            throw e;
        }
            
        // Only a greeting whose first digit is 2 keeps the connection. Any other code, 120 for
        // example, disconnects and returns false, while the reply fields keep the greeting for the
        // caller until disconnect clears them.
        if(m_iReplyCode1st != 2)
            this.disconnect();
        if(m_iReplyCode1st == 2)
            return true;
        else
            return false;
    }//public boolean connect()

    /**
     * 断开远程服务器连接
     * 在此函数中,无论是否抛错误,都将所有变量清空,认为此连接已断开
     */
    public void disconnect()
    {
        // destroySocket closes the streams and sockets before reInitDefault, and the fields are
        // then cleared whether or not the closes failed.
        destroySocket();
        reInitDefault();
        m_oCtrlReader=null;
        m_oCtrlWriter=null;        
        m_oCtrlSocket=null;
        // The scratch buffer and reply list are emptied, so getReplyString returns an empty string
        // until the next reply.
        m_oCtrlBuffer.setLength(0);
        m_oReplyList.clear();

        this.m_sReplyLine=null;
        this.m_iReplyCode=0;
        this.m_iReplyCode1st=0;
        this.m_iReplyCode2nd=0;
        this.m_iReplyCode3rd=0;

        m_sFtpServerHost=null;
        // The port goes back to the default control port, not zero, so getFtpServerPort is never
        // zero after a reset.
        m_iFtpServerPort=FtpConstant.DEFAULT_CONTROL_PORT;
        m_oProxyServer=null;
    }//public void disconnect()

    public boolean open()
    {
        // Opens nothing and only reports whether a control socket exists.
        if(isConnected()) return true;        
        else return false;
    }
    public void close()
    {
        if(this.m_oCtrlSocket==null)
            return;

        // A 1 second read timeout keeps the wait for the QUIT reply short on a server that does
        // not answer.
        try{this.m_oCtrlSocket.setSoTimeout(1000);}
        catch(Exception e){}

        // QUIT failures are ignored because disconnect runs next in any case and clears all state.
        try{this.quit();}//发送QUIT
        catch(Exception e) {}

        this.disconnect();
    }//public void close()
    public boolean isConnected()
    {
        // Only the presence of the socket object is checked, not whether the peer is still
        // reachable.
        if(m_oCtrlSocket != null)
            return true;
        else
            return false;
    }

    public String getFtpServerHost()
    {
        return this.m_sFtpServerHost;
    }//public String getFtpServerHost()
    public int getFtpServerPort()
    {
        return this.m_iFtpServerPort;
    }//public int getFtpServerPort()
    public Proxy getProxyServer()
    {
        return this.m_oProxyServer;
    }//public Proxy getProxyServer()

    /**
     * 获得指定命令组的处理状态
     * @param iFtpProtocolGroup 命令组代码
     * @return
     * -1:未知状态或代码越界
     *  0:不使用
     *  1:已确认可用
     */
    public int getFeatureStatus(int iFtpProtocolGroup)
    {
        // Codes outside the table, negative or at least its length, give the unknown value instead
        // of an ArrayIndexOutOfBoundsException.
        if(iFtpProtocolGroup<0||iFtpProtocolGroup>=this.m_iAllFeature.length)
            return FtpConstant.FEATURE_UNKNOWN;
        else
            return this.m_iAllFeature[iFtpProtocolGroup];
    }//public int getFeatureStatus(int iFtpProtocolGroup)

    /**
     * The two mode flags only select which paths openDataConnection tries. With both false it
     * returns null without sending anything.
     */
    public boolean getActiveMode(){return this.m_zActiveMode;}//public boolean getActiveMode()
	public void    setActiveMode(boolean zActiveMode){this.m_zActiveMode=zActiveMode;}
	public boolean getPassiveMode(){return this.m_zPassiveMode;}//public boolean getPassiveMode()
	public void    setPassiveMode(boolean zPassiveMode){this.m_zPassiveMode=zPassiveMode;}
    public String  getPassiveHost(){return this.m_sPassiveHost;}//public String getPassiveHost()
	public int getPassivePort(){return this.m_iPassivePort;}//public int getPassivePort()

	
	/** 获取数据传输类型(Type),默认ASCII文本类型数据传输*/
	public int getDataType(){return this.m_iDataType;}//public int getDataType()
	/** 设置数据传输类型(Type)*/
	public boolean setDataType(int iDataType)
		throws IOException
	{
		// The stored type changes only on a 2xx reply, so a refused TYPE leaves getDataType at the
		// last accepted value.
		this.type(iDataType);
		if(this.m_iReplyCode1st!=2) return false;
		else this.m_iDataType=iDataType;
		return true;
	}//public boolean setDataType(int iDataType)

	/** 获取数据传输格式(Type),默认N:nonprint */
	public int  getDataFormat(){return this.m_iDataFormat;}//public int getDataFormat()
	/** 设置数据传输格式(Type),以ASCII(A)类型发送*/
	public boolean setDataFormat(int iDataFormat)
		throws IOException
	{
		// TYPE is sent with the ASCII type code and the form code. On success only the stored
		// format changes.
		this.type(FtpConstant.DATA_TYPE_ASCII,iDataFormat);
		if(this.m_iReplyCode1st!=2) return false;
		else this.m_iDataFormat=iDataFormat;
		return true;
	}//public boolean setDataFormat(int iDataFormat)

	/** 获取数据结构(Stru),默认F:file-structured */
	public int  getDataStructure(){return this.m_iDataStructure;}//public int getDataStructure()
	/** 设置数据结构(Stru)*/
	public boolean setDataStructure(int iDataStructure)
		throws IOException
	{
		// The stored structure changes only when the server answers STRU with a 2xx reply.
		this.stru(iDataStructure);
		if(this.m_iReplyCode1st!=2) return false;
		else this.m_iDataStructure=iDataStructure;
		return true;
	}//public boolean setDataStructure(int iDataStructure)

	/** 获取数据传输模式(Mode),默认S:stream */
	public int  getDataTransferMode(){return this.m_iDataTransferMode;}//public int getDataTransferMode()
	/** 设置数据传输模式(Mode)*/
	public boolean setDataTransferMode(int iDataTransferMode)
		throws IOException
	{
		// The stored mode changes only when the server answers MODE with a 2xx reply.
		this.mode(iDataTransferMode);
		if(this.m_iReplyCode1st!=2) return false;
		else this.m_iDataTransferMode=iDataTransferMode;
		return true;
	}//public boolean setDataTransferMode(int iDataTransferMode)

    /**
     * 获取文件列表(文件名)
     */
    public InputStream listNames(String sPathname) throws IOException
    {
        // A null path sends NLST with no argument, since issueCommand omits a null parameter. The
        // result is null when no data connection could be set up.
        return getDataStream(
            "NLST",
            sPathname,
            0);
    }//public InputStream listNames(String sPathname)

    /**
     * 获取文件列表(文件详细列表)
     */
    public InputStream listFiles(String sPathname) throws IOException
    {
        return getDataStream(
            "LIST",
            sPathname,
            0);
    }//public InputStream listFiles(String sPathname)

    /**
     * 发送Retr命令并返回数据连接的读取句柄,失败时返回null
     */
    public InputStream retrieveFile(String sPathname, long iOffset) throws IOException
    {
        // An offset above zero is sent as REST before RETR. A REST answered with anything but 350
        // gives null.
        return getDataStream(
            "RETR",
            sPathname,
            iOffset);
    }//public InputStream retrieveFile(String sPathname, long iOffset)
    /**
     * 发送Appe命令并返回数据连接的写入句柄,失败时返回null
     */
    public OutputStream appendFile(String sPathname) throws IOException
    {
        return putDataStream(
            "APPE",
            sPathname,
            0);
    }//public OutputStream appendFile(String sPathname)

    /**
     * 发送Stor命令并返回数据连接的写入句柄,失败时返回null
     */
    public OutputStream storeFile(String sPathname, long iOffset) throws IOException
    {
    	// Passes the offset to putDataStream, so a positive value is sent as REST before STOR.
    	return putDataStream(
    		"STOR",
    		sPathname,
    		iOffset);
    }//public OutputStream storeFile(String sPathname, long iOffset)
    /**
     * 发送Stor命令并返回数据连接的写入句柄,失败时返回null
     */
	public OutputStream storeFile(String sPathname, int iOffset) throws IOException
	{
		return putDataStream(
			"STOR",
			sPathname,
			iOffset);
	}//public OutputStream storeFile(String sPathname, int iOffset)
    /**
     * 发送Stou命令并返回数据连接的写入句柄,失败时返回null
     */
    public OutputStream storeUniqueFile(String sPathname) throws IOException
    {
        return putDataStream(
            "STOU",
            sPathname,
            0);
    }//public OutputStream storeUniqueFile(String sPathname)

	/**用于服务器->客户端的数据传输,无论那种模式，创建数据连接Socket,返回InputStream*/
    protected InputStream getDataStream(String sCommand,
                                                String sPathname,
                                                long iOffset)
        throws IOException
    {
        // The socket comes from openDataConnection after the command got a 1xx reply, and a null
        // socket gives null.
        InputStream  iis = null;
        Socket socket = openDataConnection(sCommand,sPathname,iOffset);
        if(socket != null)
        {
            iis = socket.getInputStream();
            // Only the ASCII type with a positive buffer size gets an extra BufferedInputStream;
            // other types read the socket stream as is.
            if(this.m_iDataType == FtpConstant.DATA_TYPE_ASCII && this.m_iBufferSize > 0)
                iis = new BufferedInputStream(iis,this.m_iBufferSize);
            // The transfer stream holds this object together with the data stream, and the data
            // socket itself stays in m_oDataSocket.
            return new TransferInputStream(this,iis);
        }
        return null;
    }//protected InputStream getDataStream

    /**用于客户端->服务器端的数据传输,无论那种模式，创建数据连接Socket,返回OutputStream*/
    protected OutputStream putDataStream(String sCommand,
                                                  String sPathname,
                                                  long iOffset )
        throws IOException
    {
        OutputStream ios = null;
        Socket socket = openDataConnection(sCommand,sPathname,iOffset);
        if(socket != null)
        {
            ios = socket.getOutputStream();
            // Same rule as getDataStream: output is buffered only for the ASCII type with a
            // positive buffer size.
            if(this.m_iDataType == FtpConstant.DATA_TYPE_ASCII && this.m_iBufferSize > 0)
            	ios = new BufferedOutputStream(ios,this.m_iBufferSize);
            return new TransferOutputStream(this,ios);
        }
        return null;
    }//protected OutputStream putDataStream

    /**
     * 打开数据连接,先尝试被动模式,未成功且命令未失败时再尝试主动模式<br>
     * @param iOffset 大于0时先发送REST
     * @return 数据连接Socket,失败时为null
     */
    protected Socket openDataConnection(String sCommand,
                                        String sPathname,
                                        long   iOffset)
        throws IOException
    {
        // The two modes share this socket: a null result from passive mode is what lets active
        // mode be tried.
        Socket oDataSocket = null;
        ServerSocket oHoldListen;
        // Set when REST or the transfer command was refused in passive mode, so the same command
        // is not sent a second time through active mode.
        boolean zCommandFailed=false;//当发送命令失败时,避免重复发送出错命令

        //--使用被动方式建立连接
        if(oDataSocket==null && this.m_zPassiveMode)
        {
            // The passive socket is connected before REST and the command are sent. A reply other
            // than 227 (or 229 for EPSV) gives null and falls through to active mode.
            oDataSocket=openDataConnByPASV();
            if(oDataSocket!=null)
            {
                try
                {
                    //--此处发REST偏移属性
                    if(iOffset>0 && !sendResumeOffset(iOffset))
                    {
                        try{oDataSocket.close();}
                        catch(Exception e) {};
                        oDataSocket=null;
                        zCommandFailed=true;
                    }
                    else
                    {
                        // The transfer command must get a preliminary 1xx reply, such as 150, for
                        // the transfer to go ahead. Other replies close the socket and rule out
                        // active mode.
                        this.issueCommand(sCommand,sPathname);
                        if(this.m_iReplyCode1st!=1)
                        {
                            try{oDataSocket.close();}
                            catch(Exception e) {}
                            oDataSocket=null;
                            zCommandFailed=true;
                        }
                    }//if iOffset>0 && !sendResumeOffset
                }
                catch(IOException e)
                {
                    // A control connection failure while REST or the command is sent also
                    // closes the data socket that is already open.
                    try{oDataSocket.close();}
                    catch(Exception e2) {}
                    // The exception is passed on after the socket is closed, and m_oDataSocket is
                    // left unchanged.
                    throw e;
                }
            }
        }//if PASV mode

        //--使用FTP主动方式建立数据传输连接
        if(oDataSocket==null && this.m_zActiveMode && !zCommandFailed)
        {
            //--建立侦听端口
            oHoldListen=this.openActiveListen();

            // The listener is closed on every way out, a control connection failure included,
            // so the local port is released.
            try
            {
                //--发送PORT/EPRT
                if(!sendActiveListen(oHoldListen))
                {
                    // A PORT or EPRT without a 200 reply ends the attempt with null after the
                    // listener is closed.
                    this.shutActiveListen(oHoldListen);
                    return null;
                }

                //--此处发REST偏移属性
                if(iOffset>0 && !sendResumeOffset(iOffset))
                {
                    // A refused REST also stops here, so the command is never sent without its
                    // offset.
                    this.shutActiveListen(oHoldListen);
                    return null;
                }

                // In active mode the server connects only once it has the command, so the command
                // is sent before the connection is accepted. A reply other than 1xx gives null.
                this.issueCommand(sCommand,sPathname);
                if(this.m_iReplyCode1st!=1)
                {
                    this.shutActiveListen(oHoldListen);
                    return null;
                }
            }
            catch(IOException e)
            {
                this.shutActiveListen(oHoldListen);
                throw e;
            }

            try
            {
                // Blocks until the server connects back, or until the wait timeout set in
                // openActiveListen ends.
                oDataSocket=oHoldListen.accept();
            }
            catch(SocketTimeoutException e)
            {
                // A timeout is reported to the listeners with the listener socket and the wait
                // time, then null is returned instead of an exception.
                this.m_oAllListener.fireActiveTimeout(oHoldListen,this.m_iWaitTimeout);
                return null;
            }
            finally
            {
                // Runs on every way out of accept. Closing the listener does not close a socket
                // already accepted from it.
                this.shutActiveListen(oHoldListen);
            }
        }//if(oDataSocket==null && this.m_zActiveMode && !zCommandFailed)

        if(oDataSocket!=null)
        {
            //--设置Socket的超时时间,<=0为无限等待
            if(this.m_iDataTimeout>0) oDataSocket.setSoTimeout(this.m_iDataTimeout);
            // Both socket buffers get the configured size only when it is positive. A data timeout
            // of zero or less leaves reads without a timeout.
            if(this.m_iBufferSize>0)
            {
                oDataSocket.setReceiveBufferSize(this.m_iBufferSize);//接受缓冲区大小
                oDataSocket.setSendBufferSize(this.m_iBufferSize);//发送缓冲区大小
            }
            // The socket is stored so shutDataConnection or destroySocket can close it when the
            // transfer ends.
            this.m_oDataSocket=oDataSocket;//设置Data连接
        }//if(oDataSocket!=null)

        return oDataSocket;
    }//protected Socket openDataConnection(String sCommand,String sPathname,long iOffset)


    /**结束数据流,关闭数据连接 */
    protected final void shutDataConnection()
    {
        // Safe to call twice: the field is set to null, so a second call finds nothing to close,
        // and close errors are ignored.
        if(this.m_oDataSocket!=null)
        {
            try{this.m_oDataSocket.close();}
            catch(Exception e) {}
            this.m_oDataSocket=null;
        }
    }//protected final void shutDataConnection()
    
    /**
     * 解析EPSV回应,设置m_sPassiveHost与m_iPassivePort,<br>
     * 地址取控制连接的对端地址,使用代理时取服务器地址;格式错误时抛FtpProtocolException
     */
    private final void parseEPSVReply(String sReplyLine) throws IOException
    {
        int iLeft,iRight;
        //示例[229 Entering Extended Passive Mode (|||22988|)]
        iRight=sReplyLine.lastIndexOf('|');
        // For "229 Entering Extended Passive Mode (|||22988|)" the last '|' is found first and
        // then the one before it. The text between them, "22988", becomes the port.
        iLeft=sReplyLine.lastIndexOf('|',iRight-1);
        // A reply with fewer than two '|' characters gives a negative index and is rejected before
        // parsing.
        if(iLeft<0||iRight<=0)
            throw new FtpProtocolException("EPSV Reply error:"+sReplyLine);

        try
        {
            // The host always comes from the control socket's peer address, since the EPSV reply
            // carries only a port.
            this.m_sPassiveHost=m_oCtrlSocket.getInetAddress().getHostAddress();
            this.m_iPassivePort = Integer.parseInt(sReplyLine.substring(iLeft+1, iRight));
        }
        catch(Exception e)
        {
            throw new FtpProtocolException("EPSV Reply:"+sReplyLine+",error:"+e.getMessage());
        }
        
        // With a proxy the peer address is the proxy, so the server host given to connect is used
        // instead.
        if(this.m_oProxyServer!=null)
            this.m_sPassiveHost=this.m_sFtpServerHost;
    }//private final void parseEPSVReply(String sReplyLine)


    /**
     * 解析PASV回应,设置目标地址/端口
     */
    private final void parsePASVReply(String sReplyLine)
        throws IOException
    {
        // The last two comma-separated numbers are the port bytes. The four address numbers in the
        // reply are not used. A reply without the parentheses is rejected.
        int iPortByte1,iPortByte2;
        try
        {
            //--获取()中间的连接信息,(192,168,1,200,244,0)
            String sHostPort=sReplyLine.substring(sReplyLine.indexOf('(')+1, sReplyLine.indexOf(')')).trim();
            // For "(192,168,1,200,244,0)" the last comma splits off "0" and the comma before it
            // "244". Those are the high and low port bytes.
            int iIndex2=sHostPort.lastIndexOf(',');
            // Starting the search one before the last comma finds the comma that precedes the high
            // byte.
            int iIndex1=sHostPort.lastIndexOf(',',iIndex2-1);
            iPortByte1 = Integer.parseInt(sHostPort.substring(iIndex1 + 1, iIndex2));
            iPortByte2 = Integer.parseInt(sHostPort.substring(iIndex2 + 1));
        }
        catch(Exception e)
        {
            throw new FtpProtocolException("PASV Reply:"+sReplyLine+",error:"+e.getMessage());
        }

        //--地址取控制连接的对端地址,使用代理时取服务器地址
        this.m_sPassiveHost=m_oCtrlSocket.getInetAddress().getHostAddress();
        // Worked example: 244 shifted left by 8 is 62464, plus 0 gives port 62464.
        this.m_iPassivePort = (iPortByte1 << 8) + iPortByte2;

        // As with EPSV, a proxy makes the original server host the target instead of the proxy's
        // address.
        if(this.m_oProxyServer!=null)
            this.m_sPassiveHost=this.m_sFtpServerHost;
    }//private final void parsePASVReply(String sReplyLine)

    /**
     * 以被动模式建立数据连接,优先尝试EPSV,否则使用PASV<br>
     * @return 连接到服务器数据端口的Socket,失败时为null
     */
    private final Socket openDataConnByPASV() throws IOException
    {
        //--优先尝试用扩展被动命令（IPV6需要）
        if(this.m_iAllFeature[FtpConstant.COMMAND_EPSV]!=FtpConstant.FEATURE_DISABLED)
        {
            this.epsv(null);

            // Only 229 counts as a working EPSV. It marks the feature enabled, and the parsed port
            // is connected to at once.
            if(this.m_iReplyCode==229)//--扩展被动模式
            {
                this.m_iAllFeature[FtpConstant.COMMAND_EPSV]=FtpConstant.FEATURE_ENABLED;
                this.parseEPSVReply(this.m_sReplyLine);
                return this.createSocket(
                    this.m_sPassiveHost,
                    this.m_iPassivePort,
                    this.m_oProxyServer);
            }
            else if(this.m_iReplyCode1st==5)//未开启或未实现
            {
                // A 5xx answer disables EPSV, so later transfers go straight to PASV. Other
                // non-229 codes leave the status unchanged and still fall through to PASV.
                this.m_iAllFeature[FtpConstant.COMMAND_EPSV]=FtpConstant.FEATURE_DISABLED;
            }
        }//if(this.m_iAllFeature[FtpConstant.COMMAND_EPSV]!=FtpConstant.FEATURE_DISABLED)

        //--用PASV命令,直接获取被动模式连接模式
        this.pasv();
        // Only the exact 227 reply is parsed. Any other code gives null, and openDataConnection
        // then tries active mode.
        if(this.m_iReplyCode==227)
        {
            this.parsePASVReply(this.m_sReplyLine);
            return this.createSocket(
                this.m_sPassiveHost,
                this.m_iPassivePort,
                this.m_oProxyServer);
        }
        else
            return null;
    }//private final Socket openDataConnByPASV() throws IOException

    /**
     * 在控制连接的本地地址上打开随机端口用于主动模式侦听,<br>
     * m_iWaitTimeout>0时设置接受连接的超时时间
     */
    private final ServerSocket openActiveListen()
        throws IOException
    {
        //--打开本地随机端口,绑定控制连接使用的本地地址
        ServerSocket oHoldListen = new ServerSocket(0, 1, m_oCtrlSocket.getLocalAddress());
        // Port 0 lets the system pick a free port, the backlog is 1, and the listener uses the
        // control socket's local address so PORT names an interface the server already reaches.
        if(this.m_iWaitTimeout>0)
            oHoldListen.setSoTimeout(this.m_iWaitTimeout);

        return oHoldListen;
    }//private final ServerSocket openActiveListen()
    /**
     * EPRT is tried only while its slot is not the disabled value; otherwise PORT is used. Returns
     * true only for a 200 reply.
     */
    private final boolean sendActiveListen(ServerSocket oHoldListen)
        throws IOException
    {
        if(this.m_iAllFeature[FtpConstant.COMMAND_EPRT]!=FtpConstant.FEATURE_DISABLED)
        {
            this.eprt(
                oHoldListen.getInetAddress(),
                oHoldListen.getLocalPort());
            // A 200 reply marks EPRT enabled and skips PORT.
            if(this.m_iReplyCode==200)//--EPRT成功
            {
                this.m_iAllFeature[FtpConstant.COMMAND_EPRT]=FtpConstant.FEATURE_ENABLED;
                return true;
            }
            else if(this.m_iReplyCode1st==5)//未开启或未实现
            {
                // A 5xx reply disables EPRT for the rest of the connection. Other codes just fall
                // through to PORT this time.
                this.m_iAllFeature[FtpConstant.COMMAND_EPRT]=FtpConstant.FEATURE_DISABLED;
            }
        }//if(this.m_iAllFeature[FtpConstant.COMMAND_EPRT]!=FtpConstant.FEATURE_DISABLED)

        //--用PORT命令通知服务器侦听地址
        this.port(oHoldListen.getInetAddress(),oHoldListen.getLocalPort());
        // PORT must also be answered with exactly 200 for active mode to go on.
        if(this.m_iReplyCode==200)
            return true;
        else
            return false;
    }//private final boolean sendActiveListen(ServerSocket oHoldListen)

    /**
     * Close errors are ignored so this can run from catch and finally blocks without hiding the
     * first exception.
     */
    private final void shutActiveListen(ServerSocket oHoldListen)
    {
        try{oHoldListen.close();}
        catch(Exception e){}
    }//private final void shutActiveListen(ServerSocket oHoldListen)

    /**
     * 发送REST偏移量,服务器返回350时为成功
     */
    private final boolean sendResumeOffset(long iOffset)
        throws IOException
    {
        // Only 350 counts as accepted. For example 502 makes the callers close their socket or
        // listener and give up.
        int iReplyCode = this.rest(iOffset);
        if (iReplyCode==350)
            return true;
        else
            return false;
    }//private final boolean sendResumeOffset(long iOffset)

    /**
     * 读取FTP协议响应,getReplyString()等一些方法需在本方法成功执行后调用
     */
    private final int readReply() throws IOException
    {
        // Each call replaces the reply fields and list, so callers must read them before sending
        // the next command.
        String sLine;

        //--先清除上次的FTP响应
        m_oReplyList.clear();

        //--读取第一行主响应
        sLine = m_oCtrlReader.readLine();
        // A null line means the server closed the connection. Lines under three characters cannot
        // hold a code and are rejected as well.
        if (sLine == null)
            throw new EOFException("Unexpected control connection close.");
        else if (sLine.length() < 3)
            throw new EOFException("Unexpected reply (too short):" + sLine);
        else
            m_oReplyList.add(sLine);

        //--记录FTP主响应信息
        m_iReplyCode1st = sLine.charAt(0) - 48;
        // Each digit is the character code minus 48, the code of '0'. For "230 Login ok" this
        // gives 2, 3 and 0.
        m_iReplyCode2nd = sLine.charAt(1) - 48;
        m_iReplyCode3rd = sLine.charAt(2) - 48;
        // Worked example: 2*100 + 3*10 + 0 = 230.
        m_iReplyCode = m_iReplyCode1st * 100 + m_iReplyCode2nd * 10 + m_iReplyCode3rd;
        // A 1xx reply announces a further reply, so the flag makes issueCommand and
        // readReplyPending read it later.
        m_zReplyPend=(m_iReplyCode1st==1);
        m_sReplyLine=sLine;

        //--如果还有响应行,继续读取
        int iLen = sLine.length();
        // A '-' after the code starts a multi-line reply, as in "211-Features". Other replies are
        // one line.
        if (iLen > 3 && sLine.charAt(3) == '-')
        {
            while (true)
            {
                //--尝试读一行
                sLine = m_oCtrlReader.readLine();

                //--处理读到EOF的情况
                if(sLine==null)
                    throw new EOFException("Unexpected control connection close.");
                //--记录结果
                m_oReplyList.add(sLine);
                // Lines such as " MDTM" or "Features:" do not end the reply. A line like "211
                // End", or a bare three-character code, does.
                iLen=sLine.length();

                //--以数字开头且只有3位或第4位为空格的行为响应终止行
                if (iLen >= 3 && sLine.charAt(0) >= '0' && sLine.charAt(0) <= '9'
                    && (iLen == 3 || sLine.charAt(3) == ' '))
                    break;
            }//读取直到响应终止
        }//if(iLen>3 && sLine.charAt(3)=='-')

        // Listeners get the code and every line joined with CRLF, after all lines have been read.
        this.m_oAllListener.fireReplyReceived(m_iReplyCode,this.getReplyString());
        return (m_iReplyCode);
    }//private final int readReply() throws IOException


    //--ReplyCode处理
    /**如果服务器返回1xx状态码,后续还有响应,<br>
     * 继续读取,直到读到非1xx的响应*/
    public int readReplyPending()
        throws IOException
    {
        // Loops because a 1xx reply can be followed by another 1xx reply. Returns at once when
        // nothing is pending.
        while(m_zReplyPend)
            readReply();
        return m_iReplyCode;
    }//public int readReplyPending()

    /**返回FTP协议响应*/
    public int getReplyCode()
    {
        return m_iReplyCode;
    } // getReplyCode()

    /**返回FTP协议响应代码第一位(1-->5)*/
    public int getReplyCode1st()
    {
        return m_iReplyCode1st;
    }//public int getReplyCode1st()
    /**返回FTP协议响应代码第二位(0-->9)*/
    public int getReplyCode2nd()
    {
        return m_iReplyCode2nd;
    }//public int getReplyCode2nd()
    /**返回FTP协议响应代码第三位(0-->9)*/
    public int getReplyCode3rd()
    {
        return m_iReplyCode3rd;
    }//public int getReplyCode3rd()
    /**返回上一次Reply的第一行文字*/
    public String getReplyLine()
    {
        return this.m_sReplyLine;
    }//public String getReplyLine()

    /**获得FTP服务器响应*/
    public ArrayList getReplyList()
    {
        // Returns the live list, not a copy, so its contents are cleared and replaced by the next
        // readReply.
        return m_oReplyList;
    }//public ArrayList getReplyList()
    /**获取是否有未读的返回数据*/
    public boolean getReplyPend()
    {
        return this.m_zReplyPend;
    }//public boolean getReplyPend()

    /**
     * 返回上一次FTP服务器响应的所有行,每行以CRLF结尾
     */
    public String getReplyString()
    {
        // Worked example: the lines "211-Features" and "211 End" give "211-Features\r\n211
        // End\r\n". An empty list gives an empty string.
        int iSize=m_oReplyList.size();
        StringBuffer oBuffer=new StringBuffer(iSize * 256);
        for(int i=0;i<iSize;i++)
        {
            oBuffer.append(m_oReplyList.get(i));
            oBuffer.append(CRLF);
        }

        return oBuffer.toString();
    }//public String getReplyString()
    public String getReplyContent()
    {
        return this.getReplyString();
    }

    /**
     * Built from the latest reply, so it must be called before the next command replaces that
     * reply.
     */
    public FtpException newFtpException()
    {
        return new FtpException(this.getReplyCode(),this.getReplyString());
    }//public FtpException newFtpException()

    /*****************************FTP协议相关指令处理********************************/

    /**此为所有FTP命令的调用接口处理函数(发送)*/
    public int issueCommand(String sCommand, String sParameter) 
        throws IOException
    {
        //--发送命令前先读完之前1xx响应之后的剩余Reply
        while(m_zReplyPend)
            readReply();

        //--写入命令行
        this.m_oCtrlWriter.write(sCommand);
        // A null parameter sends the bare command. "CWD" with "/pub" is written as "CWD /pub"
        // followed by CRLF.
        if(sParameter!=null)
        {
            this.m_oCtrlWriter.write(' ');
            this.m_oCtrlWriter.write(sParameter);
        }
        // RFC 959 requires CRLF to end every command line, and the server waits for it before
        // answering.
        this.m_oCtrlWriter.write(CRLF,0,2);

        //--发送并清空缓冲区
        this.m_oCtrlWriter.flush();
        // Listeners see the command and parameter after the flush and before the reply is read.
        // For PASS this includes the password text.
        m_oAllListener.fireCommandSent(sCommand,sParameter);

        //--返回返回码
        return this.readReply();
    }//public int issueCommand(String sCommand, String sParameter)


    /**
     * Like every command method below, it returns the reply code and leaves the full reply in the
     * shared reply fields.
     */
    public int user(String sUserName) throws IOException
    {
        return this.issueCommand("USER",sUserName);
    }
    public int pass(String sUserPass) throws IOException
    {
        return this.issueCommand("PASS",sUserPass);
    }
    public int acct(String sAcctPass) throws IOException
    {
        return this.issueCommand("ACCT",sAcctPass);
    }
    public int cwd(String sPathname) throws IOException
    {
        return this.issueCommand("CWD",sPathname);
    }
    public int cdup() throws IOException
    {
        return this.issueCommand("CDUP",null);
    }
    public int smnt(String sPathname) throws IOException
    {
        return this.issueCommand("SMNT",sPathname);
    }
    public int rein() throws IOException
    {
        return this.issueCommand("REIN",null);
    }
    /**
     * close sends this with a short timeout and ignores its errors.
     */
    public int quit()    throws IOException
    {
        return this.issueCommand("QUIT",null);
    }
	/**
	 * The scratch buffer is shared by every method that formats a parameter. Each one clears it
	 * first, and toString gives a new String before the command is sent.
	 */
	public int port(String sHost,int iPort)	throws IOException
	{
		StringBuffer oBuilder=this.m_oCtrlBuffer;
  		oBuilder.setLength(0);
   		oBuilder.append(sHost.replace('.', ','));
   		// Worked example: port 50000 becomes 50000>>>8 = 195 and 50000&0xff = 80, and 195*256 + 80
   		// = 50000, so the argument ends ",195,80".
   		oBuilder.append(',').append(iPort >>> 8);
   		oBuilder.append(',').append(iPort & 0xff);
		return this.issueCommand("PORT",oBuilder.toString());
	}//public int port(String sHost,int iPort)
	public int port(InetAddress oInet,int iPort)	throws IOException
	{
		return port(oInet.getHostAddress(),iPort);
	}//public int port(InetAddress oInet,int iPort)	throws IOException
	/**
	 * openDataConnByPASV parses the 227 reply of this command.
	 */
	public int pasv()	throws IOException
	{
		return this.issueCommand("PASV",null);
	}//public int pasv()	throws IOException

    /**type/stru/mode命令的参数为代码字符的值,所以自动转成char*/
	public int type(int iDataType)	throws IOException
	{
		// The type code is sent as the single character whose code equals the int value.
		StringBuffer oBuilder=this.m_oCtrlBuffer;
		oBuilder.setLength(0);
		oBuilder.append((char)iDataType);
		return this.issueCommand("TYPE",oBuilder.toString());
	}//public int type(int iDataType)	throws IOException
	public int type(int iDataType,int iFormCode)	throws IOException
	{
		StringBuffer oBuilder=this.m_oCtrlBuffer;
		oBuilder.setLength(0);
		// The type and form codes become one character each, separated by a space.
		oBuilder.append((char)iDataType).append(' ').append((char)iFormCode);
		return this.issueCommand("TYPE",oBuilder.toString());
	}//public int type(int iDataType,int iFormCode)	throws IOException
	/**
	 * Like type, the structure code is sent as one character built from the int value.
	 */
	public int stru(int iStructure)	throws IOException
	{
		StringBuffer oBuilder=this.m_oCtrlBuffer;
		oBuilder.setLength(0);
		oBuilder.append((char)iStructure);
		return this.issueCommand("STRU",oBuilder.toString());
	}//public int stru(int iStructure)	throws IOException
	public int mode(int iMode)	throws IOException
	{
		StringBuffer oBuilder=this.m_oCtrlBuffer;
		oBuilder.setLength(0);
		oBuilder.append((char)iMode);
		return this.issueCommand("MODE",oBuilder.toString());
	}//public int mode(int iMode)	throws IOException

    public int retr(String sPathname) throws IOException
    {
        return this.issueCommand("RETR",sPathname);
    }
	public int stor(String sPathname)	throws IOException
	{
		return this.issueCommand("STOR",sPathname);
	}
    public int stou() throws IOException
    {
        return this.issueCommand("STOU",null);
    }
	public int appe(String sPathname)	throws IOException
	{
		return this.issueCommand("APPE",sPathname);
	}
    public int allo(int iFileSize) throws IOException
    {
		StringBuffer oBuilder=this.m_oCtrlBuffer;
		oBuilder.setLength(0);
        oBuilder.append(iFileSize);
        return this.issueCommand("ALLO",oBuilder.toString());
    }
	/**
	 * Sends the size, " R " and the page size, so 1000 and 512 give "1000 R 512".
	 */
	public int allo(int iFileSize,int iPageSize) throws IOException
    {
        StringBuffer oBuilder=this.m_oCtrlBuffer;
        oBuilder.setLength(0);
        oBuilder.append(iFileSize).append(" R ").append(iPageSize);
        return this.issueCommand("ALLO",oBuilder.toString());
    }
    /**
     * The offset is written in decimal. sendResumeOffset expects 350 in reply.
     */
    public int rest(long iOffset) throws IOException
    {
		StringBuffer oBuilder=this.m_oCtrlBuffer;
		oBuilder.setLength(0);
        oBuilder.append(iOffset);
        return this.issueCommand("REST",oBuilder.toString());
    }
    public int rnfr(String sOldPathname) throws IOException
    {
        return this.issueCommand("RNFR",sOldPathname);
    }
    public int rnto(String sNewPathname) throws IOException
    {
        return this.issueCommand("RNTO",sNewPathname);
    }
    /**
     * Goes through issueCommand, so any reply pending after a 1xx is read before ABOR is written.
     */
    public int abor()    throws IOException
    {
        return this.issueCommand("ABOR",null);
    }
	public int dele(String sPathname)	throws IOException
	{
		return this.issueCommand("DELE",sPathname);
	}//public int dele(String sPathname) throws IOException
	public int rmd(String sPathname)	throws IOException
	{
		return this.issueCommand("RMD",sPathname);
	}//public int rmd(String sPathname)	throws IOException
    public int mkd(String sPathname) throws IOException
    {
        return this.issueCommand("MKD",sPathname);
    }
	public int pwd()	throws IOException
	{
		return this.issueCommand("PWD",null);
	}//public int pwd()	throws IOException
    public int list(String sPathname) throws IOException
    {
        return this.issueCommand("LIST",sPathname);
    }
    public int nlst(String sPathname) throws IOException
    {
        return this.issueCommand("NLST",sPathname);
    }
	public int site(String sParameter) throws IOException
	{
		return this.issueCommand("SITE",sParameter);
	}//public int site(String sParameter) throws IOException
	public int syst()	throws IOException
	{
		return this.issueCommand("SYST",null);
	}//public int syst()	throws IOException
    public int stat(String sPathname) throws IOException
    {
        return this.issueCommand("STAT",sPathname);
    }
    public int help(String sLineLabel) throws IOException
    {
        return this.issueCommand("HELP",sLineLabel);
    }
    public int noop()    throws IOException
    {
        return this.issueCommand("NOOP",null);
    }
    public int eprt(InetAddress oInet,int iPort) throws IOException
    {
    	String sHost=oInet.getHostAddress();
		StringBuffer oBuilder=this.m_oCtrlBuffer;
  		oBuilder.setLength(0);
   		oBuilder.append('|');
   		// An address text containing ':' is taken as IPv6 (family 2), anything else as IPv4
   		// (family 1).
   		oBuilder.append((sHost.indexOf(':')>=0 ? '2':'1'));
   		oBuilder.append('|');
   		oBuilder.append(sHost);
   		oBuilder.append('|');
   		oBuilder.append(iPort);
   		oBuilder.append('|');
		return this.issueCommand("EPRT",oBuilder.toString());
    }//public int eprt(InetAddress oInet,int iPort) throws IOException
    /**
     * openDataConnByPASV calls this with null, which sends a bare EPSV with no protocol argument.
     */
    public int epsv(String sNetPrt) throws IOException
    {
        return this.issueCommand("EPSV",sNetPrt);
    }//public int epsv(String sNetPrt) throws IOException
    /**
     * MDTM and SIZE go through issueCommand like the others, and the caller reads the value from
     * the reply line.
     */
    public int mdtm(String sPathname) throws IOException
    {
        return this.issueCommand("MDTM",sPathname);
    }
    public int size(String sPathname) throws IOException
    {
        return this.issueCommand("SIZE",sPathname);
    }
}//class FtpClientPI
