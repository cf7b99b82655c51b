/*
 * Lets the user write a message about one video from MainActivity's playlist and send it to
 * Facebook, Twitter and Google+ through three toggles. Each toggle's saved state is restored only
 * if MainActivity still has that account. updateLayoutForOrientation places the message box beside
 * the video data in landscape and stacks them in portrait. It runs on create, configuration
 * change, focus change and, through LayoutChangeRunnable, on parent layout changes. Sharing sends
 * Facebook and Twitter through VideoShareSender and Google+ through a PlusShare intent. A
 * 90-character counter gates the share button only while Twitter is checked. The activity
 * registers as a delegate on the VideoCell and unregisters in onDestroy.
 */
package com.app.vodioapp.ui.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.app.account.AccountType;
import com.app.auto_tv.R;
import com.app.vodioapp.ui.controls.AccountLoginDialog;
import com.app.vodioapp.ui.controls.CustomEditText;
import com.app.vodioapp.ui.controls.CustomRelativeLayout;
import com.app.vodioapp.ui.controls.TitleControl;
import com.app.vodioapp.ui.lifecycle.VideoCell;
import com.app.vodioapp.ui.lifecycle.VideoItemListener;
import com.app.vodioapp.ui.listeners.ShareListener;
import com.app.vodioapp.ui.share.AppUtils;
import com.app.vodioapp.ui.share.VideoShareSender;
import com.reporting.log.Logger2;
import com.google.android.gms.plus.PlusShare;

import java.util.ArrayList;

public class ShareVideoActivity extends BaseActivity implements VideoItemListener, ShareListener {

	/**
	 * maxChars minus the message length; goes negative past the limit, e.g. 95 characters gives
	 * -5.
	 */
	private int remainingChars;
		
	CustomEditText messageEditText;
	private TextView titleTextView;
	private int maxChars = 90; 
	
	Button shareButton;
	TextView counterTextView;
	ImageView thumbnailView;
	ToggleButton twitterToggle;
	ToggleButton googlePlusToggle;
	ToggleButton facebookToggle;
	/**
	 * Private preferences file holding the saved toggle states read in onCreate.
	 */
	SharedPreferences prefs;
	
	View dataContainer;
	
	/**
	 * Checked for null in onDestroy because onCreate can exit through its catch before this is
	 * assigned.
	 */
	private VideoCell shareData;
	@Override
	protected final int getLayoutId() {
		return -1;
	}

	@Override
	protected final int getNoInternetId() {
		return 0;
	}
	
	/**
	 * Landscape uses the larger screen side as width: the editor takes the left half, and the data
	 * and buttons sit to its right. Portrait uses the smaller side and stacks data, editor and
	 * buttons. Thumbnails are width/6 in landscape and width/3 in portrait at 16:9. Example:
	 * 1920x1080 landscape gives editor 960 px and thumbnail 320x180. Portrait 1080 wide gives
	 * thumbnail 360x202.
	 */
	@SuppressLint("NewApi")
	void updateLayoutForOrientation(int orientation) {
		
		RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) dataContainer.getLayoutParams();
		RelativeLayout.LayoutParams edParams = (RelativeLayout.LayoutParams) messageEditText.getLayoutParams();
		
		View btnContainer = findViewById(R.id.share_video_btn_container);
		RelativeLayout.LayoutParams btnParams = (RelativeLayout.LayoutParams) btnContainer.getLayoutParams();
		
		View sourceContainer = findViewById(R.id.share_video_scources_btn_containter); 
		
		ViewGroup.LayoutParams imageParams = thumbnailView.getLayoutParams();
	
		
		// Values in dp, converted with AppUtils.dpToPx at each use.
		int margin = 15;
		int tinyMargin = 10;
		final int sourceWidth = 150;
		
		int screenWidth = 0;
		int screenHeight = 0;
		Display display = getWindowManager().getDefaultDisplay();		
		try
		{
			Point size = new Point();
			display.getSize(size);
			screenWidth = size.x;
			screenHeight = size.y;
		}
		catch(NoSuchMethodError e)
		{
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
		}
		
