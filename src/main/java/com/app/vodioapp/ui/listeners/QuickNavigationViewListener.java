/*
 * Two independent callbacks: one carries the picked Channel, the other is an argument-free signal
 * that the view's animation has ended.
 */
package com.app.vodioapp.ui.listeners;

import com.app.vodioapp.ui.lifecycle.Channel;

/**
 * Hears the quick-navigation view: a channel tile was picked, and the view finished its show/hide run.
 */
public interface QuickNavigationViewListener {
    void onQuickNavigationShown();

    void onChannelSelected(Channel channel);
}
