/*
 * Reports a click on the cell's interaction toggle to cellListener: View.VISIBLE when the toggle
 * is checked, View.INVISIBLE otherwise.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;

/**
 * The cell's interaction toggle: checked opens the button panel (VISIBLE), unchecked closes it.
 */
final class ToggleClickListener implements View.OnClickListener {

    private ChannelViewCellVideoItem cell;

    ToggleClickListener(ChannelViewCellVideoItem cell) {
        this.cell = cell;
    }

    @Override
    public final void onClick(View v) {
        // Without a cellListener the click reports nothing; the value is read from interactionBtn
        // at click time.
        if (this.cell.cellListener != null) {
            this.cell.cellListener.onInteractionStateChanged(this.cell.interactionBtn.isChecked() ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
