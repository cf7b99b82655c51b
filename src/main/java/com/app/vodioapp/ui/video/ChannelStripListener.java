/*
 * Four argument-free requests the player container makes of its screen: moving between videos,
 * purchase and billing.
 */
package com.app.vodioapp.ui.video;

/**
 * The video screen as its player container sees it.
 */
public interface ChannelStripListener {
    void showNextVideo();

    void showPreviousVideo();

    void onPurchaseRequested();

    void openBilling();
}
