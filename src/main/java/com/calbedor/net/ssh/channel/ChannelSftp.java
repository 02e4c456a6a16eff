/*
 * Declares an empty subclass of Channel that adds no members.
 */
package com.calbedor.net.ssh.channel;

import com.calbedor.net.ssh.Channel;

public class ChannelSftp extends Channel {
}
