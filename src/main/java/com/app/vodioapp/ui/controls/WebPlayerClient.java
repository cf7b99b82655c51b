/*
 * WebViewClient that forwards a WebVideoPlayer's page-load results to the player's package-level
 * hooks.
 */
package com.app.vodioapp.ui.controls;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Tells the web player when its page has loaded or failed.
 */
final class WebPlayerClient extends WebViewClient {

    private WebVideoPlayer player;

    WebPlayerClient(WebVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The blank page of a reset is not the video's page.
        if (!"about:blank".equals(url)) {
            // reset loads about:blank, and prepare calls reset before loading the video page.
            // Skipping that URL keeps the empty page from making the player ready.
            this.player.onPageReady();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Every reported error fails the player, with no check of which URL failed.
        this.player.onPageFailed();
    }
}
