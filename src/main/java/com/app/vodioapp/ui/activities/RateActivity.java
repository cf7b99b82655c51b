/*
 * Shows a rating prompt with a rate button over a background that depends on orientation. onCreate
 * inflates the layout, sets the bundled font on both texts and lays out the logo, big text and
 * star row from the screen height. It then wires RateButtonClickListener and picks the background,
 * and onConfigurationChanged redoes the background and layout. Back presses tell AppRater to
 * suppress its prompt before leaving.
 */
package com.app.vodioapp.ui.activities;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.auto_tv.R;
import com.app.common.AppRater;
import com.app.vodioapp.ui.share.AppUtils;
import com.reporting.log.Logger2;

public class RateActivity extends BaseActivity
{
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

		// Portrait gets the portrait image; every other orientation value uses the horizontal
		// image.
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

		View starsContainer = findViewById(R.id.rate_star_container);
		RelativeLayout.LayoutParams starsContainerParams = (RelativeLayout.LayoutParams) starsContainer
				.getLayoutParams();

		TextView bigText = (TextView) findViewById(R.id.rate_big_text);
		RelativeLayout.LayoutParams bigTextParams = (RelativeLayout.LayoutParams) bigText
				.getLayoutParams();

		int heightDp = AppUtils.pxToDp(height, this.getBaseContext());

		// Above 500dp of height, the logo sits an eighth of the pixel height down (1920px gives
		// 240px), the big text moves 20dp up and the stars move 29dp down. Shorter screens raise
		// the logo 35dp and the text 40dp and give the stars no top margin. The stars keep their
		// bottom margin in both branches.
		if (heightDp > 500)
		{
			logoParams.setMargins(0, height / 8, 0, 0);
			bigTextParams.setMargins(0,
					-AppUtils.dpToPx(20.0f, this.getBaseContext()), 0, 0);
			starsContainerParams.setMargins(0,
					AppUtils.dpToPx(29.0f, this.getBaseContext()), 0,
					starsContainerParams.bottomMargin);
		}
		else
		{
			logoParams.setMargins(0,
					-AppUtils.dpToPx(35.0f, this.getBaseContext()), 0, 0);
			bigTextParams.setMargins(0,
					-AppUtils.dpToPx(40.0f, this.getBaseContext()), 0, 0);
			starsContainerParams.setMargins(0, 0, 0,
					starsContainerParams.bottomMargin);
		}
	}

	@Override
	public void onBackPressed()
	{
		// Suppression happens before super.onBackPressed finishes the activity.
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
			setContentView(R.layout.activity_rate);
		}
		catch(Throwable e)
		{
			Logger2.log("R.layout.activity_rate");
			Logger2.logException(e);
			finish();
			return;
		}
		
		Typeface font = Typeface.createFromAsset(this.getBaseContext()
				.getAssets(), "fonts/droid_sans.ttf");

		TextView bigText = (TextView) findViewById(R.id.rate_big_text);
		bigText.setTypeface(font);

		TextView smallText = (TextView) findViewById(R.id.rate_small_text);
		smallText.setTypeface(font);

		// Runs only after the layout is set, since it reads the layout params of the logo, big
		// text and star container.
		updateLogoMargin();

		Button rateButton = (Button) findViewById(R.id.rate_btn);
		rateButton.setText(R.string.rate_btn_text);
		rateButton.setOnClickListener(new RateButtonClickListener(this));

		updateBackground(this.getBaseContext().getResources()
				.getConfiguration().orientation);
	}
}
