/*
 * Single callback a tutorial overlay invokes from its next button.
 */
package com.app.vodioapp.ui.interfaces;

/**
 * Hears the next-button of a tutorial overlay, to show the following tutorial page.
 */
public interface ShowcaseListener {
    void onTutorialShown();
}
