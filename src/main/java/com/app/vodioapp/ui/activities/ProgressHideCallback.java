/*
 * Finishes the billing screen once its data arrives. Success fills the button containers, shows
 * the one that fits the current orientation, fades out the in-app progress bar and then calls
 * markPurchaseCompleted. Failure does nothing, so the progress bar stays.
 */
package com.app.vodioapp.ui.activities;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.app.auto_tv.R;
import com.app.common.ResultCallback;

final class ProgressHideCallback implements ResultCallback {
    private BillingActivityCallback activity;

    ProgressHideCallback(BillingActivityCallback callback) {
        this.activity = callback;
    }

    @Override
    public final void onFailure(Throwable th) {
    }

    @Override
    public final void onSuccess(Object obj) {
        this.activity.billingActivity.populateButtonContainers();
        // 2 is Configuration.ORIENTATION_LANDSCAPE; any other value, including undefined, shows
        // the portrait container.
        if (this.activity.billingActivity.getBaseContext().getResources().getConfiguration().orientation == 2) {
            this.activity.billingActivity.landscapeContainer.setVisibility(View.VISIBLE);
            this.activity.billingActivity.portraitContainer.setVisibility(View.GONE);
        } else {
            this.activity.billingActivity.landscapeContainer.setVisibility(View.GONE);
            this.activity.billingActivity.portraitContainer.setVisibility(View.VISIBLE);
        }
        final View findViewById = this.activity.billingActivity.findViewById(R.id.inapp_progress_bar);
        // findViewById returns null when the layout has no such view, and the fade is then
        // skipped.
        if (findViewById != null) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            // The fade lasts 200 ms, going from fully opaque to fully transparent.
            alphaAnimation.setDuration(200);
            findViewById.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new ProgressFadeOutListener(findViewById));
        }
        BillingActivity.markPurchaseCompleted(this.activity.billingActivity);
    }
}
