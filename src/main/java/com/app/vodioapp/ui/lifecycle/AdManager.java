/*
 * Gives callers a fixed no-ad answer for every ad slot, so they can lay out and go on without an
 * ad. The context and config passed in are not kept, no method holds state, and no callback is
 * ever stored or invoked.
 */
package com.app.vodioapp.ui.lifecycle;

import android.content.Context;
import android.view.View;

import com.app.account.AppConfig;
import com.app.common.ResultCallback;

/**
 * The ad slots of the app. Ads come from an outside service that this build does not include, so no ad is ever
 * shown: every call answers "nothing shown" and never calls its callback.
 */
public class AdManager {

    public AdManager(Context context, AppConfig config) {
    }

    /** The banner view, or null when there is none. */
    public final View getAdView() {
        // Callers must handle null here and add no banner view.
        return null;
    }

    /** Banner height in dp. */
    public final int getAdHeight() {
        // Zero, so any space sized from this value for a banner collapses.
        return 0;
    }

    /** True when a full-screen ad is shown; the callback then hears when it closes. */
    public final boolean showAd(ResultCallback callback) {
        return false;
    }

    /** True when an ad is on its way; the callback then hears when it is ready. */
    public final boolean checkAd(ResultCallback callback) {
        return false;
    }

    /** True when an interstitial is shown; the callback then hears when it closes. */
    public final boolean showInterstitial(ResultCallback callback) {
        return false;
    }
}
