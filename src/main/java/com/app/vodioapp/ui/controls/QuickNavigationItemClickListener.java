/*
 * Handles a tap on a channel tile by hiding the overlay and passing the tile's channel to the
 * view's listener.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;

/**
 * A tapped channel tile: the overlay slides away and the listener switches to that channel.
 */
final class QuickNavigationItemClickListener implements View.OnClickListener {

    private ChannelsQuickNavigationView view;

    QuickNavigationItemClickListener(ChannelsQuickNavigationView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        this.view.hide();
        if (this.view.listener != null) {
            // The clicked view has to be a ChannelsQuickNavigationItemView. The overlay hides even
            // when no listener is set.
            this.view.listener.onChannelSelected(((ChannelsQuickNavigationItemView) v).getChannel());
        }
    }
}
