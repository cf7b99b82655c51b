/*
 * Starts a refresh by asking the bound channel to update. With no channel bound, nothing would
 * ever finish the refresh, so the header is closed at once.
 */
package com.app.vodioapp.ui.controls;

/**
 * Pull-to-refresh on a channel grid: the channel drops its videos and loads them again; its
 * onDataRefreshed then closes the header.
 */
final class ChannelRefreshListener {

    private ChannelFragmentView view;

    ChannelRefreshListener(ChannelFragmentView view) {
        this.view = view;
    }

    final void onRefresh(VodioPullToRefreshListView list) {
        if (this.view.channel != null) {
            this.view.channel.update();
        } else {
            list.onRefreshComplete();
        }
    }
}
