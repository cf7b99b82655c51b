/*
 * Single callback sent after the grid's cell height has changed.
 */
package com.app.vodioapp.ui.listeners;

/**
 * Hears when the grid's cell height changes.
 */
public interface ChannelCellListener {
    void onCellHeightChanged();
}
