/*
 * Shows a bound VideoCell's channel name, video title, source, relative date, author thumbnail and
 * source icon in a footer, and fades its data container when the post changes. bindPost stores the
 * post and fills the views at once; if the post's thumbnails are not ready, it also registers as
 * delegate, so onItemLoaded fills them again later. swapPost starts the fade, sets animating and
 * keeps the next post in pendingPost, and while animating is set, bindPost only replaces
 * pendingPost. onFinishInflate applies the fonts and makes links in the video title text
 * clickable.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.auto_tv.R;
import com.app.common.TimeFormat;
import com.app.vodioapp.ui.lifecycle.VideoCell;
import com.app.vodioapp.ui.lifecycle.VideoItemListener;
import com.app.vodioapp.ui.share.AppUtils;
import com.reporting.log.Logger2;

public class VideoViewVerticalFotter extends RelativeLayout implements VideoItemListener {
	private VideoCell post;
	VideoCell pendingPost;
	boolean animating;

	public VideoViewVerticalFotter(Context context) {
		super(context);
	}

	public VideoViewVerticalFotter(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public VideoViewVerticalFotter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * The title text view gets the channel name and the post text view gets the video title. Views
	 * are filled in order, so if one call throws, the exception is logged and the views after it
	 * keep their old content.
	 */
	private void populateViews() {
		TextView videoViewFootertitle = (TextView)findViewById(R.id.video_veritcal_fotter_video_title_text);
		TextView videoViewFooterText = (TextView)findViewById(R.id.video_veritcal_fotter_post_text);
		TextView videoViewFooterWhen = (TextView)findViewById(R.id.video_veritcal_fotter_when_text);
		TextView authorName = (TextView)findViewById(R.id.video_veritcal_fotter_author_name_text);
		ImageView postTypeIcon = (ImageView)findViewById(R.id.video_veritcal_fotter_author_type_thumb);
		ImageView authorThumb = (ImageView)findViewById(R.id.video_veritcal_fotter_author_thumb);
		
		if (post != null) {
			try {
				authorThumb.setImageBitmap(post.getAuthorThumb());
				postTypeIcon.setImageDrawable(post.getSourceIcon());
				authorName.setText(post.getVideoSource());
				videoViewFooterText.setText(post.getVideoTitle());
				videoViewFooterWhen.setText(AppUtils.timeAgo(post.getVideoDate(), TimeFormat.LONG));
				videoViewFootertitle.setText(post.getChannelName());
			}catch (Exception e) {
				Logger2.log("mVideoPost != null");
				Logger2.logException(e);
			}
		} else {
			try {
				authorThumb.setImageBitmap(null);
				postTypeIcon.setImageDrawable(null);
				videoViewFooterText.setText(null);
				videoViewFooterWhen.setText(null);
				videoViewFootertitle.setText(null);
				authorName.setText(null);
			}catch (Exception e) {
				Logger2.log("mVideoPost == null");
				Logger2.logException(e);
			}	
		}
	}

	/**
	 * Unregisters the delegate but keeps the post, so no later onItemLoaded refresh arrives for
	 * it.
	 */
	public final void clearPost() {
		if (post != null) {
			post.removeDelegate(this);
		}
	}

	@Override
	public final void onItemLoaded(VideoCell p) {
		// Identity check: a load finished by a post that is no longer bound is ignored.
		if (p==post) {
			populateViews();
		}
	}

	@Override
	public final void onItemUnloaded(VideoCell p) {
		
	}

	public final void bindPost(VideoCell post) {
		// The old post loses this delegate even when the new post is deferred.
		if (this.post != null) {
			this.post.removeDelegate(this);
		}
		// While the fade-out runs, the post is applied once it ends
		if (animating) {
			pendingPost = post;
		} else {
			this.post = post;
			// Registers only while thumbnails are still missing; populateViews runs now either way
			// and runs again from onItemLoaded.
			if (this.post != null && !this.post.isThumbsReady()) {
				this.post.addDelegate(this);
			}
			populateViews();
		}
	}

	public final void swapPost(VideoCell newPost) {
		// Passing the bound post does nothing. A different post is not bound here but parked in
		// pendingPost while the 150 ms fade runs, and FooterFadeOutListener receives the
		// container.
		if (newPost != post) {
			pendingPost = newPost;
			animating = true;
			View videoDataContainer = findViewById(R.id.video_veritcal_fotter_data_containter);
			AlphaAnimation fadeOut = new AlphaAnimation(1,0);
			fadeOut.setDuration(150);
			fadeOut.setFillAfter(true);
			videoDataContainer.startAnimation(fadeOut);
			fadeOut.setAnimationListener( new FooterFadeOutListener(this, videoDataContainer) );
		}
	}

	@Override
	protected void onFinishInflate() {
		TextView videoViewFootertitle = (TextView)findViewById(R.id.video_veritcal_fotter_video_title_text);
		TextView videoViewFooterText = (TextView)findViewById(R.id.video_veritcal_fotter_post_text);
		TextView videoViewFooterWhen = (TextView)findViewById(R.id.video_veritcal_fotter_when_text);
		TextView authorName = (TextView)findViewById(R.id.video_veritcal_fotter_author_name_text);
		
		Button btnShare = (Button)findViewById(R.id.share_button);
		
		// The share button uses an icon font from the assets; the four text views use Droid Sans.
		Typeface btnShareTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/fontawesome-webfont.ttf");
		btnShare.setTypeface(btnShareTypeface);
		
		Typeface typefaceDroidSans = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
		videoViewFootertitle.setTypeface(typefaceDroidSans);
		videoViewFooterWhen.setTypeface(typefaceDroidSans);
		authorName.setTypeface(typefaceDroidSans);
		videoViewFooterText.setTypeface(typefaceDroidSans);
		// LinkMovementMethod makes links in the video title text clickable.
		videoViewFooterText.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	

	
}
