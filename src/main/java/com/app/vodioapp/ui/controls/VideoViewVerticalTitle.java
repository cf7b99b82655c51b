/*
 * Shows a channel title from a ChannelDataSource in a 20 dip Droid Sans text view and keeps a
 * reference to the current VideoCell.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.data.ChannelDataSource;
import com.app.vodioapp.ui.lifecycle.VideoCell;

public class VideoViewVerticalTitle extends RelativeLayout {
	private VideoCell post;
	private VideoCell pendingPost;

	public VideoViewVerticalTitle(Context context) {
		super(context);
	}

	public VideoViewVerticalTitle(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public VideoViewVerticalTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public final void setPost(VideoCell post) {
		this.post = post;
	}
	
	public final void setTitleData(ChannelDataSource data) {
		TextView textview = (TextView) findViewById(R.id.video_vertical_title_textview);
		// A null source clears the text.
		if (data != null) {
			textview.setText(data.getTitle());
		} else {
			textview.setText(null);
		}
	}
	
	public final void setPendingPost(VideoCell newPost) {
		// A different post replaces both fields at once, so after such a call post and pendingPost
		// hold the same cell; passing the current post changes nothing.
		if (newPost != post) {
			this.pendingPost = newPost;
			this.post = this.pendingPost;
		}
	}

	@Override
	protected void onFinishInflate() {
		TextView videoViewChannelTitle = (TextView)findViewById(R.id.video_vertical_title_textview);
		
		Typeface typefaceDroidSans = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
		videoViewChannelTitle.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 20.0f );
		videoViewChannelTitle.setTypeface(typefaceDroidSans);
	}
	
}
