/*
 * Turns touches on an image button into a quick-navigation callback, limited to a horizontally
 * centred band. onTouchEvent swaps between the pressed and normal backgrounds and passes every
 * event to a GestureDetector. The detector's callbacks on this class test the band and notify the
 * QuickNavigationListener. The band is computed from the view size on first use and kept until
 * resetHitRect clears it.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageButton;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.listeners.QuickNavigationListener;
import com.app.vodioapp.ui.share.AppUtils;

/**
 * Button that reacts only inside a 70 dp band centred horizontally. A tap, an upward drag, or a
 * vertical fling with velocityY below 100 triggers onQuickNavigationClick.
 */
public class QuickNavigationButton extends ImageButton implements
		GestureDetector.OnGestureListener {

	private GestureDetector gestureDetector = null;
	private QuickNavigationListener listener;
	/**
	 * Band in view coordinates, spanning the full height. It is null until the first touch and
	 * after resetHitRect.
	 */
	private Rect hitRect; 
	private boolean pressed = false;

	public QuickNavigationButton(Context context) {
		super(context);
	}

	public QuickNavigationButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QuickNavigationButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		gestureDetector = new GestureDetector(getContext(), this);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
	}
	
	private void updateHitRect () {
		if (hitRect == null) {
			int pixels = AppUtils.dpToPx(70f, getContext());
			// For a 300 px wide view, with 70 dp converting to 140 px, left is 150-70 = 80 and
			// right is 220. Once built, the band is reused, so after a size change resetHitRect
			// must be called.
			int left = (int)((getWidth() / 2) - pixels/2f);
			int right = (int)((getWidth() / 2.0) + pixels/2f);
			hitRect = new Rect(left, 0, right, getHeight());
		}
	}
	
	private void notifyListener () {
		if (listener != null) {
			listener.onQuickNavigationClick(this);
		}
	}
	
	public final void resetHitRect () {
		hitRect = null;
	}
	
	public final void setListener (QuickNavigationListener theListener) {
		listener = theListener;
	}
	

	@Override
	public boolean onDown(MotionEvent e) {
		updateHitRect();
		int x = (int)e.getX();
		int y = (int)e.getY();
		// Returning false for a down outside the band is passed on by onTouchEvent, so the view
		// gets no further events of that gesture.
		return hitRect.contains(x, y);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		updateHitRect();
		// Counts only mostly vertical flings with velocityY below 100, which takes in every upward
		// fling because upward velocity is negative. The fling must start inside the band.
		if (Math.abs(velocityY) > Math.abs(velocityX) && velocityY < 100) {
			int x = (int)e1.getX();
			int y = (int)e1.getY();
			if (hitRect.contains(x, y)) {
				notifyListener();
				return true;
			}
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		updateHitRect();
		// distanceY is the previous y minus the current y, so a value above 5 px means the finger
		// moved up. Each such scroll event notifies the listener, so one drag can notify more than
		// once.
		if (Math.abs(distanceY) > Math.abs(distanceX) && distanceY > 5f) {
			int x = (int)e1.getX();
			int y = (int)e1.getY();
			if (hitRect.contains(x, y)) {
				notifyListener();
				return true;
			}
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		updateHitRect();
		int x = (int)e.getX();
		int y = (int)e.getY();
		if (hitRect.contains(x, y)) {
			notifyListener();
			return true;
		}
		
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		updateHitRect();
		int x = (int)event.getX();
		int y = (int)event.getY();
		if (hitRect.contains(x, y)) {
			// The pressed background appears only for a down inside the band. An up or a cancel
			// anywhere restores the normal background.
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !pressed) {
				setBackgroundResource(R.drawable.channels_view_quick_navigation_btn_pressed);
				pressed = true;
			}
		}
		
		if ((event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) && pressed) {
			setBackgroundResource(R.drawable.channels_view_quick_navigation_btn_normal);
			pressed = false;
		}
		
		// The base button's touch handling is not run, and the result comes from the gesture
		// detector alone.
		return gestureDetector.onTouchEvent(event);
	}
	
}
