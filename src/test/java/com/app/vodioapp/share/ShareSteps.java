package com.app.vodioapp.share;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.app.account.AccountType;
import com.app.auto_tv.R;
import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.ShareVideoActivity;
import com.app.vodioapp.ui.activities.SplashActivity;
import com.app.vodioapp.ui.activities.VideoActivity;
import com.app.vodioapp.ui.controls.ChannelViewCellVideoItem;

/**
 * The user's steps of the share tests: a new user's way to the main screen, the share buttons of a grid cell and of
 * the player, the share screen, the options drawer's rows, and what the dialogs and the chooser show.
 */
final class ShareSteps {

    private ShareSteps() {
    }

    /** Lets the app's clock run (posted delays included) until the condition holds; fails after 20 s. */
    static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; !condition.call(); i++) {
            if (i == 400) {
                throw new AssertionError("timed out waiting for the app");
            }
            AppHost.settle(50);
        }
    }

    /** Starts the activity the app asks for next. */
    static Activity follow() throws Exception {
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return AppHost.follow();
    }

    /** Launcher, topic selection (Next), main screen. */
    static MainActivity toMain() throws Exception {
        AppHost.boot();
        AppHost.start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        follow().findViewById(R.id.select_topic_next_btn).performClick();
        AppHost.uncover();
        return (MainActivity) follow();
    }

    /** Opens the interaction panel of the shown grid cell of the first video and taps its share button. */
    static void shareFirstCell(MainActivity main) throws Exception {
        ChannelViewCellVideoItem[] cell = new ChannelViewCellVideoItem[1];
        until(() -> (cell[0] = firstCell(main.getWindow().getDecorView())) != null);
        cell[0].findViewById(R.id.channel_video_cell_interaction_btn).performClick();
        cell[0].findViewById(R.id.channel_view_video_interaction_btn_share).performClick();
    }

    private static ChannelViewCellVideoItem firstCell(View view) {
        if (view instanceof ChannelViewCellVideoItem && view.isShown() && ((ChannelViewCellVideoItem) view).getIndex() == 0) {
            return (ChannelViewCellVideoItem) view;
        }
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
        Intent video = new Intent().putExtra("channelId", MainActivity.getChannelPlaylist().getChannel(0).getId()).putExtra("videoIndex", 1);
        AppHost.start(VideoActivity.class, video).findViewById(R.id.share_button).performClick();
        dialog().findViewById(R.id.share_cohice_dialog_link).performClick();
        return (ShareVideoActivity) follow();
    }

    /** Turns on the share screen's Facebook toggle; with no account linked yet the app links one (Facebook stand-in). */
    static void checkFacebook(ShareVideoActivity screen) throws Exception {
        ((ViewGroup) screen.findViewById(R.id.share_video_scources_btn_containter)).getChildAt(0).performClick();
        until(() -> MainActivity.findAccount(AccountType.ACCOUNT_TYPE_FACEBOOK) != null);
    }

    /** Types the message, taps Share and returns to the screen below once the share screen has closed. */
    static Activity share(ShareVideoActivity screen, String message) throws Exception {
        ((EditText) screen.findViewById(R.id.share_video_edit_text)).setText(message);
        screen.findViewById(R.id.share_video_btn).performClick();
        until(screen::isFinishing);
        return AppHost.uncover();
    }

    /** Taps the options drawer's row with this label. */
    static void tapRow(MainActivity main, String label) {
        ListView list = (ListView) main.findViewById(R.id.options_list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            View text = row.findViewById(R.id.contact_us_textview);
            if (text instanceof TextView && label.contentEquals(((TextView) text).getText())) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no options row " + label);
    }

    /** The dialog on screen; fails when none shows. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog shows");
        }
        return dialog;
    }

    /** The message of the app's message dialog on screen. */
    static String message() {
        return ((TextView) dialog().findViewById(R.id.dialog_message)).getText().toString();
    }

    /** What the chooser the app opens offers to other apps: "action type | subject | text"; fails when it opens none. */
    static String chooser() throws Exception {
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chooser = AppHost.nextStarted();
        if (chooser == null || !Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            throw new AssertionError("no chooser: " + chooser);
        }
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getAction() + " " + send.getType() + " | " + send.getStringExtra(Intent.EXTRA_SUBJECT) + " | " + send.getStringExtra(Intent.EXTRA_TEXT);
    }
}
