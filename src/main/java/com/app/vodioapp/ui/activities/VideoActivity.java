/*
 * Plays the videos of one channel. onCreate restores the channel id and video index from the saved
 * state or the launch intent, looks the channel up, registers for its updates and wires up the
 * player, page control, channel strip, header, share button and HD toggle. Every move to another
 * video, whether from the page control, the channel strip or the player, goes through
 * setVideoIndex, which keeps videoIndex, the data source's current index and the strip selection
 * in step before the player, footer, title and page dots are refreshed. applyOrientation switches
 * between a portrait layout (ads, footer, strip) and a fullscreen landscape layout, and sizes the
 * player to 16:9. Lifecycle callbacks pause and resume the player, the screen wake lock, cast
 * listener registration and the Facebook helper together with the activity.
 */
package com.app.vodioapp.ui.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v7.app.MediaRouteButton;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.app.auto_tv.R;
import com.app.account.DataLayer;
import com.app.account.ConfigKey;
import com.app.account.UserConfiguration;
import com.app.vodioapp.ui.app.PlayerEventListener;
import com.app.vodioapp.ui.app.VodioApplication;
import com.app.vodioapp.ui.controls.Direction;
import com.app.vodioapp.ui.controls.PageControl;
import com.app.vodioapp.ui.controls.ShowcaseView;
import com.app.vodioapp.ui.controls.VideoPlayerContainer;
import com.app.vodioapp.ui.controls.VideoViewChannelStrip;
import com.app.vodioapp.ui.controls.VideoViewChannelStripHeader;
import com.app.vodioapp.ui.controls.VideoViewPlayerControlsSuperView;
import com.app.vodioapp.ui.controls.VideoViewVerticalFotter;
import com.app.vodioapp.ui.controls.VideoViewVerticalTitle;
import com.app.vodioapp.ui.data.ChannelDataSource;
import com.app.vodioapp.ui.video.ChannelStripListener;
import com.app.vodioapp.ui.video.ChannelSelectListener;
import com.app.vodioapp.ui.listeners.PageChangeListener;
import com.app.vodioapp.ui.lifecycle.ChannelListener;
import com.app.vodioapp.ui.lifecycle.VideoCell;
import com.app.vodioapp.ui.dialogs.ShareDialogHelper;
import com.app.vodioapp.ui.share.AppUtils;
import com.facebook.UiLifecycleHelper;

public class VideoActivity extends BaseActivity implements PlayerEventListener, ChannelListener, ChannelStripListener, PageChangeListener, ChannelSelectListener
{
	/**
	 * Key for the channel lookup; saved in onSaveInstanceState so a recreated activity reopens the
	 * same channel.
	 */
	private String								channelId;
	/**
	 * Position of the shown video in the channel; showNextVideo and showPreviousVideo stop at
	 * either end instead of stepping past it.
	 */
	int											videoIndex;
	ChannelDataSource							channel;
	/**
	 * The pending title-hide task; showCurrentVideo cancels the previous one, so only the latest
	 * video's timer is pending.
	 */
	Handler										hideHandler;
	private Runnable							hideRunnable;
	/**
	 * Non-null only while the tutorial is on screen; onBackPressed uses it to decide between
	 * dismissing the tutorial and leaving.
	 */
	ShowcaseView								tutorialOverlay;
	/**
	 * Null until showChannelStrip finds the strip view, and stays null if the layout has none.
	 */
	VideoViewChannelStrip						channelStrip;
	UiLifecycleHelper							fbLifecycleHelper;
	private ImageButton							channelStripToggle;
	private VideoViewChannelStripHeader			channelStripHeader;
	/**
	 * Found the first time the portrait layout is applied; before that, landscape has nothing to
	 * hide.
	 */
	private LinearLayout						adContainer;
	/**
	 * Last orientation passed to applyOrientation; it is 0 until then, so early calls take the
	 * non-landscape branches.
	 */
	private int									orientation;
	private PowerManager.WakeLock wakeLock;
	
	@Override
	protected int getLayoutId()
	{
		return R.id.video_player_container;
	}
	
	@Override
	public void onLoadStarted()
	{
	}

