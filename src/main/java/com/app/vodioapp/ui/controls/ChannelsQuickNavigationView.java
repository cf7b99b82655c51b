/*
 * Builds a panel, hidden at first, with one item view per channel in MainActivity's channel
 * playlist and an add-channel view at the end, and slides it in or out with short animations.
 * onFinishInflate fills the panel once, so the playlist must be ready when the layout is inflated.
 * selectItem marks the one item whose channel is the same object as the argument and scrolls it
 * into view. show and hide act only from the opposite visibility state. A finger lift, or a touch
 * inside a recorded bounds rectangle, starts hide.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.listeners.QuickNavigationViewListener;
import com.app.vodioapp.ui.lifecycle.Channel;

import java.util.ArrayList;
import java.util.List;

public class ChannelsQuickNavigationView extends RelativeLayout {
	
	/**
	 * Stored by setListener and never read in this class; it is package-private, so other classes
	 * in this package can reach it.
	 */
	QuickNavigationViewListener listener;
	
	/**
	 * Channel item views in playlist order, filled once in onFinishInflate; the add-channel view
	 * is never put here, so selectItem and refreshItems skip it.
	 */
	private List<ChannelsQuickNavigationItemView> items = new ArrayList<ChannelsQuickNavigationItemView>();
	/**
	 * Window-coordinate rectangles added by addBounds and never cleared here; onTouchEvent tests
	 * each touch against them.
	 */
	private List<Rect> itemBounds = new ArrayList<Rect>(); 

	public ChannelsQuickNavigationView(Context context) {
		super(context);
	}

	public ChannelsQuickNavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChannelsQuickNavigationView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// start as hidden
		setVisibility(View.INVISIBLE);
		
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// parentView must be a LinearLayout among this view's inflated children, because the cast
		// and the addView calls below assume it.
		LinearLayout parent = (LinearLayout) findViewById(R.id.parentView);
		
		// insert all items dinamically
		for ( int i = 0; i < MainActivity.getChannelPlaylist().getCount(); i++ ) {
			// With a null root, the attributes on the item layout's root element are not applied;
			// addView then gives the item parentView's default layout parameters.
			ChannelsQuickNavigationItemView item = (ChannelsQuickNavigationItemView) inflater.inflate(R.layout.control_quick_navigation_item, null);
			item.setChannel(MainActivity.getChannelPlaylist().getChannel(i));
			parent.addView(item);
			
			items.add(item);
			
			item.setOnClickListener( new QuickNavigationItemClickListener(this));
		}
		
		
		ChannelsQuickNavigationAddChannelView addChannelView = (ChannelsQuickNavigationAddChannelView) inflater.inflate(R.layout.control_quick_navigation_add_item, null);
		parent.addView(addChannelView);
		
		addChannelView.setOnClickListener(new QuickNavigationAddChannelClickListener(this));
	}
	
	
	/**
	 * Reads the scroll view's current height, which is 0 until layout has run.
	 */
	public final int getScrollViewHeight() {
		return findViewById(R.id.quick_navigation_scroll_view).getHeight();
	}
	
	/**
	 * Takes a snapshot at call time, so later moves of the view are not tracked. Example: a 100x40
	 * view at window position (20, 300) adds Rect(20, 300, 120, 340).
	 */
	public final void addBounds(View view) {
		int[] coords = new int[2];
		view.getLocationInWindow(coords);
		itemBounds.add( new Rect(coords[0], coords[1], coords[0] + view.getWidth(), coords[1] + view.getHeight()));
	}
	
	public final void selectItem(Channel channel) {
		View scrollView = findViewById(R.id.quick_navigation_scroll_view);
		
		// The visible window in content coordinates is the scroll offset plus the scroll view's
		// own size.
		Rect scrollViewRect = new Rect( scrollView.getScrollX(), scrollView.getScrollY(), 
											scrollView.getScrollX() + scrollView.getWidth(), scrollView.getScrollY() + scrollView.getHeight());
		
		for ( ChannelsQuickNavigationItemView item : items ) {
			if ( item.getChannel() == channel ) {
				item.setItemSelected(true);
				
				Rect targetRect = new Rect( item.getLeft(), item.getTop(), item.getRight(), item.getBottom());
				if ( !scrollViewRect.contains(targetRect)) {
					// Scrolls horizontally only, putting the item's left edge half an item width
					// in from the left: an item at left 600, width 200, scrolls to x 500.
					scrollView.scrollTo( item.getLeft() - (item.getWidth()/2), 0);
				}
			} else {
				item.setItemSelected(false);
			}
		}
	}
	
	public final void setListener(QuickNavigationViewListener listener) {
		this.listener = listener;
	}
	
	public final void show() {
		// A GONE or already visible panel is left unchanged.
		if ( getVisibility() == View.INVISIBLE ) {
			View scrollView = findViewById(R.id.quick_navigation_scroll_view);

			// Starts one scroll-view height below the final place and ends there; a 300 px scroll
			// view slides up 300 px in 200 ms.
			TranslateAnimation animation = new TranslateAnimation(0, 0, scrollView.getHeight(), 0);
			animation.setDuration(200);

			scrollView.startAnimation(animation);

			setVisibility(View.VISIBLE);
			
			View emptyView = findViewById(R.id.quick_navigation_bg);
			emptyView.startAnimation(animation);
			
			
			View fadeView = findViewById(R.id.quick_navigation_fading_bg);
			fadeView.setVisibility(View.VISIBLE);
			
			TranslateAnimation translate = new TranslateAnimation(0, 0, scrollView.getHeight(), 0);
			translate.setDuration(200);
			
			AlphaAnimation alphaAnimation = new AlphaAnimation( 1f, 0f );
			alphaAnimation.setDuration(200);

			// false lets each child animation keep its own interpolator instead of sharing the
			// set's.
			AnimationSet set = new AnimationSet(false);
			set.addAnimation(translate);
			set.addAnimation(alphaAnimation);
			fadeView.startAnimation(set);
			set.setAnimationListener(new FadingBackgroundAnimationListener(fadeView));
		}
	}
	
	public final void hide() {
		// Visibility is not changed here, so the panel stays VISIBLE during the slide and each
		// further call starts the slide again.
		if ( getVisibility() == View.VISIBLE ) {
			View scrollView = findViewById(R.id.quick_navigation_scroll_view);
			
			TranslateAnimation animation = new TranslateAnimation(0, 0, 0, scrollView.getHeight());
			animation.setDuration(200);
			
			View emptyView = findViewById(R.id.quick_navigation_bg);
			emptyView.startAnimation(animation);
			
			scrollView.startAnimation(animation);
			
			animation.setAnimationListener( new QuickNavigationHideListener( this, this));
		}
	}
	
	/**
	 * Also true while the hide slide runs.
	 */
	public final boolean isShowing() {
		return getVisibility() == View.VISIBLE;
	}
	
	public final void refreshItems() {
		for ( ChannelsQuickNavigationItemView item : items ) {
			item.detachChannel();
		}
	}

	/**
	 * The super result is ignored. Returning true for every touch outside the recorded bounds
	 * keeps the rest of the gesture coming to this view; a touch inside a bound returns false and
	 * is not consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);

		
		if ( event.getActionMasked() == MotionEvent.ACTION_UP ) {
			// hide the control when the touch ends
			hide();
		}
		
		// a touch inside one of the recorded bounds hides the control
		// and is not consumed.
		// The bounds are in window coordinates, so the touch point is moved there too.
		int[] origin = new int[2];
		getLocationInWindow(origin);
		// Example: with this view at window (0, 800), a touch at local (50, 20) is tested as (50,
		// 820).
		final int x = (int) event.getX() + origin[0];
		final int y = (int) event.getY() + origin[1];
		for ( Rect r : itemBounds ) {
			if ( r.contains( x, y )) {
				hide();
				return false;
			}
		}
		return true;
	}

}
