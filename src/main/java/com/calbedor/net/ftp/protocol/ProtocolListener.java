package com.calbedor.net.ftp.protocol;

import java.util.EventListener;

/**
 * 定义FTP协议事件处理监听接口<br>
 * @see com.calbedor.net.ftp.protocol.ProtocolEvent
 */

public interface ProtocolListener extends EventListener {

    /**
     * 当客户程序发送FTP命令时触发此事件
     * @param event FTP协议事件
     */
    void onCommandSent(ProtocolEvent event);
    
    /**
     * 当客户程序收到服务器返回的消息时触发此事件
     * @param event FTP协议事件
     */
    void onReplyReceived(ProtocolEvent event);
    
    /**
     * 当主动模式监听远程连接超时时触发此事件
     * @param event FTP协议事件
     */
    void onActiveTimeout(ProtocolEvent event);
    
    /**
     * 当被动模式获取地址后连接远程主机超时时触发此事件 
     * @param event FTP协议事件
     */
    void onPassiveTimeout(ProtocolEvent event);
    
    /**
     * 当客户端数据连接打开时触发此事件
     * @param event FTP协议事件
     */
    void onDataConnectionOpen(ProtocolEvent event);
    
    /**
     * 当客户端数据连接关闭时触发此事件
     * @param event FTP协议事件
     */
    void onDataConnectionClose(ProtocolEvent event);
}
