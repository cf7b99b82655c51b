/*
 * Toggles the channel strip on each click by asking isHidden and then calling show or hide.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;

/**
 * The strip header's open/close button shows a hidden strip and hides a shown one.
 */
final class OpenCloseClickListener implements View.OnClickListener {

    private VideoViewChannelStrip strip;

    OpenCloseClickListener(VideoViewChannelStrip strip) {
        this.strip = strip;
    }

    @Override
    public final void onClick(View v) {
        // The strip's own state decides the direction, so each tap follows whatever isHidden
        // reports at that moment.
        if (this.strip.isHidden()) {
            this.strip.show();
        } else {
            this.strip.hide();
        }
    }
}
