package com.app.vodioapp.ui.controls;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.account.Account;
import com.app.account.AccountType;
import com.app.auto_tv.R;
import com.app.common.AccountConnector;
import com.app.common.ResultCallback;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.dialogs.MessageDialog;

/**
 * Loading overlay and error dialog used while connecting a social account
 */
public final class AccountConnectOverlay extends RelativeLayout {

	/**
	 * Holds only the latest callback; each showConnectLoading call replaces it.
	 */
	static ResultCallback connectCallback;

	/**
	 * Shows a connect error
	 * 
	 * @param activity
	 * @param type
	 */
	public static void showConnectError(final Activity activity, AccountType type) {
		new MessageDialog(activity)
				.setPositiveButton(activity.getBaseContext().getString(R.string.ok), new DismissDialogListener())
				.setMessage(String
						.format(activity.getBaseContext().getString(
								R.string.social_account_connect_failed), Account.getDisplayName(type,
								activity.getBaseContext()))).setTitle(R.string.error).show();
	}

	/**
	 * Removes the connect loading overlay
	 * 
	 * @param layout
	 */
	static void hideConnectLoading(RelativeLayout layout) {
		// Pairs with blockActiveTouch in showConnectLoading. The layout must still be attached,
		// since its parent is dereferenced.
		MainActivity.allowActiveTouch();
		((ViewGroup) layout.getParent()).removeView(layout);
	}

	/**
	 * Shows a connect loading dialog
	 * 
	 * @param activity
	 * @param type
	 */
	public static boolean showConnectLoading(Activity activity, AccountType type, ResultCallback callback) {
		// Each call needs a matching hideConnectLoading, which reports the overlay hidden and
		// removes it.
		MainActivity.blockActiveTouch();

		connectCallback = callback;

		LayoutInflater inflater = LayoutInflater.from(activity.getBaseContext());
		final RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.control_account_connect_loading_overlay,
				null);

		// MATCH_PARENT on both sides, so the overlay covers the whole content area.
		activity.addContentView(layout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		final ImageView loader = (ImageView) layout.findViewById(R.id.account_connect_loader);
		if (loader != null) {
			final Animation animation = AnimationUtils.loadAnimation(activity.getBaseContext(),
					R.drawable.progress_video);
			loader.setAnimation(animation);
			animation.start();
		}

		// The result of AccountConnector.connect is returned unchanged.
		return AccountConnector.connect(activity, type, new ConnectResultListener(layout, activity, type));
	}

	/**
	 * Only the static members are used; this constructor passes no Context.
	 */
	protected AccountConnectOverlay() {
		super(null);
	}
}