	@Override
	public void onDataRefreshed()
	{
	}

	@Override
	public void onDataFailed()
	{
	}

	@Override
	public void onDataLoaded()
	{
	}
	
	@Override
	public void onScrollStarted()
	{
	}

	@Override
	public void onScrollEnded()
	{
	}
	
	@Override
	public void refreshActivityThumb()
	{
	}
	
	/**
	 * Each change to the cast devices or connection re-evaluates which cast button and whether the
	 * HD toggle is visible.
	 */
	@Override
	public void onCastConnected()
	{
		updateMediaRouteButtons();
	}
	
	@Override
	public void onCastDeviceAdded()
	{
		updateMediaRouteButtons();
	}
	
	@Override
	public void onCastDeviceRemoved()
	{
		updateMediaRouteButtons();
	}
	
	@Override
	public void onCastDeviceSelected()
	{
		updateMediaRouteButtons();
	}

	@Override
	public void onCastSessionEnded()
	{
	}

	private void updateMediaRouteButtons()
	{
		// Cast buttons show only when at least one cast device is found. Only the button for the
		// current orientation can be visible, and the other is always GONE.
		boolean visible = VodioApplication.getCastDevices().size() > 0;
		
		if (orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			((MediaRouteButton) findViewById(R.id.media_route_button_landscape)).setVisibility(visible ? View.VISIBLE : View.GONE);
			((MediaRouteButton) findViewById(R.id.media_route_button)).setVisibility(View.GONE);
		}
		else
		{
			((MediaRouteButton) findViewById(R.id.media_route_button)).setVisibility(visible ? View.VISIBLE : View.GONE);
			((MediaRouteButton) findViewById(R.id.media_route_button_landscape)).setVisibility(View.GONE);
		}
		
		// The vertical HD toggle follows the cast context's check alone, whatever the orientation.
		if(!VodioApplication.getCastContext().j())
		{
			((ToggleButton)findViewById(R.id.video_player_toolbar_hd_button_vertical)).setVisibility(View.GONE);
		}
		else
		{
			((ToggleButton)findViewById(R.id.video_player_toolbar_hd_button_vertical)).setVisibility(View.VISIBLE);
		}		
	}

	/**
	 * Clearing the field makes a second call only unlock the controls. Unlocking runs every time,
	 * undoing lockControls from onCreate, even when no tutorial was shown.
	 */
	final void hideTutorial()
	{
		if (tutorialOverlay != null)
		{
			tutorialOverlay.fadeOut();
			tutorialOverlay = null;
		}

		((VideoPlayerContainer) findViewById(R.id.video_player_container)).unlockControls();
	}

	// Creates the channel strip when missing and reveals it if it is hidden.
	final void openChannelStrip()
	{
		if (channelStrip == null)
		{
			showChannelStrip();
		}

		if (channelStrip != null && channelStrip.isHidden())
		{
			channelStrip.show();
		}
	}

	/**
	 * Detaching from the channel stops its update callbacks from reaching this destroyed activity.
	 */
	@Override
	protected void onDestroy()
	{
		wakeLock.release();
		if (channel != null)
			channel.removeListener(this);
		releasePlayer();

		super.onDestroy();
	
		fbLifecycleHelper.onDestroy();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    super.onActivityResult(requestCode, resultCode, data);
	    // Lets the Facebook helper handle results of its own dialogs.
	    fbLifecycleHelper.onActivityResult(requestCode, resultCode, data, new DummyFacebookDialogCallback());
	}

	/**
	 * Pauses playback and stops app-wide cast callbacks while the activity is not in front;
	 * releasing the wake lock lets the screen sleep.
	 */
	@Override
	protected void onPause()
	{
		((VideoPlayerContainer) findViewById(R.id.video_player_container)).suspend();
		((VideoPlayerContainer) findViewById(R.id.video_player_container)).pauseVideo();

		VodioApplication.removeListener(this);
		wakeLock.release();

		super.onPause();
		
		fbLifecycleHelper.onPause();
	}

