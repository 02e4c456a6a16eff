package com.calbedor.net.ftp;

/**
 * <P>This exception is a warning of the FTP client.</P>
 */
public class FtpWarning extends RuntimeException
{

	/**
	 * Keep this value fixed so that previously serialized warnings still deserialize.
	 */
	private static final long serialVersionUID = 6219029372049071228L;

	/**
	 * Constructor of FTP warning.
	 */
	public FtpWarning()
    {
        // As a RuntimeException this can pass through methods that declare only IOException. A
        // catch of IOException or FtpException does not catch it.
        super();
    }

	/**
	 * Constructor of FTP warning.
	 * @param message The message.
	 */
    public FtpWarning(String message)
    {
        super(message);
    }

    /**
     * Constructor of FTP warning.
     * @param cause The cause.
     */
    public FtpWarning(Throwable cause)
    {
        super(cause);
    }

    /**
     * Constructor of FTP warning.
     * @param message The message.
     * @param cause The cause.
     */
    public FtpWarning(String message, Throwable cause)
    {
        super(message, cause);
    }
}
