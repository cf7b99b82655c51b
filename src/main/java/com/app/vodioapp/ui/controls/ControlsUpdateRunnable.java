/*
 * Re-applies the container's toolbar and the controls' button layout, but only when the purchase
 * manager reports that it is available.
 */
package com.app.vodioapp.ui.controls;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.activities.MainActivity;

final class ControlsUpdateRunnable implements Runnable {

    private VideoPlayerContainer container;

    ControlsUpdateRunnable(VideoPlayerContainer container) {
        this.container = container;
    }

    @Override
    public final void run() {
        // Nothing is set up while the player session is still unavailable (no purchase yet).
        if (MainActivity.getPurchaseManager().isAvailable()) {
            this.container.setupToolbar();

            VideoViewPlayerControlsSuperView controlsView = (VideoViewPlayerControlsSuperView) this.container.findViewById(R.id.video_player_container_controls_superview);
            // The controls superview may be missing from the layout, in which case only the
            // toolbar is set up.
            if (controlsView != null) {
                controlsView.layoutButtons();
            }
        }
    }

}
