/*
 * Keeps the protocol listeners of one event source in a growable array and dispatches events to
 * them. Each fire method builds one ProtocolEvent carrying the stored source and passes that same
 * object to every registered listener in the order they were added. Adding and removing keep
 * listeners packed at indices 0 to m_iCount-1 with no duplicate instances, and the mutating and
 * firing methods are all synchronized on the container.
 */
package com.calbedor.net.ftp.protocol;

import java.net.ServerSocket;

/**
 * 定义事件处理器容器
 */

class ProtocolListenerContainer {
	
    /** 事件处理器的发送者 */
    private Object m_oSource;
    /** 事件处理器的数量 */
    private int    m_iCount = 0;
    /** 事件处理器的容器 */
    private ProtocolListener[] m_oContainer;
    
    /**
     * @param source 指定建立事件处理器容器的发送者
     */
    ProtocolListenerContainer(Object source) {
        m_oSource = source;
        // Starts with room for 16 listeners; addProtocolListener doubles the capacity whenever it
        // is full.
        m_oContainer = new ProtocolListener[16];
    }
    
    /**
     * 触发客户端数据连接监听超时事件
     * @param server 指定连接的服务器
     * @param iTimeout 监听的超时时间
     */
    synchronized void fireActiveTimeout(ServerSocket server, int iTimeout) {
    	if (m_iCount <= 0)    return;
        
        // The count is read once, so a listener added from inside a callback is not called in this
        // round.
        int iCount = m_iCount;
        
        //连接主机和端口
        int iPort = server.getLocalPort();
        // The event carries the listening socket's local address and port plus the timeout, built
        // with the constructor that marks it neither command nor reply.
        String sHost = server.getInetAddress().getHostAddress();
        //构造事件
        ProtocolEvent event = 
        	new ProtocolEvent(m_oSource, sHost, iPort, iTimeout);
        ProtocolListener[] list = m_oContainer;
        
        //触发所有事件处理器
        for (int i = 0; i < iCount; i++) {
            list[i].onActiveTimeout(event);
        }
    }
    
    /**
     * 触发客户端命令发送事件
     * @param command Command
     * @param message
     */
    synchronized void fireCommandSent(String command, String message) {
        if (m_iCount <= 0)    return;
        
        int iCount = m_iCount;
        
        //构造事件
        ProtocolEvent event = 
            new ProtocolEvent(m_oSource, command, message);
        ProtocolListener[] list = m_oContainer;
        
        //触发所有事件处理器
        for (int i = 0; i < iCount; i++) {
            list[i].onCommandSent(event);
        }
    }
    
    /**
     * 触发客户端返回事件
     * @param replyCode
     * @param message
     */
    synchronized void fireReplyReceived(int replyCode, String message) {
        if (m_iCount <= 0)    return;
        
        int iCount = m_iCount;
        //构造事件
        ProtocolEvent event = 
            new ProtocolEvent(m_oSource, replyCode, message);
        ProtocolListener[] list = m_oContainer;
        
        //触发所有事件处理器
        for (int i = 0; i < iCount; i++) {
            list[i].onReplyReceived(event);
        }
    }
    
    /**
     * 给事件处理器容器添加一个事件处理器
     * @param listener 事件处理器接口
     */
    synchronized void addProtocolListener(ProtocolListener listener) {
        int i;
        if (listener == null)    return;
        
        //首先确保有空的位置并自动扩展容器容量
        if (m_iCount >= m_oContainer.length) {
            // Capacity doubles, for example from 16 to 32, copying existing listeners in order
            // before the duplicate check below.
            ProtocolListener[] newContainer = new ProtocolListener[m_iCount * 2];
                for (i = 0; i < m_iCount; i++) {
                newContainer[i] = m_oContainer[i];
            }
            m_oContainer = newContainer;
        }
        //查询容器，防止相同的处理器被重复添加
        for (i = 0; i < m_iCount; i++) {
            // Identity comparison: one instance is stored once, while two distinct objects are
            // both kept.
            if (listener == m_oContainer[i]) return;
        }
        //添加
        m_oContainer[m_iCount++] = listener;
    }
    
    /**
     * 在事件处理器容器中删除指定的事件处理器
     * @param listener 指定的事件处理器
     */
    synchronized void removeProtocolListener(ProtocolListener listener) {
        int i, iFound = -1;
        if (listener == null)    return;
        if (m_iCount == 0)      return;
        
        //查询容器，查找此事件处理器
        for (i = 0; i < m_iCount; i++) {
            if (listener == m_oContainer[i]) {
                iFound = i;
                break;
            }
        }
        //如果找到就删除，并将其后的处理器依次前移
        if (iFound >= 0) {
            // Later listeners shift left by one, so removing index 1 of [A,B,C] gives [A,C], and
            // the freed last slot is nulled.
            m_iCount--;
            for (i = iFound; i <= m_iCount; i++) {
                m_oContainer[i] = i < m_iCount ? m_oContainer[i + 1] : null;
            }
            m_oContainer[m_iCount] = null;
        }
    }
    
    /**
     * 判断是否含有事件处理器
     * @return 含有返回true，否则为false
     */
    public boolean hasListener() {
        if (m_iCount > 0)    return true;
            else            return false;
    }
    
    /**
     * 返回容器中事件处理器的数量
     * @return 容器中事件处理器的数量
     */
    public int size() { 
        return m_iCount;
    }
}
