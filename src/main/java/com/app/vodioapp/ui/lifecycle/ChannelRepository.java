/*
 * Maps a channel id to its single UI Channel, creating it on first request and returning the
 * existing one afterwards.
 */
package com.app.vodioapp.ui.lifecycle;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one UI Channel per channel id for the whole app, so every screen shares its loaded videos and listeners.
 */
public class ChannelRepository {
    /**
     * Entries are never removed, so a Channel and its loaded cells live as long as the repository.
     */
    private Map channels = new HashMap();

    /** A newer server object for a known id (an account that got linked) replaces the wrapped one. */
    final Channel get(com.app.account.Channel item, Context context) {
        Channel channel = (Channel) channels.get(item.getId());
        if (channel == null) {
            channel = new Channel(item, context);
            channels.put(item.getId(), channel);
        }
        // Runs for new and existing entries alike, so the newest server object always wins.
        channel.item = item;
        return channel;
    }

    final Channel find(String id) {
        return (Channel) channels.get(id);
    }
}
