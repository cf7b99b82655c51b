/*
 * Failure callbacks ChannelList.undo sends after it has restored the playlist.
 */
package com.app.vodioapp.ui.lifecycle;

/**
 * Hears the playlist when a subscription change could not be saved and was undone.
 */
public interface ChannelListListener {
    void onAddFailed();

    void onRemoveFailed();
}
