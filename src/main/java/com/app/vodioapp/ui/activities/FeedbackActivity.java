/*
 * Collects a feedback message, an optional email, a thumbs rating and a feedback kind, and sends
 * them with device details through the main activity's data manager. onCreate inflates the form,
 * applies fonts and, when launched with the after_rate extra, hides the rating and kind choices
 * and shows a follow-up question above the email field. The send button routes to onClick, which
 * validates the email, maps the checked radio buttons to fixed labels, sends, and then either goes
 * back or opens the thank-you screen. Touches outside both text fields close the soft keyboard,
 * and orientation changes reapply the form's layout direction.
 */
package com.app.vodioapp.ui.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.controls.TitleControl;
import com.reporting.log.Logger2;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener { 
	/**
	 * Assigned in onCreate after the layout is inflated; dispatchTouchEvent and onClick read them
	 * without null checks.
	 */
	private EditText messageInput = null;
	private EditText emailInput = null;
	private Button sendButton = null;
	
	@SuppressLint("NewApi")
	private void applyOrientation(final int orientation) {
		
		// The configuration's orientation value is passed unchanged as the LinearLayout
		// orientation.
		LinearLayout form = (LinearLayout)findViewById(R.id.feedback_content);
		form.setOrientation(orientation);
	}

	@Override
	protected final int getLayoutId() {
		return R.id.feedback_parent_view;
	}

	@Override
	protected final int getNoInternetId() {
		return 111;
	}
	
	// Hides the soft keyboard when a touch starts outside both input fields.
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean handled = false;
		// Only the initial press is tested, so moves and releases pass straight through. Every
		// branch still forwards the event to super, so hiding the keyboard never consumes the
		// touch.
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			handled = super.dispatchTouchEvent(event);
		} else {
			int location[] = new int[2];
			emailInput.getLocationOnScreen(location);
			// Compares the touch point with the field's on-screen rectangle, with all four edges
			// counted as inside.
			if (event.getY() <= location[1] + emailInput.getHeight() && event.getY() >= location[1] && event.getX() <= location[0] + emailInput.getWidth() && event.getX() >= location[0]) { 
				handled = super.dispatchTouchEvent(event);
			} else {
				messageInput.getLocationOnScreen(location);
				if (event.getY() <= location[1] + messageInput.getHeight() && event.getY() >= location[1] && event.getX() <= location[0] + messageInput.getWidth() && event.getX() >= location[0]) {
					handled = super.dispatchTouchEvent(event);
				} else {
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(emailInput.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);

					handled = super.dispatchTouchEvent(event);
				}
			}
		}
		return handled;
	}
	
	@Override
	public void onClick(View v) {
		String email = emailInput.getText().toString();
		if ((email != null && email.length() != 0) && !(email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches())) {
			new AlertDialog.Builder(this).setTitle("Warning").setMessage("Please Enter A valid email").setPositiveButton("Ok", new OkClickListener()).show();
		} else {
			String message = messageInput.getText().toString();
			
			RadioGroup rateRadioGroup = (RadioGroup)findViewById(R.id.feedback_rate);
			int checkedRadioBtnId = rateRadioGroup.getCheckedRadioButtonId();
			String rate = "No Thumbs";
			// getCheckedRadioButtonId gives -1 when nothing is checked, so the default label
			// stays.
			if (checkedRadioBtnId > 0) {
				RadioButton rb = (RadioButton) findViewById(checkedRadioBtnId);
				switch (rb.getId()) {
				case R.id.feedback_rate_thumbsup:
					rate = "ThumbsUp";
					break;
				case R.id.feedback_rate_thumbsdown:
					rate = "ThumbsDown";
					break;
				default:
					break;
				}
			}
			
			
			RadioGroup phraseRadioGroup = (RadioGroup)findViewById(R.id.feedback_phrase);
			checkedRadioBtnId = phraseRadioGroup.getCheckedRadioButtonId();
			String phrase = "Not Selected";
			if (checkedRadioBtnId > 0) {
				RadioButton rb = (RadioButton) findViewById(checkedRadioBtnId);
				switch (rb.getId()) {
				case R.id.feedback_phrase_prase:
					phrase = "Praise";
					break;
				case R.id.feedback_phrase_bug:
					phrase = "Bug";
					break;
				case R.id.feedback_phrase_idea:
					phrase = "Idea";
					break;
				case R.id.feedback_phrase_question:
					phrase = "Question";
					break;
				default:
					break;
				}
			}
			
				String sdkProp = "SDK=" + String.valueOf(Build.VERSION.SDK_INT); // SDK version.
		        String deviceProp = "Device=" + Build.MODEL + " " + Build.MANUFACTURER + " " + Build.PRODUCT; // Device model, manufacturer and product name (identifiers)
	            // Takes the shape "SDK=<level> Device=<model> <manufacturer> <product>".
	            String deviceInfo = sdkProp + " " + deviceProp;
				
				// Sent before the navigation choice, so every path that passes email validation
				// submits the feedback.
				MainActivity.getDataManager().sendFeedback(phrase, email, message, rate, deviceInfo, new SendCallback());
				
				// Only a thumbs-up or the Praise kind leads to the thank-you screen, and anything
				// else goes back. For example, ThumbsDown with Praise opens it, while ThumbsDown
				// with Bug returns.
				if (!(rate.equals("ThumbsUp") || phrase.equals("Praise"))) {
					onBackPressed();
					return;
				}
			
			MainActivity.dismissPopups();
			
			Intent intent = new Intent(getBaseContext(), FeedbackThankyouActivity.class);
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        startActivity(intent);
	        // Closing the form means backing out of the thank-you screen does not return to it.
	        finish();
		}
	    
	}

	@Override
	public void onConfigurationChanged(final Configuration config) {
		super.onConfigurationChanged(config);
		applyOrientation(config.orientation);
	}
	
	@Override
	@SuppressLint("CutPasteId")
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If inflation throws, the error is logged and the activity closes. Returning keeps the
		// findViewById calls below from running without a layout.
		try {
			setContentView(R.layout.activity_feedback);
		}
		catch (final Throwable t)
		{
			Logger2.log("R.layout.activity_feedback");
			Logger2.logException(t);
			finish();
			return;
		}
		
		// Loaded once here and shared by every text view set up in this method.
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/droid_sans.ttf");
		
		TitleControl titleControl = (TitleControl) findViewById(R.id.title);
		titleControl.setTitle(getString(R.string.feedback));
		
		messageInput = (EditText)findViewById(R.id.feedback_message);
		messageInput.setTypeface(font);
		emailInput = (EditText)findViewById(R.id.feedback_email);
		emailInput.setTypeface(font);
		sendButton = (Button)findViewById(R.id.feedback_send);
		sendButton.setText(getBaseContext().getString(R.string.send));
		sendButton.setOnClickListener(this);
		
		((RadioButton)findViewById(R.id.feedback_phrase_prase)).setTypeface(font);
		((RadioButton)findViewById(R.id.feedback_phrase_bug)).setTypeface(font);
		((RadioButton)findViewById(R.id.feedback_phrase_idea)).setTypeface(font);
		((RadioButton)findViewById(R.id.feedback_phrase_question)).setTypeface(font);
		((TextView)findViewById(R.id.feedback_rate_title)).setTypeface(font);
		((TextView)findViewById(R.id.feedback_phrase_title)).setTypeface(font);
		
		Bundle extras = getIntent().getExtras();
		// getBoolean gives false when the key is absent, so only an explicit true switches to the
		// follow-up mode.
		if (extras != null && extras.getBoolean("after_rate")) {
			findViewById(R.id.feedback_radio_btn_container).setVisibility(View.GONE);
			findViewById(R.id.feedback_rate).setVisibility(View.GONE);
			findViewById(R.id.feedback_rate_title).setVisibility(View.GONE);
			findViewById(R.id.feedback_phrase_title).setVisibility(View.GONE);
			findViewById(R.id.feedback_phrase).setVisibility(View.GONE);
			findViewById(R.id.feedback_dotted_line).setVisibility(View.GONE);
			
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emailInput.getLayoutParams();
			// Anchors the email field below the follow-up question, which is made visible just
			// after, so its position no longer depends on the controls set to GONE above.
			params.addRule(RelativeLayout.BELOW, R.id.feedback_after_rate_question);
			TextView title = (TextView)findViewById(R.id.feedback_after_rate_title);
			title.setVisibility(View.VISIBLE);
			title.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/pacifico.ttf"));
			TextView question = (TextView)findViewById(R.id.feedback_after_rate_question);
			question.setVisibility(View.VISIBLE);
			question.setTypeface(font);
		}
		
		// Applied once after inflation so the form matches the current orientation from the start,
		// not only after a change.
		applyOrientation(getResources().getConfiguration().orientation);
	}
}
