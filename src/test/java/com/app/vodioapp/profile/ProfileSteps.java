/*
 * Helpers shared by the profile tests. They reach the options drawer header, type into forms as a
 * user does, fill and submit the registration and sign-in forms, and read back text, icons and
 * popups. The forms check a field when focus leaves it, so typing always requests focus first. The
 * Twitter helper fetches the page the WebView loaded, takes its first link and hands it to the web
 * client as if it were followed.
 */
package com.app.vodioapp.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.RuntimeEnvironment;

import com.app.auto_tv.R;
import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.controls.ProfileHeader;

/**
 * The profile tests' own steps: the options drawer's profile header, typing into a form field, Twitter's web login
 * page, and what the screen shows.
 */
final class ProfileSteps {

    private ProfileSteps() {
    }

    /** The options drawer's profile header. */
    static ProfileHeader header(MainActivity main) {
        ListView list = (ListView) main.findViewById(R.id.options_list);
        // Position 0 of the options list's adapter is the header; the view is requested on each
        // call with no view to reuse.
        return (ProfileHeader) list.getAdapter().getView(0, null, list);
    }

    /** Focuses the field and types the text into it, as a user does (the field left before loses focus). */
    static void type(Activity activity, int field, String text) {
        EditText edit = (EditText) activity.findViewById(field);
        // Requesting focus before setText moves focus off the field typed before, and that focus
        // change is what makes the form check the earlier field.
        edit.requestFocus();
        edit.setText(text);
    }

    /** Fills the registration form and waits until its create button is enabled; returns the button. */
    static View fillRegistration(Activity form, String username, String email, String password, String fullName) throws Exception {
        type(form, R.id.username_edit, username);
        type(form, R.id.email_edit, email);
        type(form, R.id.password_edit, password);
        type(form, R.id.fullname_edit, fullName);
        View create = form.findViewById(R.id.create_profile_button);
        // Polls because the button enables only after every check has finished, the username check
        // on the server among them (see RegistrationRulesTest).
        AppHost.until(create::isEnabled);
        return create;
    }

    /** Types the account into the sign-in form, taps sign in and confirms the warning that the device's data gives way. */
    static void signIn(Activity signin, String username, String password) {
        type(signin, R.id.username_edit, username);
        type(signin, R.id.password_edit, password);
        signin.findViewById(R.id.signin_button).performClick();
        // The confirmation is taken from the latest dialog; if no dialog appeared, this step
        // fails.
        AppHost.dialog().findViewById(R.id.dialog_yes).performClick();
    }

    static String text(View parent, int id) {
        View view = parent.findViewById(id);
        // Returns "" for a missing or non-text view, so a comparison fails on the value instead of
        // throwing.
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    /** The drawable resource the image view shows (0 for none). */
    static int icon(View image) {
        ImageView view = (ImageView) image;
        // getCreatedFromResId gives the resource the drawable was loaded from, so tests can
        // compare it with R.drawable constants.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The text of the latest notification popup ("" before any). */
    static String popup() {
        // Only the latest popup is read, so an earlier popup's text still counts until a newer one
        // replaces it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? "" : text(popup.getContentView(), R.id.notifiction_popup_txt);
    }

    /** Twitter's web login: its page (the stand-in's) links to the callback URL; the app catches it and links with its verifier. */
    static String signInOnTwitterPage() throws Exception {
        Activity login = AppHost.next();
        WebView web = (WebView) login.findViewById(R.id.web_view);
        String page;
        try (Scanner in = new Scanner(new URL(shadowOf(web).getLastLoadedUrl()).openStream(), "UTF-8")) {
            // The \A delimiter makes next return the whole stream as one token.
            page = in.useDelimiter("\\A").next();
        }
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        // If the page has no href, group(1) throws IllegalStateException and the test fails here.
        link.find();
        // Passing the link to the WebViewClient's shouldOverrideUrlLoading is how the app sees the
        // redirect to its callback URL.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
        AppHost.uncover(login);
        // The verifier comes from the same link the app was given.
        return Uri.parse(link.group(1)).getQueryParameter("oauth_verifier");
    }
}
