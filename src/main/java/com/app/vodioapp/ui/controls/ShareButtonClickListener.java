/*
 * On a click, opens ShareDialogHelper's share dialog for the controls' current post, using the
 * controls' context.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;

import com.app.vodioapp.ui.dialogs.ShareDialogHelper;

/**
 * Share on the player: opens the share dialog for the shown video.
 */
final class ShareButtonClickListener implements View.OnClickListener {

    private VideoViewPlayerControlsSuperView controls;

    ShareButtonClickListener(VideoViewPlayerControlsSuperView controls) {
        this.controls = controls;
    }

    @Override
    public final void onClick(View v) {
        // The tap is ignored until a post is bound. post is read at click time, so it always
        // follows the shown video.
        if (this.controls.post != null) {
            ShareDialogHelper.showShareDialog(this.controls.getContext(), this.controls.post);
        }
    }
}
