/*
 * Implementers receive the chosen Channel object itself, and a separate argument-free notice when
 * the overlay is removed.
 */
package com.app.vodioapp.ui.listeners;

import com.app.vodioapp.ui.lifecycle.Channel;

/**
 * Hears the channel pager: a channel was chosen, and a channel's loading overlay went away.
 */
public interface ChannelSelectionListener {
    void onChannelSelected(Channel channel);

    void onChannelLoadingViewRemoved();
}
