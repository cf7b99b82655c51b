/*
 * Carries the page number and the Channel's generation at request time back to the channel, which
 * drops answers from before its last update.
 */
package com.app.vodioapp.ui.lifecycle;

import com.app.api.VideoList;
import com.app.common.ResultCallback;

import java.util.List;

/**
 * Receives one page of a Channel's videos (a list of Video) and hands it to the channel.
 */
final class VideoPageCallback implements ResultCallback {
    private Channel channel;
    private int page;
    private int generation;

    VideoPageCallback(Channel channel, int page, int generation) {
        this.channel = channel;
        this.page = page;
        this.generation = generation;
    }

    @Override
    public final void onSuccess(Object result) {
        // The result has to be a VideoList that is also a List; its getTotal becomes the channel's
        // video count.
        channel.onPageLoaded(page, generation, (List) result, ((VideoList) result).getTotal());
    }

    @Override
    public final void onFailure(Throwable error) {
        channel.onPageFailed(page, generation);
    }
}
