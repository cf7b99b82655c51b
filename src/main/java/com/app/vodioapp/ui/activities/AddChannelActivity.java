/*
 * Lets the user pick a channel bundle and customize the channels in it. onCreate reads a bundle id
 * from the saved state or the intent extras, wires the list and both bundle pickers, then calls
 * updateLayout and requests bundles from DataLayer with a callback. updateLayout chooses the
 * vertical picker in landscape and the horizontal one otherwise, and re-applies loaded bundles
 * after a delay. A selection swaps the adapter's bundle and records the bundle's id in a static
 * field. While the activity is resumed, it listens to the main channel playlist for add and remove
 * failures.
 */
package com.app.vodioapp.ui.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.app.account.DataLayer;
import com.app.account.BundleItem;
import com.app.auto_tv.R;
import com.app.vodioapp.ui.adapters.ReleasableAdapter;
import com.app.vodioapp.ui.controls.AddChannelSelectBundleHorizontal;
import com.app.vodioapp.ui.controls.AddChannelSelectBundleVertical;
import com.app.vodioapp.ui.controls.TitleControl;
import com.app.vodioapp.ui.dialogs.MessageDialog;
import com.app.vodioapp.ui.bundle.BundleSelectionListener;
import com.app.vodioapp.ui.bundle.BundleSelector;
import com.app.vodioapp.ui.lifecycle.ChannelEditListener;
import com.app.vodioapp.ui.lifecycle.ChannelList;
import com.app.vodioapp.ui.share.AppUtils;

import java.util.List;

public class AddChannelActivity extends BaseActivity implements ChannelEditListener, BundleSelectionListener {

	/**
	 * The raw list of BundleItem. updateLayout schedules re-applying it to the current picker only
	 * when it is non-null.
	 */
	protected List bundles;
	ReleasableAdapter adapter;

	private AddChannelSelectBundleHorizontal horizontalBundleView;
	private AddChannelSelectBundleVertical verticalBundleView;
	private ListView listView;
	private BundleItem selectedBundle;
	private View overlayView;

	/**
	 * Static, so the last chosen id outlives this instance and applyBundles reselects it the next
	 * time the screen opens.
	 */
	static String selectedBundleId;

	private View horizontalArrow;
	private View verticalArrow;

	/**
	 * Whichever picker updateLayout last made visible. applyBundles and the listener wiring go
	 * through it.
	 */
	BundleSelector currentBundleView;

	// Selects the remembered bundle, or the first one when none was remembered
	static void applyBundles(AddChannelActivity activity, List list) {
		activity.currentBundleView.setItems(list);
		BundleItem selected = null;
		if (selectedBundleId != null) {
			// The loop never breaks, so if several items share the id the last one is chosen. A
			// remembered id that matches no item leaves nothing selected, even when the list is
			// non-empty.
			for (BundleItem item : (List<BundleItem>) list) {
				if (item.getId().equals(selectedBundleId)) {
					selected = item;
				}
			}
		} else if (list.size() > 0) {
			selected = (BundleItem) list.get(0);
		}
		if (selected != null) {
			activity.currentBundleView.select(selected);
		}
	}

	@Override
	protected final int getLayoutId() {
		return R.id.add_channel_parent_view;
	}

	@Override
	public final void onBundleSelected(final BundleItem bundle) {

		// This is a reference comparison, so reselecting the same bundle object neither resets the
		// adapter nor scrolls the list back to the top.
		if (selectedBundle != bundle) {
			adapter.setBundle(bundle);
			listView.setSelectionFromTop(0, 0);
			selectedBundleId = bundle.getId();
			selectedBundle = bundle;
		}
	}

	@Override
	protected final int getNoInternetId() {
		return 111;
	}


	private void updateLayout() {
		if (getBaseContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			currentBundleView = verticalBundleView;

			horizontalBundleView.setVisibility(View.GONE);
			verticalBundleView.setVisibility(View.VISIBLE);
			horizontalArrow.setVisibility(View.GONE);
			verticalArrow.setVisibility(View.VISIBLE);

		} else {
			currentBundleView = horizontalBundleView;

			horizontalBundleView.setVisibility(View.VISIBLE);
			verticalBundleView.setVisibility(View.GONE);
			horizontalArrow.setVisibility(View.VISIBLE);
			verticalArrow.setVisibility(View.GONE);
		}

		// The params object is edited in place. In landscape the picker is 200dp wide and fills
		// the height; in portrait it is 185dp tall and fills the width.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) currentBundleView.getParams();
		if (getBaseContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			params.width = AppUtils.dpToPx(200, getBaseContext());
			params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
		} else {
			params.height = AppUtils.dpToPx(185, getBaseContext());
			params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		}
		// Reset on every layout pass so that whichever picker is current reports selections to
		// onBundleSelected.
		currentBundleView.setListener(this);

		if (bundles != null) {
			// Once bundles are loaded, an orientation or focus change re-feeds them through
			// DelayedLayoutRunnable, posted on a Handler for this thread 500 ms later.
			final Handler handler = new Handler();
			handler.postDelayed(new DelayedLayoutRunnable(this), 500);
		}
	}

	@Override
	public final void onAddFailed() {
		// Refreshes the shared playlist, when one exists, before telling the user that the add
		// failed.
		final ChannelList playlist = MainActivity.getChannelPlaylist();
		if (playlist != null) {
			playlist.refresh();
		}

		new MessageDialog(this)
				.setPositiveButton(getString(R.string.ok), new OkClickListener())
				.setMessage(getString(R.string.add_channel_failed_to_add))
				.setTitle(R.string.error).show();
	}

