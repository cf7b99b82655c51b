/*
 * Lets the grid appear while the overlay fades and act again once it has finished.
 */
package com.app.vodioapp.ui.listeners;

/**
 * Hears the loading overlay of a channel grid: fading out, then gone.
 */
public interface ChannelLoadingListener {
    void showList();

    void onLoadingFinished();
}
