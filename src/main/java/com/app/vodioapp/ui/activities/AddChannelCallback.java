/*
 * When the channel list fetch succeeds, the received list becomes the activity's bundle list with
 * the primary and secondary channels put at its front, then goes to applyBundles before
 * showProgress is called. When the fetch fails, a message dialog offers a retry through
 * AddChannelRetryListener or a cancel.
 */
package com.app.vodioapp.ui.activities;

import java.util.List;

import com.app.auto_tv.R;
import com.app.common.ResultCallback;
import com.app.vodioapp.ui.dialogs.MessageDialog;

final class AddChannelCallback implements ResultCallback {
    private AddChannelActivity dialogActivity;
    final AddChannelActivity activity;

    AddChannelCallback(AddChannelActivity activity, AddChannelActivity dialogActivity) {
        this.activity = activity;
        this.dialogActivity = dialogActivity;
    }

    @Override
    public final void onSuccess(Object result) {
        this.activity.bundles = (List) result;
        // Both inserts go at index 0, so the later one ends up first: [A, B] becomes [secondary,
        // A, B], then [primary, secondary, A, B]. The received list must accept add for this to
        // work.
        this.activity.bundles.add(0, MainActivity.getDataManager().getSecondaryChannel());
        this.activity.bundles.add(0, MainActivity.getDataManager().getPrimaryChannel());
        AddChannelActivity.applyBundles(this.activity, this.activity.bundles);
        this.activity.showProgress();
    }

    @Override
    public final void onFailure(Throwable th) {
        new MessageDialog(this.dialogActivity).setPositiveButton(this.activity.getString(R.string.retry), new AddChannelRetryListener(this)).setNegativeButton(this.activity.getString(R.string.cancel), new CancelClickListener()).setMessage(this.activity.getString(R.string.add_channel_failed_to_retrieve_channels)).show();
    }
}
