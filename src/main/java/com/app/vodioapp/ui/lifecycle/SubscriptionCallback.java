/*
 * Remembers the channel and its former index, so a refused change can be reversed through
 * ChannelList.undo.
 */
package com.app.vodioapp.ui.lifecycle;

import com.app.common.ResultCallback;

/**
 * Answer of the server to a subscribe (index -1) or unsubscribe of a playlist channel; a failure undoes it.
 */
final class SubscriptionCallback implements ResultCallback {
    private ChannelList playlist;
    private Channel channel;
    private int index;

    SubscriptionCallback(ChannelList playlist, Channel channel, int index) {
        this.playlist = playlist;
        this.channel = channel;
        this.index = index;
    }

    /**
     * Success needs nothing, because the playlist already shows the change.
     */
    @Override
    public final void onSuccess(Object result) {
    }

    @Override
    public final void onFailure(Throwable error) {
        playlist.undo(channel, index);
    }
}
