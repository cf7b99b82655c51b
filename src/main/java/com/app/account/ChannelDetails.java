package com.app.account;

/**
 * The full description of one channel as user/get_channel answers it.
 */
public interface ChannelDetails extends Channel {
}
