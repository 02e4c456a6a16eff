/*
 * Declares an empty public class with no fields or methods.
 */
package com.calbedor.net.ftp.protocol;

public class FtpServerPI {
}
