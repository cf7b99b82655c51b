/*
 * Keeps one shared no-connection banner, inflated on first request and centred horizontally.
 * Callers move it between containers with attachTo and take it out with removeFromParent. Because
 * the instance is static, the context passed to the first getInstance call is the one used for
 * inflation, and contexts passed later are ignored.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.auto_tv.R;

public class NoInternetView extends RelativeLayout {
	
	private static NoInternetView instance = null;
	
	public NoInternetView(Context context) {
		super(context);
	}

	public NoInternetView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public static NoInternetView getInstance(Context context) {
		if (instance == null) {
			final LayoutInflater inflater = LayoutInflater.from(context);
			// Inflating with a null root drops the layout's own parameters, so they are replaced
			// below with wrap-content parameters centred horizontally.
			instance = (NoInternetView)inflater.inflate(R.layout.control_no_internet, null);
			
			RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			instance.setLayoutParams(params);
		}
		
		return instance;
	}
	
	public final void removeFromParent () {
		if (getParent() != null) {
			ViewGroup parent = (ViewGroup)getParent();
			parent.removeView(this);
		}
	}
	
	public final void setTopMargin(int theMargin) {
		// Expects the RelativeLayout parameters set in getInstance. Only the top margin is set,
		// and it changes the existing parameter object in place.
		RelativeLayout.LayoutParams params = (LayoutParams)this.getLayoutParams();
		params.setMargins(0, theMargin, 0, 0);
	}
	
	public final void attachTo (ViewGroup p) {
		// A view that still has a parent cannot be added to another ViewGroup, so it is detached
		// first. Passing null just detaches it.
		removeFromParent();
		
		if (p != null) {
			p.addView(this);
		}
	}
	
	
	@Override
	protected void onFinishInflate() {
		// Styles the message text with the asset font at 12 dp each time the layout is inflated.
		final Typeface droidTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
		TextView textView = (TextView)findViewById(R.id.no_internet_text);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		textView.setTypeface(droidTypeface);
	}
	
}
