/*
 * Declares the calls a video player answers: sizing, preparing a Video, play and pause, seeking by
 * fraction, HD choice and listener registration. PlayerControlListener is the matching callback
 * side that addListener and removeListener manage.
 */
package com.app.vodioapp.ui.interfaces;

import com.app.account.Video;

/**
 * A video player: the composite player view and each of its child players.
 */
public interface PlayerControl {
    void seek(float fraction, boolean dragging);

    void setHD(boolean hd);

    boolean isRemote();

    boolean setSize(int width, int height);

    boolean prepare(Video source);

    boolean addListener(PlayerControlListener listener);

    void reset();

    boolean removeListener(PlayerControlListener listener);

    int getVideoWidth();

    int getVideoHeight();

    boolean isReady();

    boolean isPlaying();

    void pause();

    void play();

    /** Milliseconds. */
    int getDuration();
}
