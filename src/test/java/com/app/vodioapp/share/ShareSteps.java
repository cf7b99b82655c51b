/*
 * Holds the static steps the share tests compose, each driving real views of the running
 * activities. shareFirstCell and shareScreen reach the two share entries, a grid cell and the
 * player. checkFacebook and share act on the share screen that shareScreen returns. message and
 * chooser read back what the app shows. Steps that depend on asynchronous work wait through
 * AppHost.until instead of assuming the work is done.
 */
package com.app.vodioapp.share;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.app.account.AccountType;
import com.app.auto_tv.R;
import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.ShareVideoActivity;
import com.app.vodioapp.ui.activities.VideoActivity;
import com.app.vodioapp.ui.controls.ChannelViewCellVideoItem;

/**
 * The share tests' own steps: the share buttons of a grid cell and of the player, the share screen, and what the
 * message dialog and the chooser show.
 */
final class ShareSteps {

    private ShareSteps() {
    }

    /** Opens the interaction panel of the shown grid cell of the first video and taps its share button. */
    static void shareFirstCell(MainActivity main) throws Exception {
        // A one-element array, because the lambda below cannot assign a local variable; the search
        // result is stored from inside the condition.
        ChannelViewCellVideoItem[] cell = new ChannelViewCellVideoItem[1];
        // The tree is searched again on every check, so a cell that is laid out or shown later is
        // still found.
        AppHost.until(() -> (cell[0] = firstCell(main.getWindow().getDecorView())) != null);
        cell[0].findViewById(R.id.channel_video_cell_interaction_btn).performClick();
        cell[0].findViewById(R.id.channel_view_video_interaction_btn_share).performClick();
    }

    private static ChannelViewCellVideoItem firstCell(View view) {
        // A match must be a shown cell with index 0, so hidden cells are passed over.
        if (view instanceof ChannelViewCellVideoItem && view.isShown() && ((ChannelViewCellVideoItem) view).getIndex() == 0) {
            return (ChannelViewCellVideoItem) view;
        }
        // Depth-first, children in order; the loop condition also ends at once when view is not a
        // ViewGroup, so a leaf that does not match returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ChannelViewCellVideoItem found = firstCell(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The player of the first channel's second video (as its grid cell opens it): its share button, the dialog's "link" choice. */
    static ShareVideoActivity shareScreen(MainActivity main) throws Exception {
        // Channel 0 of the playlist with videoIndex 1, the second video; ShareToAccountTest
        // expects this video to be shared.
        Intent video = new Intent().putExtra("channelId", MainActivity.getChannelPlaylist().getChannel(0).getId()).putExtra("videoIndex", 1);
        AppHost.start(VideoActivity.class, video).findViewById(R.id.share_button).performClick();
        // The link choice opens the share screen, which next() then returns to the caller.
        AppHost.dialog().findViewById(R.id.share_cohice_dialog_link).performClick();
        return (ShareVideoActivity) AppHost.next();
    }

    /** Turns on the share screen's Facebook toggle; with no account linked yet the app links one (Facebook stand-in). */
    static void checkFacebook(ShareVideoActivity screen) throws Exception {
        ((ViewGroup) screen.findViewById(R.id.share_video_scources_btn_containter)).getChildAt(0).performClick();
        // Returns only once the account exists, so callers can share right afterwards.
        AppHost.until(() -> MainActivity.findAccount(AccountType.ACCOUNT_TYPE_FACEBOOK) != null);
    }

    /** Types the message, taps Share and returns to the screen below once the share screen has closed. */
    static Activity share(ShareVideoActivity screen, String message) throws Exception {
        ((EditText) screen.findViewById(R.id.share_video_edit_text)).setText(message);
        screen.findViewById(R.id.share_video_btn).performClick();
        // uncover returns the activity shown once the share screen has gone; ShareToAccountTest
        // checks that it is the video screen.
        return AppHost.uncover(screen);
    }

    /** The message of the app's message dialog on screen. */
    static String message() {
        return ((TextView) AppHost.dialog().findViewById(R.id.dialog_message)).getText().toString();
    }

    /** What the chooser the app opens offers to other apps: "action type | subject | text"; fails when it opens none. */
    static String chooser() throws Exception {
        AppHost.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chooser = AppHost.nextStarted();
        // A missing intent, or one whose action is not ACTION_CHOOSER, fails the test with
        // whatever was found.
        if (chooser == null || !Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            throw new AssertionError("no chooser: " + chooser);
        }
        // The chooser wraps the send intent in EXTRA_INTENT; its action, MIME type, subject and
        // text are joined as "action type | subject | text".
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getAction() + " " + send.getType() + " | " + send.getStringExtra(Intent.EXTRA_SUBJECT) + " | " + send.getStringExtra(Intent.EXTRA_TEXT);
    }
}
