/*
 * Shows a grid of messages behind a loading indicator. onCreate hides the grid, fades in the
 * progress bar and sizes the grid columns. It then either fires MessagesLoadCallback at once, when
 * the app config is already loaded, or hands it to the config, and requests messages through
 * MessagesDataCallback. updateGridColumns keeps columnCount, the adapter and the GridView in step
 * and reruns on each configuration change. onDestroy asks the adapter to release its videos, and
 * onResume closes the screen when the channel list asks it to finish.
 */
package com.app.vodioapp.ui.activities;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.app.account.AppConfig;
import com.app.auto_tv.R;
import com.app.common.ResultCallback;
import com.app.vodioapp.ui.controls.TitleControl;
import com.app.vodioapp.ui.dialogs.MessageDialog;
import com.app.vodioapp.ui.adapters.MessageAdapter;
import com.app.vodioapp.ui.lifecycle.ChannelList;
import com.app.vodioapp.ui.share.AppUtils;
import com.reporting.log.Logger2;

public class MessagesActivity extends BaseActivity 
{
	/**
	 * Column count last chosen by updateGridColumns; onCreate seeds it with 1 before the first
	 * computation.
	 */
	int columnCount;

	protected MessageAdapter adapter;
	protected GridView gridView;

	// Fades out the loading progress bar.
	static void hideProgressBar(MessagesActivity activity)
	{
		View progressBar = activity.findViewById(R.id.loading_progress_bar);
		AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeOut.setDuration(200);
		progressBar.startAnimation(fadeOut);
		// The listener is attached right after the fade starts and receives both the activity and
		// the bar being faded.
		fadeOut.setAnimationListener(new ProgressBarFadeOutListener(activity, progressBar));
	}

	// Picks the grid column count from the screen size in dp.
	@SuppressLint("NewApi")
	private void updateGridColumns()
	{
		Display display;
		display = this.getWindowManager().getDefaultDisplay();

		int width;
		int height;
		
		// Display.getSize is missing on older API levels, where the call throws NoSuchMethodError
		// and the older getWidth/getHeight supply the pixel size instead.
		try
		{
			Point size = new Point();
			display.getSize(size);
			width = size.x;
			height = size.y;
		}
		catch(java.lang.NoSuchMethodError ignore)
		{
			width = display.getWidth();
			height = display.getHeight();
		}

		int widthDp = AppUtils.pxToDp(width, this.getBaseContext());
		int heightDp = AppUtils.pxToDp(height, this.getBaseContext());

		columnCount = 1;

		// Widths of 1200dp or more get three columns and 800dp to 1199dp get two; below that, only
		// a width of at least 500dp can reach two columns.
		if (widthDp >= 1200)
		{
			columnCount = 3;
		}
		else if (widthDp >= 800)
		{
			columnCount = 2;
		}
		else
		{
			if (widthDp >= 500)
			{
				// Two columns are used when a 16:9 tile at full width would not fit in the height
				// minus 80dp. Example: 600x380dp gives idealHeight 600*9/16 = 337, and 380-80 =
				// 300 < 337, so 2 columns; 600x900dp gives 820, not below 337, so 1.
				int idealHeight = widthDp * 9 / 16;
				if (heightDp - 80 < idealHeight)
				{
					columnCount = 2;
				}
			}
		}

		// On the first call from onCreate, gridView is not looked up yet, so the guard skips it
		// and onCreate applies columnCount to the grid itself afterwards.
		if (adapter != null)
		{
			adapter.setColumns(columnCount);
			adapter.notifyDataSetChanged();
		}

		if (gridView != null)
		{
			gridView.setNumColumns(columnCount);
		}
	}

	@Override
	protected final int getNoInternetId()
	{
		return 111;
	}

	@Override
	protected final int getLayoutId()
	{
		return R.id.messages_activity_view;
	}

	public void onClearMesseges(View view)
	{
		// Asks for confirmation first; only the yes button runs ClearMessagesClickListener, while
		// the no button gets CancelClickListener.
		new MessageDialog(MessagesActivity.this).setPositiveButton(getString(
				R.string.yes), new ClearMessagesClickListener(this))
				.setNegativeButton(getString(R.string.no),
						new CancelClickListener())
				.setMessage(
						getString(R.string.message_ensure_before_clear))
				.show();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		switch (newConfig.orientation)
		{
		case Configuration.ORIENTATION_PORTRAIT:
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			break;
		default:
			break;
		}
		
		// Recomputes the columns from the new display size after a rotation or resize.
		updateGridColumns();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try
		{
			// If inflation throws, the error is logged with the layout name and the activity
			// finishes before any view lookup.
			setContentView(R.layout.activity_messages);
		}
		catch(Throwable e)
		{
			Logger2.log("R.layout.activity_messages");
			Logger2.logException(e);
			finish();
			return;
		}

		// The grid starts invisible so that only the progress bar shows while messages load.
		findViewById(R.id.message_activity_grid_view)
				.setVisibility(View.INVISIBLE);

		ProgressBar progressBar = (ProgressBar) findViewById(
				R.id.loading_progress_bar);
		progressBar.setVisibility(View.VISIBLE);
		AlphaAnimation a = new AlphaAnimation(0.00f, 1.00f);
		a.setDuration(200);

		for (int i = 0; i < 1; i++)
		{
			// AnimationSet(false) lets the progress_video animation and the 200 ms fade-in each
			// keep its own interpolator while they run together on the bar.
			AnimationSet animationSet = new AnimationSet(false);
			animationSet.addAnimation(AnimationUtils.loadAnimation(
					this.getBaseContext(), R.drawable.progress_video));
			animationSet.addAnimation(a);
			progressBar.startAnimation(animationSet);
		}

		columnCount = 1;

		int currentOrientation = getResources().getConfiguration().orientation;
		switch (currentOrientation)
		{
		case Configuration.ORIENTATION_PORTRAIT:
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			break;
		default:
			break;
		}
		
		updateGridColumns();

		gridView = (GridView) findViewById(R.id.message_activity_grid_view);
		
		gridView.setNumColumns(columnCount);
		gridView.setVerticalSpacing(10);
		gridView.setHorizontalSpacing(10);
		gridView.setOnItemClickListener(new GridItemClickListener());

		TitleControl title = (TitleControl) findViewById(R.id.title);
		title.setTitle(getString(R.string.messages));

		AppConfig config = MainActivity.getAppConfig();
		ResultCallback callback = new MessagesLoadCallback(this);
		// If the config has already loaded, the callback runs synchronously with true; otherwise
		// it is handed to the config through addLoadCallback.
		if (MainActivity.getAppConfig().isLoaded())
		{
			callback.onSuccess(true);
		}
		else
		{
			MainActivity.getAppConfig().addLoadCallback(callback);
		}
		
		// The messages request is sent in both cases, whether or not the config has loaded yet.
		config.requestMessages(0, new MessagesDataCallback());
	}

	@Override
	protected void onDestroy()
	{
		// super.onDestroy runs first; any exception from releaseVideos, including one from an
		// adapter that was never set, is logged instead of propagating.
		try
		{
			super.onDestroy();
			adapter.releaseVideos();
		}
		catch (Exception e)
		{
			Logger2.logException(e);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		ChannelList channelList = MainActivity.getChannelPlaylist();
		// The screen stays open when there is no channel list or the list does not ask to finish;
		// otherwise the activity closes on every resume.
		if (channelList == null || channelList.shouldFinish() == false)
		{
			return;
		}

		finish();
	}
}
