/*
 * Declares an empty base type that ChannelSftp extends.
 */
package com.calbedor.net.ssh;

public class Channel {
}
