/*
 * Both getInstance and create return null; the constructor is protected.
 */
package com.calbedor.net.proxy;

public class ProxyFactory
{
	public static ProxyFactory getInstance()
	{
		return null;
	}
	
	protected ProxyFactory()
	{
		
	}
	
	public Proxy create(String name)
	{
		return null;
	}
}
