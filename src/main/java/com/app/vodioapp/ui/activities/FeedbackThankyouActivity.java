/*
 * Shows the thank-you screen after positive feedback, using a portrait or landscape layout chosen
 * from the current orientation. applyLayout inflates the chosen layout and then sets the title,
 * fonts, the app-name text and the rate and not-now button listeners. onCreate calls it once and
 * onConfigurationChanged calls it again, so all of this view setup is redone after each
 * re-inflation.
 */
package com.app.vodioapp.ui.activities;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.controls.TitleControl;
import com.reporting.log.Logger2;

public class FeedbackThankyouActivity extends BaseActivity {
	
	@SuppressLint("NewApi")
	private void applyLayout(final int orientation) {
		
		int layoutResId;
		// Any orientation other than portrait, including undefined, uses the landscape layout.
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			layoutResId = R.layout.activity_feedback_thankyou;
		} else {
			layoutResId = R.layout.activity_feedback_thankyou_landscape;
		}
		
		try {
			setContentView(layoutResId);
		}
		catch (final Throwable t)
		{
			Logger2.log("R.layout.activity_feedback_thankyou");
			Logger2.logException(t);
			finish();
			// Returning skips the view lookups below, which would have no layout to search.
			return;
		}
		
		TitleControl titleControl = (TitleControl) findViewById(R.id.title);
		titleControl.setTitle(getString(R.string.feedback));
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/droid_sans.ttf");
		
		TextView text = (TextView)findViewById(R.id.feedback_thankyou_first_text);
		// The null checks let a layout leave out these two text views, while the title text and
		// both buttons below are used unchecked.
		if (text != null) {
			String txt = getString(R.string.we_are_realy_glad_format);
			String prod = getString(R.string.app_name);
			// The format string receives the app name as its only argument.
			txt = String.format(txt, prod);
			text.setText(txt);
			text.setTypeface(font);
		}
		
		text = (TextView)findViewById(R.id.feedback_thankyou_second_text);
		if (text != null) {
			text.setText(getString(R.string.feedback_thankyou_second_text));
			text.setTypeface(font);
		}
		
		text = (TextView)findViewById(R.id.feedback_thankyou_text);
		text.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/pacifico.ttf"));
		
		Button button = (Button)findViewById(R.id.feedback_thankyou_rate_button);
		button.setOnClickListener(new RateClickListener(this, this));
		button = (Button)findViewById(R.id.feedback_thankyou_not_now_button);
		button.setOnClickListener(new NotNowClickListener(this));
	}

	@Override
	protected final int getLayoutId() {
		// The portrait and landscape layouts give their root the same id.
		return R.id.feedback_thankyou_parent_view;
	}

	@Override
	protected final int getNoInternetId() {
		return 111;
	}
	
	@Override
	public void onConfigurationChanged(final Configuration config) {
		super.onConfigurationChanged(config);
		applyLayout(config.orientation);
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		applyLayout(getResources().getConfiguration().orientation);
	}
}
