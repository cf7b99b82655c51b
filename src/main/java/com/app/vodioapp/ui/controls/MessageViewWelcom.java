/*
 * Binds the welcome message card: it sets the fonts, picks text sizes from the control width, sets
 * the logo and wires the take-a-tour button to this view. A click on the button finishes the
 * hosting Activity and then applies the channel preferences.
 */
package com.app.vodioapp.ui.controls;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.account.Message;
import com.app.auto_tv.R;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.share.AppUtils;

public class MessageViewWelcom extends MessageItemView {

	public MessageViewWelcom(Context context) {
		super(context);
	}

	public MessageViewWelcom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MessageViewWelcom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public final boolean bindMessage (Message entry, int controlWidth) {
		
		boolean bind = false; 
		
		// If the message id is the same as the bound one, this returns true without reloading
		// fonts or resetting sizes.
		if (message != null && message.getId() == entry.getId()) {
			bind = true;
			return bind;
		}
		
		bind = super.bindMessage(entry, controlWidth);
		
		TextView welcomeText = (TextView)findViewById(R.id.welcome_to_textview);
		// Both typefaces are loaded from assets again on every bind of a new message.
		welcomeText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/pacifico.ttf"));
		
		final Typeface droidTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
		
		TextView mainText = (TextView)findViewById(R.id.welcome_message_main_text);
		mainText.setTypeface(droidTypeface);
		
		ImageView logoView = (ImageView)findViewById(R.id.welcome_message_logo_imageview);
		
		// The width arrives in pixels and is compared in dp after AppUtils.pxToDp. Widths above
		// 400 dp get 35 and 18 dp text, and 400 dp or less gets 25 and 12 dp. Both branches set
		// the same logo.
		int widthDp = AppUtils.pxToDp(controlWidth, getContext());
		if (widthDp > 400) {
			welcomeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35);
			mainText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			logoView.setImageResource(R.drawable.logo_white);
		} else {
			welcomeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
			mainText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			logoView.setImageResource(R.drawable.logo_white);
		}
		
		Button takeATourBTN = (Button)findViewById(R.id.take_a_tour_btn);
		takeATourBTN.setFocusable(false);
		takeATourBTN.setClickable(false);
		// The button reports clicks to this view's onClick.
		takeATourBTN.setOnClickListener(this);
		takeATourBTN.setText(getResources().getString(R.string.take_a_tour));
		return bind;
		
	}
	
	@Override
	public void onClick(View v) {
		((Activity)getContext()).finish();
		MainActivity.getChannelPreferences().apply();
	}
	
}
