package com.app.vodioapp.ui.activities;

import java.util.Collections;
import java.util.List;

import com.app.auto_tv.R;
import com.app.common.ResultCallback;
import com.app.vodioapp.ui.dialogs.MessageDialog;

/**
 * Receives the fetched bundle list for AddChannelActivity and shows it in reverse order.
 */
final class ChannelReverseCallback implements ResultCallback {
    private AddChannelActivity dialogActivity;
    final AddChannelActivity activity;

    ChannelReverseCallback(AddChannelActivity activity, AddChannelActivity dialogActivity) {
        this.activity = activity;
        this.dialogActivity = dialogActivity;
    }

    @Override
    public final void onSuccess(Object result) {
        // Collections.reverse changes the list in place, so the object received here becomes the
        // activity's bundle list in reversed order.
        List list = (List) result;
        Collections.reverse(list);
        this.activity.bundles = list;
        AddChannelActivity.applyBundles(this.activity, this.activity.bundles);
        this.activity.showProgress();
    }

    @Override
    public final void onFailure(Throwable th) {
        // On failure the user can retry or cancel. The dialog is built on dialogActivity, and its
        // strings come from activity.
        new MessageDialog(this.dialogActivity).setPositiveButton(this.activity.getString(R.string.retry), new ReverseChannelsRetryListener(this)).setNegativeButton(this.activity.getString(R.string.cancel), new CancelClickListener()).setMessage(this.activity.getString(R.string.add_channel_failed_to_retrieve_channels)).show();
    }
}
