/*
 * One callback that receives the tapped View, as Android click handlers do.
 */
package com.app.vodioapp.ui.listeners;

import android.view.View;

/**
 * Hears the quick-navigation button.
 */
public interface QuickNavigationListener {
    void onQuickNavigationClick(View view);
}
