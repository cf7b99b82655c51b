/*
 * Shows a short, non-interactive popup holding an optional icon and optional text, built once from
 * an inflated layout. Setters choose the content, the display time and an optional vertical
 * anchor; show() pads whichever parts are visible, limits the text width, measures the layout and
 * opens a PopupWindow of exactly that size. It then registers itself with the active
 * ActivityStateRegistry and posts a PopupDismissRunnable after the chosen delay. State changes
 * reported to onActivityStateChanged are kept in the inactive flag.
 */
package com.app.vodioapp.ui.dialogs;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.state.ActivityState;
import com.app.vodioapp.ui.state.ActivityStateListener;
import com.app.vodioapp.ui.events.ActivityStateRegistry;
import com.app.vodioapp.ui.share.AppUtils;

public final class NotificationPopup implements ActivityStateListener
{
	private Context	context;
	private TextView textView;
	private LinearLayout root;
	/**
	 * Milliseconds passed to postDelayed; stays 0 when setDuration is never called.
	 */
	private long delay;
	/**
	 * -1 means no anchor, so the popup is centered; any other value is the y at which the popup's
	 * vertical middle is placed.
	 */
	private int anchorY = -1;
	boolean inactive;
	
	public NotificationPopup(Context context)
	{
		this.context=context;	
		LayoutInflater inflater = LayoutInflater.from(this.context);
		root = (LinearLayout) inflater.inflate(R.layout.notifiction_popup, null);
		
		textView = (TextView)root.findViewById(R.id.notifiction_popup_txt);
		Typeface tf = Typeface.createFromAsset(this.context.getAssets(), "fonts/droid_sans.ttf");
		textView.setTypeface(tf);	
	}
	
	public final void setDuration(int delay)
    {
        this.delay=delay;
    }
	
	public final void setIcon(Drawable drawable)
	{
		ImageView imageView = (ImageView)root.findViewById(R.id.notifiction_popup_image);
		imageView.setVisibility(View.VISIBLE);
		imageView.setImageDrawable(drawable);
	}

	
	public final void show(final View parent)
	{	
		int iconFactor=25;
		int verticalMargin = AppUtils.dpToPx(12, context);
		int horizontalMargin = AppUtils.dpToPx(iconFactor, context);
		
		ImageView icon = (ImageView)root.findViewById(R.id.notifiction_popup_image);
		TextView textTv = (TextView)root.findViewById(R.id.notifiction_popup_txt);
		
		// With both parts shown, the text drops its top padding so the gap between icon and text
		// is only the icon's 12dp bottom padding; the sides use 25dp.
		if ((icon.getVisibility() == View.VISIBLE) && (textTv.getVisibility()) == View.VISIBLE)
		{
			icon.setPadding(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
			textTv.setPadding(horizontalMargin, 0, horizontalMargin, verticalMargin);
		}
		else if (icon.getVisibility() == View.VISIBLE)
			icon.setPadding(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
		else if (textTv.getVisibility() == View.VISIBLE)		
			textTv.setPadding(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);	
		
		View rootView = parent.getRootView();
		if (rootView != null)
		{
			int width = rootView.getWidth();
			if (width > 0)
			{
				// Example: a 1080px root view caps the text at (int)(1080*0.63) = 680px; a root
				// not yet laid out, with width 0, leaves the limit unchanged.
				textView.setMaxWidth((int)(width*0.63));
			}
		}

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		root.setLayoutParams(params);
		// Both measure specs are 0, which is MeasureSpec.UNSPECIFIED, so the layout takes its
		// natural wrap-content size.
		root.measure(0, 0);

		PopupWindow popupWindow = new PopupWindow(root, root.getMeasuredWidth(), root.getMeasuredHeight(), true);
		popupWindow.setTouchable(false);
		popupWindow.setFocusable(false);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);		

		// Example: anchorY 500 and a 120px tall popup give a top offset of 500 - 60 = 440.
		if (anchorY == -1)
			popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		else
			popupWindow.showAtLocation(parent, Gravity.TOP, 0, anchorY - root.getMeasuredHeight()/2);

		ActivityStateRegistry registry = MainActivity.getActiveRegistry();
		Handler handler = new Handler();
		registry.registerEventListener(this);
		handler.postDelayed(new PopupDismissRunnable(this, registry, this, popupWindow), delay);
		registry.registerEventListener(this);

	}

	public final void setText(String text)
	{
		textView.setVisibility(View.VISIBLE);
		textView.setText(text);
	}

	public final void setAnchorY(int y)
	{
		anchorY = y;
	}

	public final void setTextRes(int resId)
	{
		setText(context.getString(resId));
	}
	
	@Override
	public final void onActivityStateChanged(final ActivityState state)
	{
		switch(state)
		{
		case ACTIVITY_STATE_ACTIVE:
			inactive = false;
			break;
		case ACTIVITY_STATE_INACTIVE:
			inactive = true;
			break;
		default:
			break;
		}
	}
}
