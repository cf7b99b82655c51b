/*
 * Playlist failure callbacks plus showProgress, for screens that display a progress overlay.
 */
package com.app.vodioapp.ui.lifecycle;

/**
 * A playlist listener that also shows a progress overlay (the add-channel screen).
 */
public interface ChannelEditListener extends ChannelListListener {
    void showProgress();
}
