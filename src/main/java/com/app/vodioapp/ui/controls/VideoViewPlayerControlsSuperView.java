/*
 * Overlays player controls on a video. It shows the bound VideoCell's channel name, watermark and
 * three activity toggles, fades itself, its toolbar and a loading layout in and out, and turns
 * gestures and button clicks into PlayerCallbacks calls. The post, pendingPost and animating
 * fields tie the binding methods together: unbindPost starts a fade of title and watermark, sets
 * animating and parks the next post in pendingPost, and while animating is set, bindPost only
 * replaces pendingPost. The view registers as an ActivityListener of the bound post, so
 * onActivityChanged can show notifications for it. onFinishInflate applies the current
 * orientation, wires the buttons and builds the gesture detector that onTouchEvent uses.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.app.account.Video;
import com.app.account.ActivityListener;
import com.app.account.ActivityType;
import com.app.auto_tv.R;
import com.app.net.Connectivity;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.video.PlayerCallbacks;
import com.app.vodioapp.ui.dialogs.ShareDialogHelper;
import com.app.vodioapp.ui.lifecycle.VideoCell;

public class VideoViewPlayerControlsSuperView extends RelativeLayout implements OnGestureListener, ActivityListener {
	/**
	 * May be null; notifyPrevious, notifyNext and onSingleTapUp each check it before calling.
	 */
	PlayerCallbacks listener;
	/**
	 * The VideoCell whose title, watermark and toggle states are on screen; bindPost registers
	 * this view as its activity listener.
	 */
	VideoCell post = null;
	/**
	 * Set by unbindPost when the title fade starts; while it is true, bindPost stores its argument
	 * in pendingPost instead of binding it.
	 */
	boolean animating;
	VideoCell pendingPost;
	/**
	 * A Configuration.ORIENTATION_* value from setOrientation; unbindPost fades the title only
	 * when this is landscape.
	 */
	int orientation;
	private GestureDetector gestureDetector = null;
	
	

	public VideoViewPlayerControlsSuperView(Context context) {
		super(context);
	}

	public VideoViewPlayerControlsSuperView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoViewPlayerControlsSuperView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Both helpers forward to the listener and do nothing without one; onFling calls
	 * notifyPrevious for leftward and notifyNext for rightward flings.
	 */
	final void notifyPrevious() {
		if (listener!=null) {
			listener.onPreviousVideo();
		}
	}

	final void notifyNext() {
		if (listener!=null) {
			listener.onNextVideo();
		}
	}
	
	/**
	 * Stops onActivityChanged from firing for the bound post but keeps the post field, so the
	 * title, watermark and toggles stay as they are.
	 */
	public final void clearPost() {
		if (post != null) {
			post.removeActivityListener(this);
		}
	}
	
	/**
	 * Only ORIENTATION_LANDSCAPE shows the previous and next buttons and the title background; any
	 * other value hides them as GONE, so they take no layout space.
	 */
	public final void setOrientation(int orientation) {
		this.orientation = orientation;
		VideoPlayerToolbar toolbar = (VideoPlayerToolbar) findViewById(R.id.video_player_control_superview_player_toolbar);
		if (toolbar!=null)
			toolbar.updateForOrientation(orientation);
		// Unlike the toolbar, these three views are used without a null check and must be present
		// in the inflated layout.
		View leftButtons = findViewById(R.id.video_player_left_buttons_prev_btn);
		View rightButtons = findViewById(R.id.video_player_right_buttons_next_btn);
		View titleBg = findViewById(R.id.control_video_player_superview_video_title_bg);
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			leftButtons.setVisibility(View.VISIBLE);
			rightButtons.setVisibility(View.VISIBLE);
			titleBg.setVisibility(View.VISIBLE);
		} else {
			leftButtons.setVisibility(View.GONE);
			rightButtons.setVisibility(View.GONE);
			titleBg.setVisibility(View.GONE);
		}
		// Runs OrientationLayoutRunnable on a later pass of the main loop, after this call returns
		// and the visibility changes are applied, and only once the view is in a window (not for
		// the views of a screen that closes in onCreate, which its onDestroy empties).
		post( new OrientationLayoutRunnable(this) );
		
	}
	
	/**
	 * Picks the toggle that matches the activity type. For any other type the button stays null
	 * and is still passed to showActivityNotification.
	 */
	@Override
	public final void onActivityChanged(Video event, ActivityType type, boolean state) {
		ToggleButton button = null;
		if (type == ActivityType.ACTIVITY_FAVORITE) { 
			button = (ToggleButton)findViewById(R.id.video_player_right_buttons_watch_later_btn);
		} else if (type == ActivityType.ACTIVITY_THUMBSUP) {
			button = (ToggleButton)findViewById(R.id.video_player_left_buttons_thumb_up);
		} else if (type == ActivityType.ACTIVITY_THUMBSDOWN) {
			button = (ToggleButton)findViewById(R.id.video_player_left_buttons_thumb_down);
		}
		// The notification receives the bound post field, not the event argument, together with
		// this view.
		ShareDialogHelper.showActivityNotification(type, button, post, this);
	}
	
	public final void bindPost(VideoCell post) {
		// The old post is unregistered even when the bind is deferred, so after a deferred call no
		// post keeps this view as its activity listener.
		if (this.post != null) {
			this.post.removeActivityListener(this);
		}
		
		// While the title fade-out runs, the post is applied once it ends
		if (animating) {
			pendingPost = post;
		} else {
		
			this.post = post;
			TextView videoViewTitle = (TextView)findViewById(R.id.control_video_player_superview_video_view_title);
			ImageView watermarkImage = (ImageView)findViewById(R.id.control_video_player_superview_watermark_image);
		
			VideoPlayerToolbar toolbar = (VideoPlayerToolbar) findViewById(R.id.video_player_control_superview_player_toolbar);
		
			// A null post clears only the title and watermark; the toggles keep their last checked
			// state and the toolbar is not updated.
			if (this.post != null) {
				this.post.addActivityListener(this);
				toolbar.updateProgressView();
				videoViewTitle.setText(this.post.getChannelName());
				watermarkImage.setImageDrawable(this.post.getWatermark());
				((ToggleButton)findViewById(R.id.video_player_right_buttons_watch_later_btn)).setChecked( this.post.hasActivity(ActivityType.ACTIVITY_FAVORITE) );
				((ToggleButton)findViewById(R.id.video_player_left_buttons_thumb_up)).setChecked( this.post.hasActivity(ActivityType.ACTIVITY_THUMBSUP) );
				((ToggleButton)findViewById(R.id.video_player_left_buttons_thumb_down)).setChecked( this.post.hasActivity(ActivityType.ACTIVITY_THUMBSDOWN) );
			} else {
				videoViewTitle.setText(null);
				watermarkImage.setImageDrawable(null);
			}
		
		}
	}
	
	public final void setListener(PlayerCallbacks listener) {
		this.listener = listener;
	}

	public final void fadeOut(boolean animate) {
		// Acts only while VISIBLE. With animate false the duration is 0, so alpha drops to 0 at
		// once but the animation still ends through ControlsFadeOutListener; setFillAfter keeps
		// alpha at 0 afterward, and visibility is not changed here.
		if (getVisibility() == View.VISIBLE) {
			AlphaAnimation anim = new AlphaAnimation(1, 0);
			anim.setFillAfter(true);
			if (animate) {
				anim.setDuration(200);
			} else {
				anim.setDuration(0);
			}
			startAnimation(anim);
			anim.setAnimationListener( new ControlsFadeOutListener(this) );
		}
	}
	
	public final void hideToolbar() {
		VideoPlayerToolbar toolbar = (VideoPlayerToolbar) findViewById(R.id.video_player_control_superview_player_toolbar);
		// INVISIBLE rather than GONE keeps the toolbar's bounds in the layout, which layoutButtons
		// compares against; onVideoShown makes it visible again.
		toolbar.setVisibility(View.INVISIBLE);
	}
	
	public final void unbindPost(VideoCell newPost) {
		View videoViewTitle = findViewById(R.id.control_video_player_superview_video_view_title);
		View watermarkImage = findViewById(R.id.control_video_player_superview_watermark_image);
		// Both fields are set before the fade starts, so any bindPost during the fade goes to
		// pendingPost.
		animating = true;
		pendingPost = newPost;
		
		// One animation object drives both views and carries a single TitleFadeOutListener that
		// receives both; the title fades only in landscape, the watermark in every orientation.
		AlphaAnimation fadeOut = new AlphaAnimation(1,0);
		fadeOut.setDuration(150);
		fadeOut.setFillAfter(true);
		
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			videoViewTitle.startAnimation(fadeOut);
			
		}
		
		watermarkImage.startAnimation(fadeOut);
		
		fadeOut.setAnimationListener( new TitleFadeOutListener(this, videoViewTitle, watermarkImage) );
		
	}
	
	
	public final void onVideoShown() {
		VideoPlayerToolbar toolbar = (VideoPlayerToolbar) findViewById(R.id.video_player_control_superview_player_toolbar);
		toolbar.setVisibility(View.VISIBLE);
		
		AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setDuration(200);
		toolbar.startAnimation(fadeIn);
		toolbar.updateVolumeWidth();
		
		View videoLoadingLayout = findViewById(R.id.video_player_control_superview_loading_layout);
		// The loading layout fades out only when it is VISIBLE at this moment; its
		// LoadingLayoutFadeListener receives the layout.
		if (videoLoadingLayout.getVisibility() == View.VISIBLE) {
			AlphaAnimation loadingAnim = new AlphaAnimation(1, 0);
			loadingAnim.setDuration(200);
			videoLoadingLayout.startAnimation(loadingAnim);
			loadingAnim.setAnimationListener(new LoadingLayoutFadeListener(videoLoadingLayout));
		}
	}
	
	
	
	public final boolean isControlsVisible() {
		return getVisibility() == View.VISIBLE;
	}
	
	public final void showControls() {
		// Acts only from INVISIBLE, so a GONE or already visible view is left alone; fillAfter
		// keeps alpha at 1, which replaces the alpha 0 that an earlier fadeOut left filled.
		if (getVisibility() == View.INVISIBLE) {
			setVisibility(View.VISIBLE);

			AlphaAnimation fadeIn = new AlphaAnimation(0,1);
			fadeIn.setFillAfter(true);
			fadeIn.setDuration(200);
			startAnimation(fadeIn);
			
			VideoPlayerToolbar toolbar = (VideoPlayerToolbar) findViewById(R.id.video_player_control_superview_player_toolbar);
			if (toolbar!=null)
				toolbar.updateVolumeWidth();
		}
	}
	
	/**
	 * The spinner and loading layout appear only while the player session is available and the device is
	 * connected. Otherwise the call does nothing.
	 */
	public final void showLoading() {
		if ( MainActivity.getPurchaseManager().isAvailable() && Connectivity.isConnected(getContext())) {
			ProgressBar indicator = (ProgressBar) findViewById(R.id.video_player_control_activity_indicator);
			// The spinner animation starts only when none is attached, so repeated calls do not
			// restart it.
			if ( indicator.getAnimation() == null ) {
				indicator.startAnimation( AnimationUtils.loadAnimation(getContext(), R.drawable.progress_video) );
			}
			View videoLoadingLayout = findViewById(R.id.video_player_control_superview_loading_layout);
			// Only an INVISIBLE loading layout is shown and faded in over 300 ms; calls while it
			// is already visible change nothing.
			if (videoLoadingLayout.getVisibility() == View.INVISIBLE) {
				videoLoadingLayout.setVisibility(View.VISIBLE);
				AlphaAnimation loadingAnim = new AlphaAnimation(0, 1);
				loadingAnim.setDuration(300);
				videoLoadingLayout.startAnimation(loadingAnim);
			}
		}
	}

	/**
	 * Reads bounds from the last layout pass, so the result depends on the children having been
	 * laid out. The right button group always follows the result computed for the left group.
	 */
	public final void layoutButtons() {
		View controlToolbar = findViewById(R.id.video_player_control_superview_player_toolbar);
		View controlLeftButtons = findViewById( R.id.video_player_control_superview_landscape_left_btns );
		View controlRightButtons = findViewById( R.id.video_player_control_superview_landscape_right_btns );
	
		RelativeLayout.LayoutParams leftButtonsLayoutParams = (RelativeLayout.LayoutParams)controlLeftButtons.getLayoutParams();
		RelativeLayout.LayoutParams rightButtonsLayoutParams = (RelativeLayout.LayoutParams)controlRightButtons.getLayoutParams();
		Rect rectToolbar = new Rect(controlToolbar.getLeft(),controlToolbar.getTop(),controlToolbar.getRight(),controlToolbar.getBottom());
		Rect rectLeftButtons = new Rect(controlLeftButtons.getLeft(),controlLeftButtons.getTop(),controlLeftButtons.getRight(),controlLeftButtons.getBottom());

		// Move the side buttons above the toolbar when they would overlap it
		if (rectToolbar.intersect(rectLeftButtons)) {
			leftButtonsLayoutParams.addRule(RelativeLayout.ABOVE, R.id.video_player_control_superview_player_toolbar);
			rightButtonsLayoutParams.addRule(RelativeLayout.ABOVE, R.id.video_player_control_superview_player_toolbar);
		} else {
			// A subject of 0 removes the ABOVE rule, and CENTER_VERTICAL then centres the groups.
			// Example: with a toolbar spanning y 600 to 700 and left buttons spanning 550 to 650
			// over overlapping x ranges, the first branch applies; buttons ending at 590 take this
			// one.
			leftButtonsLayoutParams.addRule(RelativeLayout.ABOVE, 0);
			rightButtonsLayoutParams.addRule(RelativeLayout.ABOVE, 0);
			leftButtonsLayoutParams.addRule( RelativeLayout.CENTER_VERTICAL );
			rightButtonsLayoutParams.addRule( RelativeLayout.CENTER_VERTICAL );
		}
	}

    @Override
	public boolean onDown(MotionEvent e) {
		// Returning true claims the down event, so the detector sees the rest of the gesture.
		return true;
	}

	@Override
	protected void onFinishInflate() {
		// Applies the current device orientation before the title and buttons are set up.
		setOrientation( this.getContext().getResources().getConfiguration().orientation );
		TextView videoViewTitle = (TextView)findViewById(R.id.control_video_player_superview_video_view_title);
		
		Typeface typefaceDroidSans = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
		videoViewTitle.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 20.0f);
		videoViewTitle.setTypeface(typefaceDroidSans);

		((ToggleButton)findViewById(R.id.video_player_right_buttons_watch_later_btn))
				.setOnClickListener(new WatchLaterClickListener(this) );
		
		((ToggleButton)findViewById(R.id.video_player_left_buttons_thumb_up))
				.setOnClickListener(new ThumbUpClickListener(this) );
		
		((ToggleButton)findViewById(R.id.video_player_left_buttons_thumb_down))
				.setOnClickListener( new ThumbDownClickListener(this) );
		
		((ImageButton)findViewById(R.id.video_player_right_buttons_next_btn))
				.setOnClickListener(new NextButtonClickListener(this) );
		
		((ImageButton)findViewById(R.id.video_player_left_buttons_prev_btn))
				.setOnClickListener(new PreviousButtonClickListener(this) );
		
		((ImageButton)findViewById(R.id.video_player_left_buttons_share_btn))
				.setOnClickListener(new ShareButtonClickListener(this) );

		this.gestureDetector = new GestureDetector(getContext(), this);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Only mostly horizontal flings faster than 100 pixels per second switch videos. Example:
		// velocityX -300 with velocityY 50 calls notifyPrevious, velocityX 300 calls notifyNext,
		// and velocityX 80 does nothing; every fling is reported as consumed.
		if (Math.abs(velocityX) > Math.abs(velocityY)) {
			if (Math.abs(velocityX) > 100.0f) {
				if (velocityX < 0) {
					notifyPrevious();
				} else {
					notifyNext();
				}
				return true;
			}
		}
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While the controls are not VISIBLE, every touch is taken from the children, so the
		// hidden buttons get no clicks and the gestures here still see it; while visible, children
		// get touches first.
		return getVisibility() != View.VISIBLE;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Reporting scrolls as handled makes onTouchEvent return true for the drag's moves.
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (listener!=null) {
			listener.onControlsTapped();
		}
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Every event goes through the detector, whose result decides whether this view consumes
		// it.
		return gestureDetector.onTouchEvent(e);
	}
	
	
}
