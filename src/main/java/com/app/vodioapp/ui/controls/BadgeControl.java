/*
 * Shows a numeric badge whose count is stored as a string in the default SharedPreferences, under
 * a key taken from a layout attribute. init inflates the badge, reads the key, draws the badge
 * once and registers for preference changes. Later writes to that key redraw it, and finalize
 * unregisters the listener. A count of zero hides the badge and cancels all of this app's
 * notifications.
 */
package com.app.vodioapp.ui.controls;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.auto_tv.R;

public class BadgeControl extends RelativeLayout implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	private String preferenceKey = null;

	private void refreshBadge(SharedPreferences sharedPreferences) {
		TextView counter = (TextView) BadgeControl.this
				.findViewById(R.id.badge_counter);
		ImageView background = (ImageView) BadgeControl.this
				.findViewById(R.id.badge_background);
		String preferenceValue;
		final int newCounter;
		if (preferenceKey != null
				&& (preferenceValue = sharedPreferences.getString(
						preferenceKey, null)) != null) {
			// The stored value must parse as an int. Any other text throws NumberFormatException
			// out of refreshBadge, including when it is called from the change listener.
			newCounter = Integer.parseInt(preferenceValue);
		} else {
			newCounter = 0;
		}

		// A missing key or value also counts as 0 here, so it too cancels every notification the
		// app has posted.
		if (newCounter == 0) {
			counter.setVisibility(View.GONE);
			background.setVisibility(View.GONE);
			NotificationManager manager = (NotificationManager) BadgeControl.this
					.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
			manager.cancelAll();
		} else {
			counter.setVisibility(View.VISIBLE);
			background.setVisibility(View.VISIBLE);
			counter.setText(String.valueOf(newCounter));
		}
	}

	private void init(AttributeSet attrs) {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.control_badge, this);

		TypedArray ta = getContext().obtainStyledAttributes(attrs,
				R.styleable.BadgeControl);
		// Reads the first attribute of R.styleable.BadgeControl. Without it the key is null and the
		// badge stays hidden.
		preferenceKey = ta.getString(0);
		ta.recycle();

		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getContext());

		refreshBadge(sharedPreferences);

		// Registration comes after the first draw, so later writes reach the badge only through
		// onSharedPreferenceChanged.
		sharedPreferences.registerOnSharedPreferenceChangeListener(this);
	}

	public BadgeControl(Context context) {
		super(context);

		init(null);
	}

	public BadgeControl(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(attrs);
	}

	public BadgeControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(attrs);
	}

	@Override
	protected void finalize() throws Throwable {
		PreferenceManager.getDefaultSharedPreferences(getContext())
				.unregisterOnSharedPreferenceChangeListener(this);

		super.finalize();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Writes to other keys, and any write when no key was configured, are ignored.
		if (preferenceKey != null && preferenceKey.equals(key))
			refreshBadge(sharedPreferences);
	}
}
