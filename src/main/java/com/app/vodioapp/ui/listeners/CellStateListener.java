/*
 * Gets the tapped cell's holder with the new state, so a single listener can serve every cell.
 */
package com.app.vodioapp.ui.listeners;

import com.app.vodioapp.ui.controls.ChannelViewCellPlaceHolder;

/**
 * Hears a grid cell's interaction state: 0 opens its panel, another value closes it.
 */
public interface CellStateListener {
    void onCellClick(ChannelViewCellPlaceHolder holder, int state);
}
