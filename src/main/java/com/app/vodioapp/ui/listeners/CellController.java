/*
 * Two callbacks from a video item to its grid cell; onInteractionStateChanged carries the panel
 * state.
 */
package com.app.vodioapp.ui.listeners;

/**
 * The grid cell holding a video item: hears when the item shows or hides and when its panel closes.
 */
public interface CellController {
    /** 0 when the item became visible, another value when it was hidden. */
    void onVisibilityChanged(int stage);

    void onInteractionStateChanged(int state);
}
