/*
 * When a pull starts on a channel list, sets the pull header's label to the channel title. It does
 * nothing while no channel is bound.
 */
package com.app.vodioapp.ui.controls;

/**
 * A pull on a channel grid begins: the header shows the channel's title.
 */
final class ChannelPullListener {

    private ChannelFragmentView view;

    ChannelPullListener(ChannelFragmentView view) {
        this.view = view;
    }

    final void onPull(VodioPullToRefreshListView list) {
        if (this.view.channel != null) {
            list.getHeader().setLabel(this.view.channel.getTitle());
        }
    }
}
