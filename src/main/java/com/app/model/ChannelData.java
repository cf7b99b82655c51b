package com.app.model;

/**
 * The data behind a channel cell; every com.app.account.Channel is one.
 */
public interface ChannelData {
}
