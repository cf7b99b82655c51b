/*
 * Reports a click to the owner's listener with action 0 or 4, chosen from the owner's interaction
 * button.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;

/**
 * A trending-video row's interaction toggle: checked selects the row (action 0), which opens its
 * buttons; unchecked clears it (action 4).
 */
final class MessageViewVideoClickListener implements View.OnClickListener {

    private MessageViewVideo owner;
    private MessageViewVideo row;

    MessageViewVideoClickListener(MessageViewVideo owner, MessageViewVideo row) {
        this.owner = owner;
        this.row = row;
    }

    @Override
    public final void onClick(View v) {
        // With no listener set, the click has no effect.
        if (this.owner.listener != null) {
            // owner supplies the button and the listener, and row is the item reported; the two
            // may be the same object.
            this.owner.listener.onMessageSelected(this.owner.interactionButton.isChecked() ? 0 : 4, this.row);
        }
    }
}
