package com.app.vodioapp.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.app.auto_tv.R;
import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.SplashActivity;
import com.app.vodioapp.ui.controls.ProfileHeader;

/**
 * The user's steps on the profile and account screens: a new user's way to the main screen, taps on the options
 * drawer's profile header and rows, typing into a form field, answering a dialog, Twitter's web login page, and what
 * the screen shows.
 */
final class ProfileSteps {

    private ProfileSteps() {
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

    /** Closes the front screen once it has finished and returns to the one below. */
    static Activity back(Activity finishing) throws Exception {
        until(finishing::isFinishing);
        return AppHost.uncover();
    }

    /** The options drawer's profile header. */
    static ProfileHeader header(MainActivity main) {
        ListView list = (ListView) main.findViewById(R.id.options_list);
        return (ProfileHeader) list.getAdapter().getView(0, null, list);
    }

    /** Taps the options row (the profile header, or a row by its label) and returns the screen it opens. */
    static Activity open(MainActivity main, String label) throws Exception {
        ListView list = (ListView) main.findViewById(R.id.options_list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (label == null ? row instanceof ProfileHeader : label.contentEquals(text(row, R.id.contact_us_textview))) {
                list.performItemClick(row, i, i);
                return follow();
            }
        }
        throw new AssertionError("no options row " + label);
    }

    /** Focuses the field and types the text into it, as a user does (the field left before loses focus). */
    static void type(Activity activity, int field, String text) {
        EditText edit = (EditText) activity.findViewById(field);
        edit.requestFocus();
        edit.setText(text);
    }

    static String text(View parent, int id) {
        View view = parent.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    /** The drawable resource the image view shows (0 for none). */
    static int icon(View image) {
        ImageView view = (ImageView) image;
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The dialog on screen; fails when none shows. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog shows");
        }
        return dialog;
    }

    /** The text of the latest notification popup ("" before any). */
    static String popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? "" : text(popup.getContentView(), R.id.notifiction_popup_txt);
    }

    /** Twitter's web login: its page (the stand-in's) links to the callback URL; the app catches it and links with its verifier. */
    static String signInOnTwitterPage() throws Exception {
        Activity login = follow();
        WebView web = (WebView) login.findViewById(R.id.web_view);
        String page;
        try (Scanner in = new Scanner(new URL(shadowOf(web).getLastLoadedUrl()).openStream(), "UTF-8")) {
            page = in.useDelimiter("\\A").next();
        }
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        link.find();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
        back(login);
        return Uri.parse(link.group(1)).getQueryParameter("oauth_verifier");
    }
}
