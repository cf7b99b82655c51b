/*
 * Turns touches on a header strip into swipe-up, swipe-down and tap callbacks, and shows a
 * formatted header text. onTouchEvent hands every event to a GestureDetector built in
 * onFinishInflate, and the detector calls back into the gesture methods here. onDown clears
 * swipedUp, so the drag check in onScroll reports at most one swipe up per gesture, while onFling
 * reports by release velocity on its own. Every callback skips the listener when none is set.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.delegates.VideoChannelStripListener;

public class VideoViewChannelStripHeader extends RelativeLayout implements GestureDetector.OnGestureListener {
	/**
	 * Built in onFinishInflate; onTouchEvent calls it for every event, so it has to exist before
	 * the first touch arrives.
	 */
	private GestureDetector gestureDetector;
	private VideoChannelStripListener listener;
	/** Set once a gesture's drag has reported its swipe up; each down clears it. */
	private boolean swipedUp;

	public VideoViewChannelStripHeader(Context context) {
		super(context);
	}

	public VideoViewChannelStripHeader(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public VideoViewChannelStripHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public final void setListener(VideoChannelStripListener listener) {
		this.listener = listener;
	}
	
	/**
	 * The text fills the format argument of the video_view_more_videos string resource; the text
	 * view must be present in the inflated layout.
	 */
	public final void setHeaderText(String text) {
		TextView textview = (TextView) findViewById(R.id.video_view_channel_strip_header_text_view);
		textview.setText( String.format(getContext().getString(R.string.video_view_more_videos), text) );
	}

	@Override
	public boolean onDown(MotionEvent e) {
		swipedUp = false;
		// Returning true makes onTouchEvent claim the down event, so the view keeps receiving the
		// gesture's later moves, flings and taps.
		return true;
	}

	@Override
	protected void onFinishInflate() {
		gestureDetector = new GestureDetector(getContext(), this);
		Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
		TextView textview = (TextView) findViewById(R.id.video_view_channel_strip_header_text_view);
		textview.setTypeface(typeface);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Only mostly vertical flings count, and screen Y grows downward, so a negative velocity
		// is upward. Example: velocityY -250 with velocityX 80 calls onSwipeUp, while velocityY 60
		// falls through and returns false.
		if (Math.abs(velocityY) > Math.abs(velocityX)) {
			if (velocityY < -100.0f) {
				if (listener!=null) {
					listener.onSwipeUp();
				}
				return true;
			} else if (velocityY > 100.0f) {
				if (listener!=null) {
					listener.onSwipeDown();
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	/**
	 * distanceY is the previous Y minus the current Y, so a mostly vertical drag of more than 5
	 * pixels upward counts as a swipe up, once per gesture. Returning false leaves the scroll
	 * unconsumed.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (Math.abs(distanceY) > Math.abs(distanceX)) {
			if (distanceY > 5.0f && !swipedUp) {
				swipedUp = true;
				if (listener!=null) {
					listener.onSwipeUp();
				}
			}
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (listener!=null) {
			listener.onTap();
		}
		return false;
	}

	@Override 
	public boolean onTouchEvent(MotionEvent ev) {
	    return gestureDetector.onTouchEvent(ev);
	}
}
