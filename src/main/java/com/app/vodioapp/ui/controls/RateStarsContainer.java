/*
 * Builds a row of five star toggles when inflated and reports the rating as the number of checked
 * stars. The stars take no taps themselves. A StarsTouchListener set on the container receives the
 * touches.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.share.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class RateStarsContainer extends LinearLayout {
	List<ToggleButton> stars = new ArrayList<ToggleButton>();

	public RateStarsContainer(Context context) {
		super(context);
	}

	public RateStarsContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		
		final LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		for (int i = 0; i < 5; i ++) {
			ToggleButton toggle = (ToggleButton)inflater.inflate(R.layout.control_rate_star, null);
			// Non-clickable stars do not consume touches, so these reach the container's touch
			// listener.
			toggle.setClickable(false);
			// Each star is 50 by 47.5 dp, converted to pixels for its layout parameters.
			int width = AppUtils.dpToPx(50f, getContext());
			int height = AppUtils.dpToPx(47.5f, getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
			toggle.setLayoutParams(params);
			addView(toggle);
			stars.add(toggle);
		}
		
		setOnTouchListener(new StarsTouchListener(this));
	}
	
	/**
	 * Counts checked stars in any position, so the result runs from 0 to 5. With the first three
	 * stars checked it returns 3.
	 */
	public final int getCheckedCount () {
		int count = 0;
		for (ToggleButton radio : stars) {
			if (radio.isChecked()) {
				count ++;
			}
		}
		
		return count;
		
	}

}
