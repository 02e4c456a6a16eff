/*
 * Declares an empty public class with no fields or methods.
 */
package com.calbedor.net.ssh;

public class Session {
}
