/*
 * Runs the password-reset screen, which has one e-mail field and a send button. onFocusChange
 * checks the e-mail when the field loses focus and sets emailValid; updateSendButton then enables
 * the button only while that flag is true. A click with a valid e-mail shows the progress bar,
 * blocks touches and sends the address to sendPasswordReset with a ForgotPasswordCallback. The
 * static hideProgress fades the bar out for that callback.
 */
package com.app.vodioapp.ui.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.app.account.DataLayer;
import com.app.auto_tv.R;
import com.app.vodioapp.ui.controls.ProfileHeader;
import com.reporting.log.Logger2;

public class VodioProfileForgotPasswordActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Written only by onFocusChange and read by updateSendButton and onClick.
     */
    boolean emailValid = false;
    EditText emailField = null;

    /**
     * Fades the loading bar from opaque to transparent over 200 ms and attaches a
     * ProgressFadeOutListener. It is static so a callback holding the activity can call it.
     */
    static void hideProgress(VodioProfileForgotPasswordActivity activity) {
        View waitingView = activity.findViewById(R.id.loading_progress_bar);
        AlphaAnimation animHide = new AlphaAnimation(1.0f, 0.0f);
        animHide.setDuration(200);
        waitingView.startAnimation(animHide);
        animHide.setAnimationListener(new ProgressFadeOutListener(waitingView));
    }

    @Override
    protected final int getLayoutId() {
        return R.id.profile_forgot_password_parent_view;
    }

    @Override
    protected final int getNoInternetId() {
        return 111;
    }

    final void updateSendButton() {
        Button mSignin = (Button) findViewById(R.id.send_button);
        // The send button is activated only for a valid e-mail

        if (emailValid) {
            mSignin.setEnabled(true);
        } else {
            mSignin.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        // With an invalid e-mail the click only refreshes the button state and sends nothing.
        if (!emailValid) {
            updateSendButton();
        } else {
            ProgressBar progresbar = (ProgressBar) findViewById(R.id.loading_progress_bar);
            AlphaAnimation animShow = new AlphaAnimation(0.0f, 1.0f);
            animShow.setDuration(200);
            AnimationSet as = new AnimationSet(false);
            as.addAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.drawable.progress_video));
            as.addAnimation(animShow);
            progresbar.startAnimation(as);
            progresbar.setVisibility(View.VISIBLE);

            // Touches are blocked before the request starts, so no second request can be started
            // while this one is running.
            blockTouchEvents();

            DataLayer.getInstance().getAccountService().sendPasswordReset(emailField.getText().toString(), new ForgotPasswordCallback(this, view));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_profile_forgot_password);
        } catch (Exception e) {
            Logger2.log("R.layout.activity_profile_forgot_password");
            Logger2.logException(e);
            finish();
            return;
        }

        ProfileHeader rl = (ProfileHeader) findViewById(R.id.control_profile_header);
        rl.setTitle(getBaseContext().getString(R.string.profile));

        EditText et;
        et = (EditText) findViewById(R.id.email_edit);
        // The field is kept for onClick, which reads the address from it at send time.
        emailField = et;
        et.setOnFocusChangeListener(this);

        et.addTextChangedListener(new ForgotEmailTextWatcher(this));

        Button bt = (Button) findViewById(R.id.send_button);
        bt.setOnClickListener(this);
        // Disabled at start; only updateSendButton enables it.
        bt.setEnabled(false);
    }

    @Override
    @SuppressLint("CutPasteId")
    public void onFocusChange(View view, boolean hasFocus) {
        EditText et;
        ImageView iv;

        if (view == findViewById(R.id.email_edit)) {
            iv = (ImageView) findViewById(R.id.email_valid);
            if (!hasFocus) {
                et = (EditText) findViewById(R.id.email_edit);
                if (et.getText().toString().length() > 5 && Patterns.EMAIL_ADDRESS.matcher(et.getText().toString()).matches()) {
                    iv.setImageResource(R.drawable.profile_v);
                    emailValid = true;
                } else {
                    iv.setImageResource(R.drawable.profile_no_enter);
                    emailValid = false;
                }
            } else {
                // On focus gain the icon is cleared but emailValid keeps its last value.
                iv.setImageBitmap(null);
            }
        }
        updateSendButton();
    }
}
