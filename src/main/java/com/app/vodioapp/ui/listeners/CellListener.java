/*
 * One callback per button of a video's interaction panel, plus one for a tap on the panel.
 */
package com.app.vodioapp.ui.listeners;

/**
 * Hears the buttons of a video's interaction panel.
 */
public interface CellListener {
    void onFavoriteClicked();

    void onThumbsUpClicked();

    void onShareClicked();

    void onPanelClicked();
}
