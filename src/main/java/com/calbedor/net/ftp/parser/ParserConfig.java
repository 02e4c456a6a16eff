/*
 * Declares an empty public class with no fields or methods.
 */
package com.calbedor.net.ftp.parser;

public class ParserConfig {
}
