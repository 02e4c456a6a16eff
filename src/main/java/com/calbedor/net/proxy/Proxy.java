/*
 * Abstract proxy type whose single constant, TYPE_SOCKS, equals zero.
 */
package com.calbedor.net.proxy;

public abstract class Proxy
{
	public static final int TYPE_SOCKS = 0;
}
