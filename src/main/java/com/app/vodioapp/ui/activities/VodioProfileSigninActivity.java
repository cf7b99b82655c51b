/*
 * Runs the sign-in screen, which has username and password fields, a sign-in button and a link to
 * the password-reset screen. Focus changes set usernameValid and passwordValid, and
 * updateSigninButton enables the button and switches the password field's IME options from those
 * flags. A valid click signs in directly when the account service is already signed in. Otherwise,
 * when showSigninWarning is set, it first shows a yes/no MessageDialog. submitSignin shows the
 * progress bar, blocks touches and calls signIn with a SigninCallback; the static hideLoading
 * fades the bar out.
 */
package com.app.vodioapp.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.app.account.AccountService;
import com.app.account.DataLayer;
import com.app.auto_tv.R;
import com.app.vodioapp.ui.controls.ProfileHeader;
import com.app.vodioapp.ui.dialogs.MessageDialog;
import com.reporting.log.Logger2;

public class VodioProfileSigninActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    boolean usernameValid = false;
    boolean passwordValid = false;
    EditText usernameField = null;
    EditText passwordField = null;
    /**
     * Defaults to true. onCreate replaces it with the "userHaveData" extra when extras are
     * present; getBoolean gives false when that key is missing.
     */
    private boolean showSigninWarning = true;

    private void showLoading() {
        ProgressBar progresbar = (ProgressBar) findViewById(R.id.loading_progress_bar);
        AlphaAnimation animShow = new AlphaAnimation(0.0f, 1.0f);
        animShow.setDuration(200);
        AnimationSet as = new AnimationSet(false);
        as.addAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.drawable.progress_video));
        as.addAnimation(animShow);
        progresbar.startAnimation(as);
        progresbar.setVisibility(View.VISIBLE);
    }

    @Override
    protected final int getLayoutId() {
        return R.id.profile_signin_parent_view;
    }

    @Override
    protected final int getNoInternetId() {
        return 111;
    }

    /**
     * Reads both fields at call time, so the values sent are whatever the fields hold when the
     * request starts.
     */
    final void submitSignin() {
        String userName = usernameField.getText().toString();
        String password = passwordField.getText().toString();

        showLoading();
        blockTouchEvents();
        showLoading();

        DataLayer.getInstance().getAccountService().signIn(userName, password, new SigninCallback(this));
    }

    /**
     * When both flags are true, the password field gets IME_FLAG_NO_ENTER_ACTION; otherwise it
     * gets IME_ACTION_GO.
     */
    final void updateSigninButton() {
        Button mSignin = (Button) findViewById(R.id.signin_button);
        // If all content are valid then sign-in button is activated
        if (usernameValid && passwordValid) {
            mSignin.setEnabled(true);
            EditText et;
            et = (EditText) findViewById(R.id.password_edit);
            et.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        } else {
            mSignin.setEnabled(false);
            EditText et;
            et = (EditText) findViewById(R.id.password_edit);
            et.setImeOptions(EditorInfo.IME_ACTION_GO);
        }
    }

    @Override
    public void onClick(View view) {
        // The forgot-password link replaces this screen with the reset screen.
        if (findViewById(R.id.profile_forgot_password) == view) {
            Intent intent = new Intent(getBaseContext(), VodioProfileForgotPasswordActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else if (usernameValid && passwordValid) {
            AccountService accountService = DataLayer.getInstance().getAccountService();

            // When the service already reports a signed-in account, the request goes out with no
            // dialog.
            if (accountService.isSignedIn()) {
                submitSignin();
            } else {
                if (showSigninWarning) {
                    // The yes button is handled by a ConfirmClickListener that holds this
                    // activity; the no button gets a CancelClickListener.
                    MessageDialog msgDialog = new MessageDialog(this);

                    msgDialog.setTitle(R.string.profile_signin_warning_title);
                    msgDialog.setPositiveButton(getString(R.string.yes), new ConfirmClickListener(VodioProfileSigninActivity.this));
                    msgDialog.setNegativeButton(getString(R.string.no), new CancelClickListener());
                    msgDialog.setMessage(getString(R.string.profile_signin_warning));

                    msgDialog.show();
                } else {
                    submitSignin();
                }
            }
        } else {
            updateSigninButton();
        }
    }

    /**
     * Fades the loading bar from opaque to transparent over 200 ms and attaches a
     * ProgressFadeOutListener. It is static so a callback holding the activity can call it.
     */
    static void hideLoading(VodioProfileSigninActivity activity) {
        View waitingView = activity.findViewById(R.id.loading_progress_bar);
        AlphaAnimation animHide = new AlphaAnimation(1.0f, 0.0f);
        animHide.setDuration(200);
        waitingView.startAnimation(animHide);
        animHide.setAnimationListener(new ProgressFadeOutListener(waitingView));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_profile_signin);
        } catch (Exception e) {
            Logger2.log("R.layout.activity_profile_signin");
            Logger2.logException(e);
            finish();
            return;
        }

        Bundle extras = getIntent().getExtras();
        // With no extras, getBoolean throws on null; the empty catch keeps showSigninWarning at
        // its default of true.
        try {
            showSigninWarning = extras.getBoolean("userHaveData");
        } catch (Exception e) {
        }

        ProfileHeader rl = (ProfileHeader) findViewById(R.id.control_profile_header);
        rl.setTitle(getBaseContext().getString(R.string.sign_in));

        EditText et;
        et = (EditText) findViewById(R.id.username_edit);
        usernameField = et;
        et.setOnFocusChangeListener(this);

        // Text watchers on both fields receive the activity.
        et.addTextChangedListener(new UsernameTextWatcher(this));

        et = (EditText) findViewById(R.id.password_edit);
        passwordField = et;
        et.setOnFocusChangeListener(this);
        et.addTextChangedListener(new SigninPasswordTextWatcher(this));
        // The editor-action listener on the password field receives the activity.
        et.setOnEditorActionListener(new SigninEditorActionListener(this));

        Button bt = (Button) findViewById(R.id.signin_button);
        bt.setOnClickListener(this);
        // Disabled at start; only updateSigninButton enables it.
        bt.setEnabled(false);

        findViewById(R.id.profile_forgot_password).setOnClickListener(this);

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        EditText et;
        ImageView iv;

        if (view == findViewById(R.id.username_edit)) {
            // The username is checked only on focus loss. Three or more characters sets it valid,
            // a shorter name shows the error icon and sets it invalid.
            if (!hasFocus) {
                iv = (ImageView) findViewById(R.id.username_valid);
                et = (EditText) findViewById(R.id.username_edit);
                if (et.getText().toString().length() < 3) {
                    iv.setImageResource(R.drawable.profile_no_enter);
                    usernameValid = false;
                } else {
                    iv.setImageResource(R.drawable.profile_form_loader);
                    iv.setImageResource(R.drawable.profile_v);
                    usernameValid = true;
                }
            }
        } else if (view == findViewById(R.id.password_edit)) {
            // Unlike the username, the password is checked on both focus gain and loss. It needs
            // at least 3 characters: "abc" passes and "ab" fails.
            iv = (ImageView) findViewById(R.id.password_valid);
            et = (EditText) findViewById(R.id.password_edit);
            if (et.getText().toString().length() < 3) {
                iv.setImageResource(R.drawable.profile_no_enter);
                passwordValid = false;
            } else {
                iv.setImageResource(R.drawable.profile_v);
                passwordValid = true;
            }
        }
        // Runs after every focus change, including changes on views other than the two fields, so
        // the button and IME options always follow the current flags.
        updateSigninButton();
    }
}
