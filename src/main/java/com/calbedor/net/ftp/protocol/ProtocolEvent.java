package com.calbedor.net.ftp.protocol;

import java.util.EventObject;

/**
 * 定义FTP协议事件类<br>
 */

public class ProtocolEvent extends EventObject {

	private static final long serialVersionUID = -9075362530275442527L;
	
	/** 服务器返回代码 */
    private int     m_iReplyCode;
    /** 用户发送的命令 */
    private String  m_sCommand;
    /** 服务器返回或客户端发送的消息内容 */
    private String  m_sMessage;
    /** 服务器返回代码类型，true: server; false: client */
    private boolean m_zReply;
    /** 客户端返回代码类型，true: client; false: server */
    private boolean m_zCommand;
    
    /** 远程主机名或主机IP */
    private String m_sRemoteHost;
    /** 远程主机端口 */
    private int    m_iRemotePort;
    /** 超时时间 */
    private int    m_iTimeOut;

    /**
     * @param source    指定发送事件对象，为FtpClient或FtpServer对象
     * @param replyCode 协议返回的标准中定义的消息返回代码由3个字节组成，
     *                  格式为XYZ。前面的X代表系统状态；中间的Y代表系统通道状态；
     *                  后面的Z代表错误级别和错误分类。返回代码具体参照协议说明。
     * @param message   协议返回的具体描述信息
     */
    public ProtocolEvent(Object source, int replyCode, String message) {
        super(source);
        m_iReplyCode= replyCode;
        m_sMessage  = message;
        // Reply event: isReply is true and isCommand false; remote host stays null, and port and
        // timeout stay 0.
        m_zReply    = true;
        m_zCommand  = false;
        m_sCommand  = null;
    }
    
    /**
     * @param source    指定发送事件对象，为FtpClient或FtpServer对象
     * @param command   发送的协议命令
     * @param message   发送的参数
     */
    public ProtocolEvent(Object source, String command, String message) {
        super(source);
        // Command event: the reply code is 0 and isCommand is true.
        m_iReplyCode= 0;
        m_sCommand  = command;
        m_sMessage  = message;
        m_zReply    = false;
        m_zCommand  = true;
    }
    
    /**
     * Timeout event: both isReply and isCommand are false, which is how listeners tell it apart.
     * Reply code is 0; command and message are null.
     */
    public ProtocolEvent(Object source, String host, int port, int time) {
    	super(source);
        m_zReply    = false;
        m_zCommand  = false;
        
        m_sRemoteHost = host;
        m_iRemotePort = port;
        m_iTimeOut    = time;	
    }

    /**
     * 获得远程主机名或主机IP<br>
     * 如果返回null，标识不是远程端口错误<br>
     * @return	远程主机名或主机IP
     */
    public String getRemoteHost() {
    	// This is only set by the four-argument constructor, so it is null for reply and command
    	// events.
    	return m_sRemoteHost;
    }
    
    /**
     * 获得远程端口号<br>
     * 如果返回0，标识不是远程端口错误<br>
     * @return	远程端口号
     */
    public int getRemotePort(){
    	return m_iRemotePort;
    }
    
    /**
     * 获得端口监听的超时时间<br>
     * 如果返回0，标识不是远程端口错误<br>
     * @return	端口监听的超时时间
     */
    public int getTimeOut() {
    	return m_iTimeOut;
    }
    
    /**
     * 获得协议返回代码
     * @return 协议返回代码
     */
    public int getReplyCode() {
        return m_iReplyCode;
    }
    
    /**
     * 获得发送的协议命令
     * @return 发送的协议命令
     */
    public String getCommand() {
        return m_sCommand;
    }
    
    /**
     * @return 返回具体的消息内容，如果为发送的消息，则返回发送的参数命令
     */
    public String getMessage() {
        return m_sMessage;
    }
    
    /**
     * 返回是否为命令发送事件
     * @return 返回是否为命令发送事件，true为命令事件
     */
    public boolean isCommand() {
        return m_zCommand;
    }
    
    /**
     * 返回是否为服务器返回事件
     * @return 返回是否为服务器返回事件，true为返回事件
     */
    public boolean isReply() {
        return m_zReply;
    }
}
