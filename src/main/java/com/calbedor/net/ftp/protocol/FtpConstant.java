package com.calbedor.net.ftp.protocol;

/**
 * 协议中使用的一些常量
 */
public interface FtpConstant {
    
    /**
     * 协议默认命令端口
     */
    int DEFAULT_CONTROL_PORT      = 21;
    /**
     * 协议默认名称编码
     */
    String DEFAULT_CONTROL_ENCODING  = "GBK";
    /**
     * 协议默认数据传输缓冲区大小
     */
    int DEFAULT_BUFFER_SIZE      = 8192;
    /**
     * 协议默认数据链接监听超时
     */
    int DEFAULT_DATA_TIMEOUT    = 1000;
    /**
     * 协议默认命令返回等待超时
     */
    int DEFAULT_WAIT_TIMEOUT    = 1000;
    /**
     * 协议默认命令监听超时，0表示不会超时
     */
    int DEFAULT_CONTROL_TIMEOUT= 0;
    
    /** 表示数据使用ASCII编码传输 */
    int DATA_TYPE_ASCII          = 'A';
    /** 表示数据使用EBCDIC编码传输 */
    int DATA_TYPE_EBCDIC        = 'E';
    /** 表示数据使用图象二进制传输 */
    int DATA_TYPE_IMAGE          = 'I';
    /** 表示数据使用本地方式传输 */
    int DATA_TYPE_LOCAL          = 'L';
    
    /** 表示给没有办法打印的数据进行打印的编码 */
    int FORMAT_NON_PRINT         = 'N';
    /** 表示数据的之间按telnet、ASCII或EBCDIC字符序传比CR和LF字符编码的方式传输 */
    int FORMAT_TELNET            = 'T';
    /** 表示数据中所有的垂直格式信息被打印 */
    int FORMAT_CARRIAGE          = 'C';
    
    /** 表示数据以无格式的字节流方式传输 */
    int STRUCTURE_FILE           = 'F';
    /** 表示文件是网络虚拟终端(NVT)可打印的文本文件，用file-data表示可打印文本行，以CRLF和&lt;newline&gt;字符隔行 */
    int STRUCTURE_RECORD         = 'R';
    /** 表示每一个逻辑的有头标的分段从文件发送出去，似乎无任何信息在呼叫之间传输 */
    int STRUCTURE_PAGE           = 'P';
    
    /** 表示通过用字节流的典型格式传输，数据作为字节流发送出去，据说数据的EOF是通过发方关闭数据连接表示的 */
    int MODE_STREAM              = 'S';
    /** 表示数据被发成离散的一系列数据块，协议从数据块的有效数据中除去EOF信息 */
    int MODE_BLOCK               = 'B';
    /** 表示数据以Run-Length Encoded的方式传输，如果127个一样的数据项按 3或4字节数据量方式传输 */
    int MODE_COMPRESS            = 'C';
    
    /** 表示该功能未使用 */
    int FEATURE_DISABLED    = 0;
    /** 表示该功能正在使用 */
    int FEATURE_ENABLED        = 1;
    /** 表示该功能的状态未知 */
    int FEATURE_UNKNOWN        = -1;
    
    /** 表示ABOR命令 */
    int COMMAND_ABOR        = 0;
    /** 表示ACCT命令 */
    int COMMAND_ACCT        = 1;
    /** 表示ALLO命令 */
    int COMMAND_ALLO        = 2;
    /** 表示APPE命令 */
    int COMMAND_APPE        = 3;
    /** 表示CDUP命令 */
    int COMMAND_CDUP        = 4;
    /** 表示CWD命令 */
    int COMMAND_CWD            = 5;
    /** 表示DELE命令 */
    int COMMAND_DELE        = 6;
    /** 表示EPRT命令 */
    int COMMAND_EPRT        = 7;
    /** 表示EPSV命令 */
    int COMMAND_EPSV        = 8;
    /** 表示HELP命令 */
    int COMMAND_HELP        = 9;
    /** 表示LIST命令 */
    int COMMAND_LIST        = 10;
    /** 表示MDTM命令 */
    int COMMAND_MDTM        = 11;
    /** 表示MKD命令 */
    int COMMAND_MKD            = 12;
    /** 表示MODE命令 */
    int COMMAND_MODE        = 13;
    /** 表示NLST命令 */
    int COMMAND_NLST        = 14;
    /** 表示NOOP命令 */
    int COMMAND_NOOP        = 15;
    /** 表示PASS命令 */
    int COMMAND_PASS        = 16;
    /** 表示PASV命令 */
    int COMMAND_PASV        = 17;
    /** 表示PORT命令 */
    int COMMAND_PORT        = 18;
    /** 表示PWD命令 */
    int COMMAND_PWD            = 19;
    /** 表示QUIT命令 */
    int COMMAND_QUIT        = 20;
    /** 表示REIN命令 */
    int COMMAND_REIN        = 21;
    /** 表示REST命令 */
    int COMMAND_REST        = 22;
    /** 表示RETR命令 */
    int COMMAND_RETR        = 23;
    /** 表示RMD命令 */
    int COMMAND_RMD            = 24;
    /** 表示RNFR命令 */
    int COMMAND_RNFR        = 25;
    /** 表示RNTO命令 */
    int COMMAND_RNTO        = 26;
    /** 表示SITE命令 */
    int COMMAND_SITE        = 27;
    /** 表示SIZE命令 */
    int COMMAND_SIZE        = 28;
    /** 表示SMNT命令 */
    int COMMAND_SMNT        = 29;
    /** 表示STAT命令 */
    int COMMAND_STAT        = 30;
    /** 表示STOR命令 */
    int COMMAND_STOR        = 31;
    /** 表示STOU命令 */
    int COMMAND_STOU        = 32;
    /** 表示STRU命令 */
    int COMMAND_STRU        = 33;
    /** 表示SYST命令 */
    int COMMAND_SYST        = 34;
    /** 表示TYPE命令 */
    int COMMAND_TYPE        = 35;
    /** 表示USER命令 */
    int COMMAND_USER        = 36;
    
    /** 表示命令的数量 */
    int COMMAND_NUMBER      = 256;

}
