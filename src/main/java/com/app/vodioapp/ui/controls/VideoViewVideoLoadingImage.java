/*
 * Shows a video thumbnail for a bound VideoCell, or a loading background until its thumbnails are
 * ready, and fades the whole view in and out. bindPost registers as delegate while thumbnails are
 * missing, and onItemLoaded then calls refreshThumbnail again for the bound post. showImage and
 * hideImage change the view's alpha with animations that stay filled after they end.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.lifecycle.VideoCell;
import com.app.vodioapp.ui.lifecycle.VideoItemListener;

public class VideoViewVideoLoadingImage extends RelativeLayout implements VideoItemListener {
	private VideoCell post;

	public VideoViewVideoLoadingImage(Context context) {
		super(context);
	}

	public VideoViewVideoLoadingImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public VideoViewVideoLoadingImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private void refreshThumbnail() {
		String title = "none";
		if (post != null) {
			title = post.getChannelName();
		}
		new StringBuilder("populateVIew ").append(title).append(" ").append(this);
		ImageView videoThumb = (ImageView)findViewById(R.id.video_Loading_image_video_thumb);
		View loadingThumbBg = findViewById(R.id.video_Loading_image_bg);
		// If either view is missing from the layout, nothing changes.
		if (loadingThumbBg != null && videoThumb != null) {
			// A ready post shows its bitmap with the background INVISIBLE; no post or missing
			// thumbnails clear the bitmap and show the background instead.
			if (post != null && post.isThumbsReady()) {
				videoThumb.setImageBitmap( post.getVideoThumb() );
				loadingThumbBg.setVisibility( View.INVISIBLE );
				videoThumb.setVisibility( View.VISIBLE );
			} else {
				videoThumb.setImageBitmap(null);
				loadingThumbBg.setVisibility( View.VISIBLE );
				videoThumb.setVisibility( View.INVISIBLE );
			}
		}
	}
	
	public final void clearPost() {
		if (post != null) {
			post.removeDelegate(this);
		}
	}
	
	@Override
	public final void onItemLoaded(VideoCell p) {
		// Only the bound post triggers a refresh; callbacks from an earlier post are ignored.
		if (post == p) {
			refreshThumbnail();
		}
	}

	public final void showImage() {
		// Acts only from INVISIBLE. The zero-length fill-after animation resets alpha to 1 at
		// once, replacing the alpha 0 that hideImage leaves filled.
		if (getVisibility() == View.INVISIBLE) {
			setVisibility(View.VISIBLE);
			AlphaAnimation anim = new AlphaAnimation(0, 1);
			anim.setDuration(0);
			anim.setFillAfter(true);
			startAnimation(anim);
		}
	}

	@Override
	public final void onItemUnloaded(VideoCell p) {
	}
	

	public final void hideImage() {
		// Acts only while VISIBLE; the fade lasts 200 ms and LoadingImageFadeOutListener receives
		// the view.
		if (getVisibility() == View.VISIBLE) {
			AlphaAnimation animation = new AlphaAnimation(1, 0);
			animation.setDuration( 200 );
			animation.setFillAfter(true);
			startAnimation( animation );
			animation.setAnimationListener(new LoadingImageFadeOutListener(this) );
		}
	}
	
	@Override
	protected void onFinishInflate() {
		
	}
	
	/**
	 * Refreshes at once: the thumbnail when ready, else the loading background. While thumbnails
	 * are not ready, the view also registers as delegate and refreshThumbnail runs again from
	 * onItemLoaded.
	 */
	public final void bindPost(VideoCell post) {
		if (this.post != null) {
			this.post.removeDelegate(this);
		}
		this.post = post;
		// Wait for the thumbnails before showing them
		if (this.post != null && !this.post.isThumbsReady()) {
			this.post.addDelegate(this);
		}
		refreshThumbnail();
	}

}
