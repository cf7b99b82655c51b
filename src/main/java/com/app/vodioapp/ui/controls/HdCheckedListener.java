/*
 * Handles the HD toggle by showing a brief notification, storing the choice and switching the
 * player. The popup text follows the new checked state and sits at the container's vertical
 * centre. The choice is written to the user configuration when there is one, and the player's HD
 * mode is always set last.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;
import android.widget.CompoundButton;

import com.app.account.ConfigKey;
import com.app.account.UserConfiguration;
import com.app.auto_tv.R;
import com.app.vodioapp.ui.dialogs.NotificationPopup;
import com.app.vodioapp.ui.interfaces.VideoPlayer;

final class HdCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private VideoPlayerContainer container;
    private VideoPlayer          controller;
    private UserConfiguration    configuration;

    HdCheckedListener(VideoPlayerContainer container, VideoPlayer controller, UserConfiguration configuration) {
        this.container = container;
        this.controller = controller;
        this.configuration = configuration;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        String message;
        if (isChecked) {
            message = this.container.getResources().getString(R.string.popup_notification_hd_enabled);
        } else {
            message = this.container.getResources().getString(R.string.popup_notification_hd_disabled);
        }

        NotificationPopup popup = new NotificationPopup(this.container.getContext());
        // The popup is placed at the container's on-screen centre rather than at the button.
        popup.setAnchorY(this.container.getCenterOnScreen());
        popup.setText(message);
        popup.setDuration(1000);
        // The player is cast to View here, so any VideoPlayer passed in must also be a View, or
        // this line throws ClassCastException.
        popup.show((View) this.controller);
        // The container attaches this listener even without a user configuration.
        if (this.configuration != null) {
            this.configuration.setEnabled(ConfigKey.USER_CONFIGURATION_PLAY_VIDEO_IN_HD, isChecked);
        }
        // This runs whether or not a configuration exists, so the player follows the toggle even
        // when the choice cannot be saved.
        this.controller.setHD(isChecked);
    }
}
