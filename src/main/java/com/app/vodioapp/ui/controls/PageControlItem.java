/*
 * A single pager dot that switches between the selected and normal drawables. PageControl calls
 * setSelectedDot on every visible dot whenever the selection changes.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.app.auto_tv.R;

public class PageControlItem extends ImageView {

	public PageControlItem(Context context) {
		super(context);
	}

	public PageControlItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PageControlItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * true shows the selected drawable and false the normal one. The image is set on every call,
	 * even when the state has not changed.
	 */
	public final void setSelectedDot (boolean selected) {
		int resource = R.drawable.pager_selected;
		if (!selected) {
			resource = R.drawable.pager_normal;
		}
		
		setImageResource(resource);
	}

	
}
