/*
 * Shows a +1 prompt for the app over a background that depends on orientation. onCreate inflates
 * the layout, applies the bundled font to the small text, positions the logo from the screen
 * height, fills the text with the app name and initializes the +1 button. onConfigurationChanged
 * repeats the background and logo steps. Leaving with back also tells AppRater to suppress its
 * prompt.
 */
package com.app.vodioapp.ui.activities;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.auto_tv.R;
import com.app.common.AppRater;
import com.app.vodioapp.ui.share.AppUtils;
import com.reporting.log.Logger2;
import com.google.android.gms.plus.PlusOneButton;

public class PlusOneActivity extends BaseActivity
{
	private PlusOneButton plusOneButton;

        @Override
	protected final int getNoInternetId()
	{
		return 0;
	}

        @Override
	protected final int getLayoutId()
	{
		return 0;
	}

	private void updateBackground(int currentOrientation)
	{
		ImageView imageView = (ImageView) findViewById(R.id.rate_activity_bg_imageview);

		// Only portrait gets the portrait image; landscape and an undefined orientation both fall
		// through to the horizontal one.
		switch (currentOrientation)
		{
		case Configuration.ORIENTATION_PORTRAIT:
			imageView.setImageResource(R.drawable.splash_portrait_bg);
			break;
		default:
			imageView.setImageResource(R.drawable.splash_horizontal_bg);
			break;
		}
	}

	@SuppressLint("NewApi")
	private void updateLogoMargin()
	{
		Display display = this.getWindowManager().getDefaultDisplay();

		int height;

		// Older API levels lack getSize and throw NoSuchMethodError, so the height comes from
		// getHeight there.
		try
		{
			Point size = new Point();
			display.getSize(size);
			height = size.y;
		}
		catch (java.lang.NoSuchMethodError ignore)
		{
			height = display.getHeight();
		}

		View logo = findViewById(R.id.rate_logo_image);
		RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) logo
				.getLayoutParams();

		int heightDp = AppUtils.pxToDp(height, this.getBaseContext());

		// Tall screens push the logo down by an eighth of the pixel height: for example, 1920px at
		// density 3 is 640dp and gives a 240px top margin. Shorter screens pull the logo 35dp up
		// with a negative margin.
		if (heightDp > 500)
		{
			logoParams.setMargins(0, height / 8, 0, 0);
		}
		else
		{
			logoParams.setMargins(0,
					-AppUtils.dpToPx(35.0f, this.getBaseContext()), 0, 0);
		}
	}

	@Override
	public void onBackPressed()
	{
		// Suppression runs before super.onBackPressed, which finishes the activity.
		AppRater.suppressPrompt(this.getBaseContext());
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		updateBackground(newConfig.orientation);
		updateLogoMargin();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try
		{
			setContentView(R.layout.activity_plusone);
		}
		catch(Throwable e)
		{
			Logger2.log("R.layout.activity_plusone");
			Logger2.logException(e);
			finish();
			return;
		}

		Typeface font = Typeface.createFromAsset(this.getBaseContext()
				.getAssets(), "fonts/droid_sans.ttf");

		TextView smallText = (TextView) findViewById(R.id.rate_small_text);
		smallText.setTypeface(font);

		updateLogoMargin();

		// rate_plus_one_us_text is a format string whose placeholder receives the app name.
		smallText.setText(String.format(this.getBaseContext().getString(
				R.string.rate_plus_one_us_text),
				this.getBaseContext().getString(R.string.app_name)));

		plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
		// The button targets the app's store listing address, built from its package name, with
		// request code 0; onResume repeats this on every resume.
		plusOneButton.initialize("https://play.google.com/store/apps/details?id=" + this.getBaseContext().getPackageName(), 0);

		updateBackground(this.getBaseContext().getResources().getConfiguration().orientation);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		plusOneButton.initialize("https://play.google.com/store/apps/details?id=" + this.getBaseContext().getPackageName(), 0);
	}
}