	@Override
	public final void onRemoveFailed() {
		new MessageDialog(this)
				.setPositiveButton(getString(R.string.ok),
								new RemoveFailedDismissListener(this))
				.setMessage(getString(R.string.add_channel_failed_to_remove))
				.setTitle(R.string.error).show();
	}

	@Override
	public final void showProgress() {
		try {
			// The fade-in runs only when the overlay exists and is not already VISIBLE, so
			// repeated calls do not restart it. At the same moment the progress bar fades out over
			// 300 ms, and ProgressFadeOutListener is given the bar for the end of that fade. Any
			// exception in this method is caught and ignored.
			if (overlayView != null
							&& (overlayView == null || overlayView.getVisibility() != View.VISIBLE)) {
				overlayView.setVisibility(View.VISIBLE);
				final AlphaAnimation anim = new AlphaAnimation(0f, 1f);
				anim.setDuration(300);
				overlayView.startAnimation(anim);
				View progressBar = findViewById(R.id.add_channel_progress_bar);

				if (progressBar != null) {

					final Animation hideAnimation = new AlphaAnimation(1f, 0f);
					hideAnimation.setDuration(300);
					progressBar.startAnimation(hideAnimation);

					hideAnimation.setAnimationListener(new ProgressFadeOutListener(
									progressBar));
				}
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateLayout();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Runs before super.onCreate and needs MainActivity.getChannelPlaylist() to be non-null,
		// because getChannels is called on it without a check.
		List channels = MainActivity.getChannelPlaylist().getChannels();
		new StringBuilder("AddChannelActivity ").append(channels.size());
		super.onCreate(savedInstanceState);
		Bundle state = savedInstanceState;
		// Saved state takes priority; on first launch the intent extras supply the id. If the
		// extras are absent, the getString call throws and the catch keeps the earlier static id.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			state = intent.getExtras();
		}
		try {

			String bundleId = state.getString("bundle");

			// Ids of length 0 or 1 are ignored, which leaves any earlier selectedBundleId in
			// place.
			if (bundleId != null && bundleId.length() > 1) {
				selectedBundleId = bundleId;
			}

		} catch (Exception e) {

		}

		try {
			setContentView(R.layout.activity_add_channel);
		} catch (Throwable e) {
			com.b.a.a_2.a("R.layout.activity_add_channel");
			com.b.a.a_2.a(e);
			finish();
		}

		final ProgressBar progress = (ProgressBar) findViewById(R.id.add_channel_progress_bar);
		AlphaAnimation animOut = new AlphaAnimation(0f, 1f);
		animOut.setDuration(200);

		// With AnimationSet(false), the loaded progress animation and the 200 ms fade-in each keep
		// their own interpolator.
		final AnimationSet set = new AnimationSet(false);

		set.addAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.drawable.progress_video));
		set.addAnimation(animOut);

		progress.startAnimation(set);

		final TitleControl titleControl = (TitleControl) findViewById(R.id.add_channel_title);
		titleControl.setTitle(getBaseContext().getString(R.string.customize_channels));

		overlayView = findViewById(R.id.control_add_channel_activity_root);
		// Starts INVISIBLE so that the first showProgress call passes its visibility check and
		// fades it in.
		overlayView.setVisibility(View.INVISIBLE);

		listView = (ListView) findViewById(R.id.lstItems);
		listView.setDividerHeight(2);
		listView.setDivider(null);

		adapter = new ReleasableAdapter(this.getBaseContext());
		listView.setAdapter(adapter);
		verticalBundleView = (AddChannelSelectBundleVertical) findViewById(R.id.add_channel_select_bundle_vertical);
		horizontalBundleView = (AddChannelSelectBundleHorizontal) findViewById(R.id.add_channel_select_bundle_horizontal);
		horizontalArrow = findViewById(R.id.add_channel_select_bundle_horizontal_arrow);
		verticalArrow = findViewById(R.id.add_channel_select_bundle_vertical_arrow);

		// All four views stay hidden until updateLayout shows the picker and arrow that match the
		// current orientation.
		verticalBundleView.setVisibility(View.GONE);
		horizontalBundleView.setVisibility(View.GONE);
		horizontalArrow.setVisibility(View.GONE);
		verticalArrow.setVisibility(View.GONE);

		// The bundle view is chosen now, so bundles that arrive before the window's focus find it
		updateLayout();
		requestBundles();
	}

	final void requestBundles() {

		// The callback class that receives the bundles depends on the data layer's app name; both
		// callback classes are given this activity.
		if (!DataLayer.getInstance().getAppName().equals("vodio")) {
			ChannelReverseCallback callback = new ChannelReverseCallback(this, this);
			DataLayer.getInstance().requestBundles(callback);
		} else {
			AddChannelCallback callback = new AddChannelCallback(this, this);
			DataLayer.getInstance().requestBundles(callback);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter's refreshAll runs after the activity is destroyed.
		adapter.refreshAll();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Registration is paired with onResume, so ChannelEditListener callbacks reach this
		// activity only while it is in the foreground.
		if (MainActivity.getChannelPlaylist() != null) {
			MainActivity.getChannelPlaylist().removeListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (MainActivity.getChannelPlaylist() != null) {
			MainActivity.getChannelPlaylist().addListener(this);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// updateLayout also runs on every focus change, so the picker is chosen again and loaded
		// bundles are re-applied each time.
		updateLayout();
	}
}
