/*
 * Read side of one channel's video list. Callers register a ChannelListener, call load for a
 * range, and read cells by index once they arrive, alongside the channel's title and its Channel
 * object.
 */
package com.app.vodioapp.ui.data;

import com.app.account.Channel;
import com.app.vodioapp.ui.lifecycle.ChannelListener;
import com.app.vodioapp.ui.lifecycle.VideoCell;

/**
 * The video list of one channel as the video screen and its strip see it.
 */
public interface ChannelDataSource {
    void addListener(ChannelListener listener);

    void removeListener(ChannelListener listener);

    int getVideoCount();

    /** Null while the video at index is not loaded. */
    VideoCell getVideo(int index);

    /** Loads the videos from start on; each arrives through ChannelListener.onItemUpdated. */
    void load(int start, int count);

    void setCurrentIndex(int index);

    String getTitle();

    Channel getActiveChannel();
}
