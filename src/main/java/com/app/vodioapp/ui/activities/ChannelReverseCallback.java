package com.app.vodioapp.ui.activities;

import java.util.Collections;
import java.util.List;

import com.app.auto_tv.R;
import com.app.common.ResultCallback;
import com.app.vodioapp.ui.dialogs.MessageDialog;

/**
 * Receives the fetched channel list for AddChannelActivity and shows it in reverse order.
 */
final class ChannelReverseCallback implements ResultCallback {
    private AddChannelActivity dialogActivity;
    final AddChannelActivity activity;

    ChannelReverseCallback(AddChannelActivity addChannelActivity, AddChannelActivity addChannelActivity2) {
        this.activity = addChannelActivity;
        this.dialogActivity = addChannelActivity2;
    }

    @Override
    public final void onSuccess(Object obj) {
        // Collections.reverse changes the list in place, so the object received here becomes the
        // activity's channel list in reversed order.
        List list = (List) obj;
        Collections.reverse(list);
        this.activity.channelList = list;
        AddChannelActivity.applyBundles(this.activity, this.activity.channelList);
        this.activity.showProgress();
    }

    @Override
    public final void onFailure(Throwable th) {
        // On failure the user can retry or cancel. The dialog is built on dialogActivity, and its
        // strings come from activity.
        new MessageDialog(this.dialogActivity).setPositiveButton(this.activity.getString(R.string.retry), new ReverseChannelsRetryListener(this)).setNegativeButton(this.activity.getString(R.string.cancel), new CancelClickListener()).setMessage(this.activity.getString(R.string.add_channel_failed_to_retrieve_channels)).show();
    }
}
