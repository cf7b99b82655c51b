/*
 * Reports the outcome of a video share: onSuccess walks a list of (account, state) pairs, showing
 * the share error dialog for each temporary failure and a logout offer for each disconnected
 * account while ignoring other states, and onFailure shows the generic error. The error dialog
 * comes from VideoShareSender.showError, and VideoShareSender creates this callback for each post.
 */
package com.app.vodioapp.ui.share;

import android.app.Activity;
import android.util.Pair;

import com.app.account.Account;
import com.app.account.AccountState;
import com.app.auto_tv.R;
import com.app.common.ResultCallback;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.dialogs.MessageDialog;

import java.util.List;

final class ShareResultCallback implements ResultCallback {
    private VideoShareSender videoSender;

    ShareResultCallback(final VideoShareSender videoSender) {
        this.videoSender = videoSender;
    }

    @Override
    public final void onSuccess(final Object o) {
        // One dialog opens per matching pair, so two failed accounts give two dialogs.
        for (final Pair pair : (List<Pair>)o) {
            if (pair.second == AccountState.ACCOUNT_STATE_TEMPORARY_FAIL) {
                VideoShareSender.showError((Account) pair.first);
            } else {
                if (pair.second != AccountState.ACCOUNT_STATE_DISCONECTED) {
                    continue;
                }
                // The account lost its authorization; offer to log out
                final Account account = (Account) pair.first;
                final Activity activity = (Activity) MainActivity.getActiveRegistry();
                String message = null;
                // A null account still gets the dialog, with a null message.
                if (account != null) {
                    message = String.format(activity.getBaseContext().getString(R.string.share_video_error_oauth),
                            Account.getDisplayName(account.getType(), activity.getBaseContext()));
                }
                new MessageDialog(activity)
                        .setPositiveButton(activity.getBaseContext().getString(R.string.logout), new LogoutListener(activity, account))
                        .setMessage(message)
                        .setTitle(R.string.share_video_error_title).show();
            }
        }
    }

    @Override
    public final void onFailure(final Throwable t) {
        VideoShareSender.showError(null);
    }
}