	@Override
	protected void onResume()
	{
		// The cast listener was removed in onPause, so the button visibility is refreshed below in
		// case devices changed in the meantime.
		super.onResume();
		wakeLock.acquire();

		fbLifecycleHelper.onResume();

		((VideoPlayerContainer) findViewById(R.id.video_player_container)).resume();
		((VideoPlayerContainer) findViewById(R.id.video_player_container)).playVideo();

		VodioApplication.addListener(this);

		updateMediaRouteButtons();
		
		AppUtils.showSocialShareDialogs();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);

		// Same keys onCreate reads, so recreation returns to the same channel and video.
		savedInstanceState.putString("channelId", channelId);
		savedInstanceState.putInt("videoIndex", videoIndex);
		
		fbLifecycleHelper.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// The controls superview can be absent, hence the null check before placing its buttons.
		VideoViewPlayerControlsSuperView controlView = (VideoViewPlayerControlsSuperView) findViewById(R.id.video_player_container_controls_superview);
		
		if(controlView != null )
		{
			controlView.layoutButtons();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		// This callback runs for configuration changes the activity handles itself, so the views
		// are rearranged in place rather than recreated.
		applyOrientation(newConfig.orientation);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK , "Vodio");
		// Not reference counted, so one release frees the lock however many times acquire ran
		// (here and in every onResume).
		wakeLock.setReferenceCounted(false);
		// Acquired without a timeout and held while the activity is resumed (released in onPause,
		// acquired again in onResume), so the screen stays on, dimmed, while the video is shown.
		wakeLock.acquire();
		
		fbLifecycleHelper = new UiLifecycleHelper(this, new SessionStatusCallback());
		// Created before any early return because onPause, onResume and onDestroy call the helper
		// unconditionally.
		fbLifecycleHelper.onCreate(savedInstanceState);

		try
		{
			// finish() only schedules the close, so onCreate returns after a failure here (the
			// views below are missing, e.g. when the app's state is gone).
			setContentView(R.layout.activity_video);
		}
		catch(Exception e)
		{
			com.b.a.a_2.a("R.layout.activity_video");
			com.b.a.a_2.a(e);
			this.finish();
			return;
		}
		
		com.google.c.a.a.i castContext = VodioApplication.getCastContext();
		// Both orientation buttons are registered; updateMediaRouteButtons decides which one
		// shows.
		castContext.a((MediaRouteButton)findViewById(R.id.media_route_button));
		castContext.a((MediaRouteButton)findViewById(R.id.media_route_button_landscape));

		updateMediaRouteButtons();

		// Saved state wins over the intent extras, so after recreation the last saved index is
		// used, not the launch one.
		Bundle bundle = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
		try
		{
			// A null bundle or a channel that isn't found throws here and ends in the catch, which
			// finishes the activity.
			channelId = bundle.getString("channelId");
			channel = MainActivity.getChannelPlaylist().getChannel(channelId);
			channel.addListener(this);
			// Called after channel is assigned so the data source gets the index. channelStrip
			// is still null at this point.
			setVideoIndex(bundle.getInt("videoIndex"));
		}
		catch(Exception e)
		{
			com.b.a.a_2.a("Bundle");
			com.b.a.a_2.a(e);
			this.finish();
		}

		// channel stays null when the lookup failed; if a later step threw, finish was already
		// called in the catch.
		if (channel == null)
		{
			this.finish();
			return;
		}

		// orientation is still 0 here, so the 16:9 branch applies; applyOrientation sizes the
		// player again further down.
		calculatePlayerHeight();

		VideoPlayerContainer playerContainer = (VideoPlayerContainer) findViewById(R.id.video_player_container);
		playerContainer.setListener(this);

		((VideoViewVerticalFotter) findViewById(R.id.video_view_vertical_fotter)).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		PageControl pageControl = (PageControl) findViewById(R.id.video_view_page_control);
		pageControl.setListener(this);
		// Page count comes from the channel's video count at this moment.
		pageControl.setNumberOfPages(channel.getVideoCount());

		showCurrentVideo();

