/*
 * Callback through which a bundle picker reports the bundle the user chose.
 */
package com.app.vodioapp.ui.bundle;

import com.app.account.BundleItem;

/**
 * Hears which bundle the user picked in a BundleSelector.
 */
public interface BundleSelectionListener {
    void onBundleSelected(BundleItem bundle);
}
