/*
 * Binds an alternative welcome card: it sets the fonts, picks text sizes from the control width
 * and wires a take-a-tour button. A click finishes the hosting Activity and then applies the
 * channel preferences. Unlike MessageViewWelcom it sets no logo and leaves the button's focus and
 * clickable flags as inflated.
 */
package com.app.vodioapp.ui.controls;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.account.Message;
import com.app.auto_tv.R;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.share.AppUtils;

public class MessageViewWelcomeSamsung extends MessageItemView {

	public MessageViewWelcomeSamsung(Context context) {
		super(context);
	}

	public MessageViewWelcomeSamsung(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MessageViewWelcomeSamsung(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public final boolean bindMessage(Message channelEntry, int controlWidth) {
		boolean isMessageBinded = false;
		
		// Rebinding the same message id returns true and skips all setup.
		if (message != null && message.getId() == channelEntry.getId()) {
			isMessageBinded = true;
			return isMessageBinded;
		}
		
		isMessageBinded = super.bindMessage(channelEntry, controlWidth);
		
		TextView welcomeText = (TextView)findViewById(R.id.welcome_samsung_textview);
		welcomeText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/pacifico.ttf"));
		
		final Typeface droidTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
		
		TextView mainText = (TextView)findViewById(R.id.welcome_samsung_main_textview);
		mainText.setTypeface(droidTypeface);
		// The pixel width is converted to dp. Above 400 dp the text is 35 and 18 dp; at 400 dp or
		// less it is 25 and 12 dp.
		int widthDp = AppUtils.pxToDp(controlWidth, getContext());
		if (widthDp > 400) {
			welcomeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35);
			mainText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		} else {
			welcomeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
			mainText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		}
		
		Button takeATourBTN = (Button)findViewById(R.id.take_a_tour_btn);
		// Button clicks come to this view's onClick.
		takeATourBTN.setOnClickListener(this);
		takeATourBTN.setText(getResources().getString(R.string.take_a_tour));
		return isMessageBinded;
		
	}
	@Override
	public void onClick(View v) {
		((Activity)getContext()).finish();
		MainActivity.getChannelPreferences().apply();
	}

}