		try
		{
			boolean tutorialIsOn = false;

			if (MainActivity.getChannelPreferences().shouldShow("20"))
			{				
                // Marked shown before the overlay is built, so the tutorial appears at most once
                // even if building it fails.
                MainActivity.getChannelPreferences().markShown("20");
				tutorialOverlay = new ShowcaseView(getBaseContext());
				tutorialOverlay.setHeadline(getBaseContext().getString(R.string.tutorial_this_is_how_you));
				tutorialOverlay.setButtonText(getBaseContext().getString(R.string.tutorial_next_btn));
				tutorialOverlay.setListener(new VideoTutorialListener(this));
				tutorialOverlay.setActivity(this);
				((ViewGroup) findViewById(R.id.video_player_container).getRootView()).addView(tutorialOverlay);

				View contentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.control_tutrial_browse_videos, null);
				
				tutorialOverlay.dismiss(contentView);
				tutorialIsOn = true;
			}

			if (tutorialIsOn)
			{
				// Controls stay locked until hideTutorial unlocks them.
				playerContainer.lockControls();
			}
		}
		catch (Throwable e)
		{
			// Any Throwable from the tutorial setup is logged and ignored, so playback still
			// starts.
			com.b.a.a_2.a("Video showTutrial");
			com.b.a.a_2.a(e);
		}

		Display display = getWindowManager().getDefaultDisplay();
		int screenHeight;
		// Display.getSize is absent on older platform levels; the NoSuchMethodError falls back to
		// the deprecated getHeight.
		try
		{
			Point size = new Point();
			display.getSize(size);
			screenHeight = size.y;
		}
		catch (NoSuchMethodError e)
		{
			screenHeight = display.getHeight();
		}
		int screenHeightDP = AppUtils.pxToDp(screenHeight, getBaseContext());

		// The strip opens at start only on tall screens held in portrait (more than 600 dp high).
		if (screenHeightDP > 600 && getBaseContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			showChannelStrip();
			if (channelStrip != null)
			{
				channelStrip.show();
			}
		}

		channelStripHeader = ((VideoViewChannelStripHeader) findViewById(R.id.video_view_channel_strip_header));
		channelStripHeader.setHeaderText(channel.getTitle());
		channelStripHeader.setListener(new VideoChannelStripHeaderListener(this));
		
		channelStripToggle = (ImageButton) findViewById(R.id.video_view_channel_strip_header_open_close_btn);
		channelStripToggle.setBackgroundResource(R.drawable.video_view_channel_strip_open_background_btn);
		channelStripToggle.setOnClickListener(new ChannelStripToggleClickListener(this));

		// Runs after channelStrip and channelStripHeader are assigned, so it can show or hide
		// them.
		applyOrientation(getBaseContext().getResources().getConfiguration().orientation);
		
		Button shareButton = (Button) findViewById(R.id.share_button);
		// An icon font, so the button's text renders as a glyph.
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/fontawesome-webfont.ttf");
		shareButton.setTypeface(font);
        shareButton.setOnClickListener(new FacebookShareClickListener(this, this));
        
        ToggleButton toggleButton = (ToggleButton)findViewById(R.id.video_player_toolbar_hd_button_vertical);        
        UserConfiguration config = DataLayer.getInstance().getUserConfiguration();      
        
        // Without a user configuration the toggle keeps its layout default.
        if(config != null)
        {
        	toggleButton.setChecked(config.isEnabled(ConfigKey.USER_CONFIGURATION_PLAY_VIDEO_IN_HD));
        }
        
        // Set after setChecked, so the initial state does not fire the listener.
        toggleButton.setOnCheckedChangeListener(new VideoPlayerToggleListener(this));      
	}

	/**
	 * Re-binds the strip to the channel and current index on every call; used lazily by
	 * openChannelStrip and at start on tall screens.
	 */
	final void showChannelStrip()
	{
		channelStrip = (VideoViewChannelStrip) findViewById(R.id.video_veritcal_channel_strip);

		if (channelStrip != null)
		{
			channelStrip.setVisibility(View.VISIBLE);
			channelStrip.setDataSource(channel);
			channelStrip.setListener(this);
			channelStrip.setSelectedIndex(videoIndex);
		}
	}

	private void showCurrentVideo()
	{
		// A null entry means the item is not loaded: a load of one item is requested, the views
		// are bound with null, and onItemUpdated calls this method again once that index arrives.
		VideoCell video = channel.getVideo(videoIndex);

		if (video == null)
		{
			channel.load(videoIndex, 1);
		}

		((VideoPlayerContainer) findViewById(R.id.video_player_container)).setCurrentItem(video);
		((VideoViewVerticalFotter) findViewById(R.id.video_view_vertical_fotter)).bindPost(video);
		((PageControl) findViewById(R.id.video_view_page_control)).setSelectedIndex(videoIndex);

		VideoViewVerticalTitle videoViewVerticalTitle = ((VideoViewVerticalTitle) findViewById(R.id.video_vertical_title));
		videoViewVerticalTitle.setPost(video);
		videoViewVerticalTitle.setTitleData(channel);
		// Cancels the previous timer; the new one runs VideoTitleHideRunnable 5000 ms later.
		if (hideHandler != null && hideRunnable != null)
		{
			hideHandler.removeCallbacks(hideRunnable);
		}
		hideHandler = new Handler();
		hideRunnable = new VideoTitleHideRunnable(this);
		hideHandler.postDelayed(hideRunnable, 5000);
	}

	@Override
	public void onVolumeChanged(double volume, boolean muted)
	{

	}

	@Override
	public void onChannelSelected(int index)
	{
		setVideoIndex(index);

		showCurrentVideo();
	}

	/**
	 * Neighbours are preloaded: with videoIndex 4, updates at 3 or 5 call preload on that item.
	 */
	@Override
	public void onItemUpdated(int index, VideoCell post)
	{
		if (index == videoIndex)
		{
			showCurrentVideo();
		}

		if (index + 1 == videoIndex || index - 1 == videoIndex)
		{
			post.getChannelItem().preload();
		}
	}

	/**
	 * Only the direction is compared, so a jump from page 3 to 7 moves to 4 and setSelectedIndex
	 * then puts the dots on 4.
	 */
	@Override
	public void onPageChanged(PageControl sender)
	{
		int selectedIndex = sender.getSelectedIndex();

		if (selectedIndex > videoIndex)
		{
			showNextVideo();
		}
		else if (selectedIndex < videoIndex)
		{
			showPreviousVideo();
		}
	}

	/**
	 * At the last video the index stays put and the same video is switched in again: with 10
	 * videos and index 9, 9 + 1 < 10 fails and getVideo(9) is used.
	 */
	@Override
	public void showNextVideo()
	{
		int newIndex = videoIndex;
		VideoCell video;

		if (videoIndex + 1 < channel.getVideoCount())
		{
			video = channel.getVideo(videoIndex + 1);
			newIndex = videoIndex + 1;
		}
		else
		{
			video = channel.getVideo(newIndex);
		}

		setVideoIndex(newIndex);

		((VideoPlayerContainer) findViewById(R.id.video_player_container)).switchItem(video, Direction.DirectionNext);
		((VideoViewVerticalFotter) findViewById(R.id.video_view_vertical_fotter)).swapPost(video);

		if (video == null)
		{
			// videoIndex was already updated by setVideoIndex, so this loads the new position.
			channel.load(videoIndex, 1);
		}

		((VideoViewVerticalTitle) findViewById(R.id.video_vertical_title)).setPendingPost(video);
		((PageControl) findViewById(R.id.video_view_page_control)).setSelectedIndex(videoIndex);
	}

	/**
	 * At index 0 the index stays 0 and the current video is switched in again.
	 */
	@Override
	public void showPreviousVideo()
	{
		int newIndex = videoIndex;
		VideoCell video;

		if (videoIndex - 1 >= 0)
		{
			video = channel.getVideo(videoIndex - 1);
			newIndex = videoIndex - 1;

			if (video == null)
			{
				channel.load(newIndex, 1);
			}
		}
		else
		{
			video = channel.getVideo(newIndex);
		}

		setVideoIndex(newIndex);

		((VideoPlayerContainer) findViewById(R.id.video_player_container)).switchItem(video, Direction.DirectionPrev);
		((VideoViewVerticalFotter) findViewById(R.id.video_view_vertical_fotter)).swapPost(video);
		((VideoViewVerticalTitle) findViewById(R.id.video_vertical_title)).setPendingPost(video);
		((PageControl) findViewById(R.id.video_view_page_control)).setSelectedIndex(videoIndex);
	}

	@Override
	public void onThumbLoaded(Bitmap thumbnail)
	{
	}

	@Override
	public void onHeaderLoaded(Bitmap frame)
	{
	}

	@Override
	public void onAvatarLoaded(Bitmap thumbnail)
	{
	}

	/**
	 * No range check; the null guards matter because onCreate calls this before the strip exists.
	 */
	private void setVideoIndex(int index)
	{
		videoIndex = index;

		if (channel != null)
		{
			channel.setCurrentIndex(videoIndex);
		}

		if (channelStrip != null)
		{
			channelStrip.setSelectedIndex(videoIndex);
		}
	}

	/**
	 * The orientation is stored first because updateMediaRouteButtons and calculatePlayerHeight
	 * read the field.
	 */
	@SuppressLint("NewApi") private void applyOrientation(int orientation)
	{
		this.orientation = orientation;
		
		View fotter = findViewById(R.id.video_view_vertical_fotter);
		View title = findViewById(R.id.video_vertical_title);
		View pageControl = findViewById(R.id.video_view_page_control);
		View glow = findViewById(R.id.video_view_player_top_glow);
		VideoPlayerContainer player = ((VideoPlayerContainer) findViewById(R.id.video_player_container));
		
		updateMediaRouteButtons();
		
		if (orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			if(adContainer != null ) 
			{
				adContainer.setVisibility(View.GONE);
			}
			
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// Turning to landscape dismisses the tutorial and unlocks the controls.
			hideTutorial();

			fotter.setVisibility(View.GONE);
			title.setVisibility(View.GONE);
			pageControl.setVisibility(View.GONE);
			glow.setVisibility(View.GONE);
		
			if(channelStrip != null)
			{
				channelStrip.setVisibility(View.GONE);
			}
			
			if(channelStripHeader != null)
			{
				channelStripHeader.setVisibility(View.GONE);
			}

            MainActivity.getChannelPreferences().markShown("30");
		}
		else if (orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			adContainer = (LinearLayout) findViewById(R.id.video_activity_ad_bg);
			// Cleared before adding, so a view left from an earlier rotation is detached; adding a
			// view that already has a parent throws.
			adContainer.removeAllViews();
			
			View adView = MainActivity.getAdManager().getAdView();
			
			if(adView != null)
			{
				adContainer.setVisibility(View.VISIBLE);
				// The ad manager gives its height in dp; dpToPx converts it for the layout params.
				adContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(MainActivity.getAdManager().getAdHeight(), this)));
				adContainer.addView(adView);
			}
			else
			{
				adContainer.setVisibility(View.GONE);
			}
			
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

			fotter.setVisibility(View.VISIBLE);
			title.setVisibility(View.VISIBLE);
			pageControl.setVisibility(View.VISIBLE);
			glow.setVisibility(View.VISIBLE);
			
			// The strip returns only if the user hadn't hidden it.
			if(channelStrip != null && !channelStrip.isHidden())
			{
				channelStrip.setVisibility(View.VISIBLE);
			}
			
			if(channelStripHeader != null)
			{
				channelStripHeader.setVisibility(View.VISIBLE);
			}
		}

		// In landscape this returns MATCH_PARENT (-1), so the check below runs only for a portrait
		// height.
		int height = calculatePlayerHeight();

		if (height > 0)
		{
			Display display = getWindowManager().getDefaultDisplay();
			int screenHeight;
			try
			{
				Point size = new Point();
				display.getSize(size);
				screenHeight = size.y;
			}
			catch (NoSuchMethodError e)
			{
				screenHeight = display.getHeight();
			}
			int heightLeft = screenHeight - height;
			int heightLeftDP = AppUtils.pxToDp(heightLeft, getBaseContext());

			// The glow is hidden when less than 300 dp of screen remains below the player.
			if (heightLeftDP < 300)
			{
				glow.setVisibility(View.GONE);
			}

			StringBuilder sb = new StringBuilder();

			sb.append("heightLeft ");
			sb.append(heightLeft);

			sb.append(" height ");

			sb.append(screenHeight);

			sb.append(" heightLeftDP ");
			sb.append(heightLeftDP);

		}
		
		if(player != null )
		{
			player.setControlsMode(orientation);
		}
		
		// The player height changed above, so the layout is redone.
		refreshLayout();
	}

	/**
	 * Portrait height is width × 9/16, truncated and capped at the screen height: a 1080 px width
	 * gives 607 px. The params are changed in place without a layout request; refreshLayout issues
	 * that.
	 */
	@SuppressLint("NewApi") private int calculatePlayerHeight()
	{
		Display display = getWindowManager().getDefaultDisplay();

		int width;
		int height;

		try
		{
			Point size = new Point();
			display.getSize(size);
			width = size.x;
			height = size.y;
		}
		catch (NoSuchMethodError e)
		{
			width = display.getWidth();
			height = display.getHeight();
		}

		int layoutHeight = (int) (width * (9.0 / 16.0));

		if (orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			layoutHeight = LinearLayout.LayoutParams.MATCH_PARENT;
		}
		else if (layoutHeight > height)
		{
			layoutHeight = height;
		}

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.video_player_container).getLayoutParams();
		params.weight = -1.0f;
		params.height = layoutHeight;

		return layoutHeight;
	}

	// The player height was changed in place, so the container is laid out again and the
	// controls placed for the new size, as onWindowFocusChanged does.
	private void refreshLayout()
	{
		findViewById(R.id.video_player_container).requestLayout();
		VideoViewPlayerControlsSuperView controlView = (VideoViewPlayerControlsSuperView) findViewById(R.id.video_player_container_controls_superview);

		if(controlView != null)
		{
			controlView.layoutButtons();
		}
	}

	/**
	 * Any exception, such as channelStrip still being null, is swallowed so a failing step does
	 * not abort closing; it runs from both closeActivity and onDestroy.
	 */
	private void releasePlayer()
	{
		try
		{
			VideoPlayerContainer videoPlayerContainer = ((VideoPlayerContainer) findViewById(R.id.video_player_container));
			
			if (videoPlayerContainer != null)
			{
				videoPlayerContainer.releaseViews();
			}

			VideoViewVerticalFotter videoViewVerticalFotter = ((VideoViewVerticalFotter) findViewById(R.id.video_view_vertical_fotter));
			
			if (videoPlayerContainer != null)
			{
				videoViewVerticalFotter.clearPost();
			}

			channelStrip.clearAdapter();
		}
		catch (Exception e)
		{
		}
	}

	@Override
	public void onPurchaseRequested()
	{
		((VideoPlayerContainer) findViewById(R.id.video_player_container)).pauseVideo();
		
		
		// Playback is paused before the share dialog for the current video opens.
		ShareDialogHelper.showShareDialog(this, this.channel.getVideo(this.videoIndex));
		
	}

	@Override
	public void openBilling()
	{
		// Marks billing as opened from here rather than from settings; NEW_TASK is added to the
		// start flags.
		Intent switchActivityIntent = new Intent(this, BillingActivity.class);
		switchActivityIntent.putExtra("OPENED_FROM_SETTINGS", false);
		switchActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(switchActivityIntent);
	}
	
	@Override
	public void onBackPressed()
	{
		// Back first dismisses the tutorial. Otherwise the activity closes directly only when no
		// interstitial is shown; when one is shown, closing is left to the delegate passed in.
		if (tutorialOverlay != null)
		{
			hideTutorial();
		}
		else if (!MainActivity.getAdManager().showInterstitial(new VideoInterstitialAdDelegate(this)))
		{
			closeActivity();
		}
	}

	final void closeActivity()
	{		
		// Sets the MainActivity flag and releases the player before finishing.
		MainActivity.billingRequested = true;
		releasePlayer();

		finish();
	}
	
	@Override
	protected int getNoInternetId()
	{
		// The returned id depends on the orientation last stored by applyOrientation.
		return this.orientation == Configuration.ORIENTATION_LANDSCAPE ? 160 : 65;
	}
}