		int width = screenWidth;
		
		
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) 
		{
			width = Math.max(screenWidth, screenHeight);
						
			
			edParams.width = width / 2;	
			
			topParams.addRule(RelativeLayout.RIGHT_OF, messageEditText.getId());
			topParams.setMargins(0, 0, AppUtils.dpToPx(margin, getBaseContext()), 0);
			
			
			edParams.addRule(RelativeLayout.BELOW, R.id.share_video_title);
			edParams.setMargins(AppUtils.dpToPx(margin, getBaseContext()), 0, AppUtils.dpToPx(margin, getBaseContext()), 10);
			
			
			btnParams.width = width / 2;
			btnParams.addRule(RelativeLayout.RIGHT_OF, messageEditText.getId());
			btnParams.addRule(RelativeLayout.BELOW, dataContainer.getId());
			btnParams.setMargins(0, AppUtils.dpToPx(margin, getBaseContext()), AppUtils.dpToPx(margin, getBaseContext()), 10);
						
			
			// Thumbnail keeps a 16:9 aspect ratio
			int thumbWidth = width / 6;
			int thumbHeight = (int)(thumbWidth * 0.5625);
			
			// The editor matches the thumbnail plus margin plus the source buttons. The buttons'
			// height is zero until first measured, so the later calls from focus and layout
			// changes correct it.
			edParams.height = thumbHeight  + AppUtils.dpToPx(margin, getBaseContext()) + findViewById(R.id.share_video_scources_btn_containter).getHeight();
			
			// Minimum width is half the screen, minus both side margins, minus 150dp.
			sourceContainer.setMinimumWidth((width / 2) - (2 * AppUtils.dpToPx(margin, getBaseContext())) - AppUtils.dpToPx(sourceWidth, getBaseContext()));
			
			imageParams.width = thumbWidth;
			imageParams.height = thumbHeight;
		}
		else {
			width = Math.min(screenWidth, screenHeight);
			
			edParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			
			edParams.height = AppUtils.dpToPx(120, getBaseContext());
			
			
			edParams.addRule(RelativeLayout.BELOW, R.id.share_video_data);
			edParams.setMargins(AppUtils.dpToPx(margin, getBaseContext()), AppUtils.dpToPx(tinyMargin, getBaseContext()), AppUtils.dpToPx(margin, getBaseContext()), 0);
			
			// An anchor id of 0 cancels the RIGHT_OF rule set in landscape, so the views stack
			// again.
			topParams.addRule(RelativeLayout.RIGHT_OF, 0);
			topParams.setMargins(AppUtils.dpToPx(margin, getBaseContext()), 0, AppUtils.dpToPx(margin, getBaseContext()), 0);
			
			
			btnParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			btnParams.addRule(RelativeLayout.RIGHT_OF, 0);
			btnParams.addRule(RelativeLayout.BELOW, messageEditText.getId());
			btnParams.setMargins(AppUtils.dpToPx(margin, getBaseContext()), AppUtils.dpToPx(tinyMargin, getBaseContext()), AppUtils.dpToPx(margin, getBaseContext()), 0);
			
			int thumbWidth = width / 3;
			int thumbHeight = (int)(thumbWidth * 0.5625);
			imageParams.width = thumbWidth;
			imageParams.height = thumbHeight;
			
			sourceContainer.setMinimumWidth(width - AppUtils.dpToPx(margin, getBaseContext()) - (AppUtils.dpToPx(sourceWidth, getBaseContext())));
		}
		
		// Only the button container gets setLayoutParams; the other params objects are changed in
		// place.
		btnContainer.setLayoutParams(btnParams);
	}
	
	/**
	 * The callback gets both the activity and the account type.
	 */
	static void showAccountLogin(ShareVideoActivity activity, AccountType accountType) {
		AccountLoginDialog.show(activity, accountType, new AccountLoginCallback(activity, accountType));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try
		{
	
		try
		{
		setContentView(R.layout.activity_share_video);
		}
		catch(Throwable  e)
		{
			Logger2.log("R.layout.activity_share_video");
			Logger2.logException(e);
			finish();
			
		} 
		
		prefs = getBaseContext().getSharedPreferences("com.vodio.shareVideo", Context.MODE_PRIVATE);
		
		
		// getInt gives 0 when videoIndex is absent. A missing extras bundle throws and is handled
		// by the outer catch.
		Bundle extras = getIntent().getExtras();
		int videoIndex = extras.getInt("videoIndex");
		String channelId = extras.getString("channelId");
		
		// The delegate registered here is removed in onDestroy.
		shareData = MainActivity.getChannelPlaylist().getChannel(channelId).getVideo(videoIndex);
		shareData.addDelegate(this);
		
		

		TitleControl titleControl = (TitleControl) findViewById(R.id.share_video_title);		
		titleControl.setTitle(getBaseContext().getString(R.string.share_video_title));
		
		counterTextView = (TextView) findViewById(R.id.share_view_twitter_counter_textview);
		
		messageEditText = (CustomEditText) findViewById(R.id.share_video_edit_text);
		
		Typeface droidsanFont = Typeface.createFromAsset(getBaseContext().getAssets(),
				"fonts/droid_sans.ttf");		
		messageEditText.setTypeface(droidsanFont);		
		messageEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		
		messageEditText.setShareListener(this);
		
    	// shareVideo also uses this hint as the Google+ text when the message is empty.
    	messageEditText.setHint("Video: " + shareData.getChannelName());
		messageEditText.addTextChangedListener(new MessageTextWatcher(this));
		
		titleTextView = (TextView) findViewById(R.id.share_video_text);
		titleTextView.setText(shareData.getChannelName());
		
		thumbnailView = (ImageView) findViewById(R.id.share_video_image_view);
		
		thumbnailView.setImageBitmap(shareData.getVideoThumb());
		
		
		shareButton = (Button) findViewById(R.id.share_video_btn);
		shareButton.setText(getBaseContext().getString(R.string.share_video_btn_text));
		shareButton.setOnClickListener(new ShareClickListener(this));		
		
				
		dataContainer = findViewById(R.id.share_video_data); 
				
		
		CustomRelativeLayout parentContainer = (CustomRelativeLayout) findViewById(R.id.share_video_activity);
		
		// Runs before views are measured; the focus and layout-change callbacks repeat it once
		// heights are known.
		updateLayoutForOrientation(getBaseContext().getResources().getConfiguration().orientation);
		
		parentContainer.setLayoutChangeListener(new LayoutChangeRunnable(this));
		
		
		
		LinearLayout sourceContainer = (LinearLayout) findViewById(R.id.share_video_scources_btn_containter); 
		
		int size = 35;
		final int margin = 3;
				
		// Three toggles in order: Facebook, Twitter, Google+.
		for (int i = 0; i < 3; i++)
		{
			ToggleButton toggle = new ToggleButton(getBaseContext());
			
			sourceContainer.addView(toggle);
			
			// Restore the previous choice only if the account is still available
			boolean chk = false;
			int resId = 0;
			switch (i) {
			case 0:
				facebookToggle = toggle;
				chk = prefs.getBoolean("facebookBtnChecked", false);
				if (chk && MainActivity.findAccount(AccountType.ACCOUNT_TYPE_FACEBOOK) == null) {
					chk = false;
				}
				resId = R.drawable.video_share_facebook_background_btn;
				
				break;
			case 1:
				twitterToggle = toggle;				
				chk = prefs.getBoolean("twitterBtnChecked", false);
				if (chk && MainActivity.findAccount(AccountType.ACCOUNT_TYPE_TWITTER) == null) {
					chk = false;
				}				
				resId = R.drawable.video_share_twitter_background_btn;
				
				break;
			case 2:
				googlePlusToggle = toggle;			
				chk = prefs.getBoolean("gplusBtnChecked", false);
				if (chk && MainActivity.findAccount(AccountType.ACCOUNT_TYPE_GPLUS) == null) {
					chk = false;
				}				
				resId = R.drawable.video_share_google_background_btn;
				
			default:
				break;
			}			
			toggle.setChecked(chk);
			toggle.setBackgroundResource(resId);				
			
			// The toggle is added first so it gets LinearLayout params, which makes this cast
			// valid.
			LinearLayout.LayoutParams toggleParams = (LinearLayout.LayoutParams) toggle.getLayoutParams();
			toggleParams.width = AppUtils.dpToPx(size, getBaseContext());
			toggleParams.height = toggleParams.width;
			// The first toggle gets only a right margin. The rest get the margin on both sides.
			if (i == 0)
				toggleParams.setMargins(0, 0, AppUtils.dpToPx(margin, getBaseContext()), 0);
			else 
				if (i == 4)
					toggleParams.setMargins(AppUtils.dpToPx(margin, getBaseContext()), 0, 2 * AppUtils.dpToPx(margin, getBaseContext()), 0);
				else
					toggleParams.setMargins(AppUtils.dpToPx(margin, getBaseContext()), 0, AppUtils.dpToPx(margin, getBaseContext()), 0);
					
			toggle.setOnCheckedChangeListener(new SourceCheckedListener(this));		
		}
		
		}
		catch(Exception  e)
		{		
			Logger2.logException(e);
			finish();
		} 
	}
	
	/**
	 * The activity finishes before sending, so no later step depends on its views staying on
	 * screen. Only Facebook and Twitter go into accountList for VideoShareSender. Google+ is
	 * handled separately by launching a PlusShare intent. An exception while building or starting
	 * that intent is caught and not reported.
	 */
	protected final void shareVideo() {
		
		finish();		
		
		ArrayList accountList = new ArrayList();
		if (facebookToggle.isChecked())
			accountList.add(MainActivity.findAccount(AccountType.ACCOUNT_TYPE_FACEBOOK));
		
		if (twitterToggle.isChecked())
			accountList.add(MainActivity.findAccount(AccountType.ACCOUNT_TYPE_TWITTER));		
			
		String desc = messageEditText.getText().toString();
		
		new VideoShareSender().postVideo(shareData, accountList, desc);
		
		if (googlePlusToggle.isChecked()) 
		{
			
			String textWhat = desc;
			
			if (textWhat == null || textWhat.equals("")) 
	    	{
	    		textWhat = messageEditText.getHint().toString();	    		
	    	}
			
			try
			{
				Intent shareIntent = new PlusShare.Builder(this)
			    	.setText(textWhat)
			    	.setType("text/plain")
			    	.setContentUrl(Uri.parse(shareData.getChannelTitle()))
			    	.getIntent();
			startActivityForResult(shareIntent, 0);
			}
			catch(Exception e)
			{
			} 
			
				
		}
	}
	

	/**
	 * Example: 85 characters leaves 5 and keeps the button enabled. At 90 or more, the button is
	 * disabled while Twitter is checked.
	 */
	protected final void updateCharacterCount() {
		
		remainingChars = maxChars - messageEditText.getText().length();
    	counterTextView.setText(Integer.valueOf(remainingChars).toString());
    	
    	if (twitterToggle.isChecked())
    		shareButton.setEnabled(remainingChars > 0);
    	else
    		shareButton.setEnabled(true);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateLayoutForOrientation(newConfig.orientation);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Recomputed on focus because measured heights used by the landscape branch are available
		// by then.
		updateLayoutForOrientation(getBaseContext().getResources().getConfiguration().orientation);
	}

	@Override
	protected void onDestroy() {
		if (shareData != null)
			shareData.removeDelegate(this);
		super.onDestroy();
	}

	/**
	 * Required by VideoItemListener; nothing to do when the item loads or unloads.
	 */
	@Override
	public final void onItemLoaded(VideoCell videoCell) {
		
	}

	@Override
	public final void onItemUnloaded(VideoCell videoCell) {
		
	}
	
}
