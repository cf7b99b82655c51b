/*
 * Draws page indicator dots for any number of pages but never shows more than seven at once.
 * setNumberOfPages rebuilds the row with one hidden dot at each end. setSelectedIndex maps the
 * selected page onto a visible dot. When the highlight stays on the middle dot across a change, it
 * slides the row and fades the end dots instead. Each change is reported to the
 * PageChangeListener. setNumberOfPages must run before any selection, since the selection code
 * reads the dot list it builds.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.listeners.PageChangeListener;
import com.app.vodioapp.ui.share.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PageControl extends RelativeLayout {
	int numberOfPages;
	/**
	 * Selected page, or -1 after setNumberOfPages until a page is chosen.
	 */
	int selectedIndex;
	/**
	 * Highlighted visible dot, from 0 to 6. Its position in dots is one higher because of the
	 * hidden left dot.
	 */
	int displayedIndex;
	private PageChangeListener listener;
	private int visibleDotCount;
	
	List<PageControlItem> dots = new ArrayList<PageControlItem>();

	public PageControl(Context context) {
		super(context);
	}

	public PageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PageControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	final void updateSelection (int direction, boolean animate) {
		int previousDisplayedIndex = displayedIndex;
		
		//Left Part
		// Example with 10 pages: indexes 0-2 map to dots 0-2, indexes 3-6 stay on dot 3, and index
		// 7 gives 7-(10-7)=4, 8 gives 5 and 9 gives 6.
		if (numberOfPages > 7 && selectedIndex >= 3) {
			//Right Part
				if (selectedIndex >= (numberOfPages - 3)) {
					displayedIndex = 7 - (numberOfPages - selectedIndex);
				} else {
					displayedIndex = 3; 
				}
		} else {
			//Just Set Normal 
			displayedIndex = selectedIndex;
		}
		
		
		
		// The slide runs only when the highlight stays on the middle dot while the page changes,
		// which means the window of pages moves. It also needs a visible control and a previous
		// selection.
		if (displayedIndex == 3 && previousDisplayedIndex == 3 && animate && getVisibility() == View.VISIBLE) {
			int pixels = AppUtils.dpToPx(30f, getContext());
			PageControlItem fadingDot;
			PageControlItem appearingDot;
			// direction is old minus new, so a negative value means moving forward. In that case
			// the row slides 30 dp left, the first visible dot fades out and the hidden right dot
			// fades in. Otherwise the row slides right, the last visible dot fades out and the
			// hidden left dot fades in.
			if (direction < 0) {
				//Animate Right
				fadingDot = dots.get(1);
				appearingDot = dots.get(dots.size() - 1);
				pixels = -pixels;
			} else {
				//Animate Left
				fadingDot = dots.get(dots.size() - 2);
				appearingDot = dots.get(0);
			}
			
			AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
			fadeOut.setDuration(350);
			AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
			fadeIn.setDuration(350);
			
			appearingDot.startAnimation(fadeIn);
			fadingDot.startAnimation(fadeOut);
			fadeIn.setAnimationListener(new DotAnimationListener(appearingDot));
			
			TranslateAnimation animation = new TranslateAnimation(0f, pixels, 0f, 0f);
			animation.setDuration(350);
			startAnimation(animation);
		}	
		
		// Only visible dots, positions 1 to size-2, are updated. For example, displayedIndex 3
		// highlights dots.get(4).
		for (int i = 1; i < dots.size() - 1; i++) {
			PageControlItem item = dots.get(i);
			item.setSelectedDot(i == displayedIndex + 1);
		}
		
		if (listener != null) {
			listener.onPageChanged(this);
		}
	}
	
	public final int getSelectedIndex () {
		return selectedIndex;
	}
	
	public final void setNumberOfPages (int theNumberOfPages) {
		// -1 marks no selection, so the next setSelectedIndex does not animate.
		selectedIndex = -1;
		// For example, 10 pages gives 7 visible dots plus 2 hidden, 9 views in all, while 4 pages
		// gives 4 plus 2.
		visibleDotCount = Math.min(theNumberOfPages, 7);
		numberOfPages = theNumberOfPages;
		
		LinearLayout layout = (LinearLayout)findViewById(R.id.page_control_linear_layout);
		
		layout.removeAllViews();
		dots.clear();
		
		final LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		//Num visibleDotCount displayed plus one for fake left dot and one for fake right dot
		for (int i = 0; i < (visibleDotCount + 2); i ++) {
			PageControlItem imageView = (PageControlItem)inflater.inflate(R.layout.control_page_control_item, null);
				int pixels = AppUtils.dpToPx(30f, getContext());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pixels, 
						pixels);
				imageView.setLayoutParams(params);
			
			layout.addView(imageView);
			dots.add(imageView);
			
			// The two end dots are kept invisible by a zero-alpha animation that persists after it
			// ends, and they take no clicks. They show only while fading in during a slide.
			if (i == 0 || i == visibleDotCount + 1) {
				AlphaAnimation hide = new AlphaAnimation(0f, 0f);
				hide.setDuration(0);
				hide.setFillAfter(true);
				imageView.startAnimation(hide);
				imageView.setClickable(false);
			} else {
				
				// Each visible dot reports taps to a PageItemClickListener that holds this
				// control.
				OnClickListener listener = new PageItemClickListener(this);
				imageView.setOnClickListener(listener);
			}
		}
		
	}
	
	public final void setListener (PageChangeListener theListener) {
		listener = theListener;
	}
	
	public final void setSelectedIndex (int theIndex) {
		if (selectedIndex != theIndex) {
			// Going from page 2 to 3 gives direction -1. Choosing the same page again does nothing
			// and sends no listener call.
			int direction = selectedIndex - theIndex;
			boolean animate = false;
			
			if (selectedIndex >= 0) {
				animate = true;
			}
			
			selectedIndex = theIndex;
			this.updateSelection(direction, animate);
		}
	}

	@Override
	protected void onFinishInflate() {
	}
	
}
