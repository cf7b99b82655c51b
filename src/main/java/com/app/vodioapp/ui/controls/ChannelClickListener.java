/*
 * Handles a tap on a strip cell. It reports the position to the strip's listener if one is set,
 * then marks that position as selected; selection happens even when there is no listener.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped strip cell selects that video and is marked as selected.
 */
final class ChannelClickListener implements AdapterView.OnItemClickListener {

    private VideoViewChannelStrip strip;

    ChannelClickListener(VideoViewChannelStrip strip) {
        this.strip = strip;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.strip.listener != null) {
            this.strip.listener.onChannelSelected(position);
        }
        this.strip.setSelectedIndex(position);
    }
}
