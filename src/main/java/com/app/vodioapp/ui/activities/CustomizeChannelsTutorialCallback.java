/*
 * Runs when the customize-channels tutorial is shown and fills MainActivity's tutorialView. It
 * inflates the tutorial content, then prepares and shows the view, labels its button OK and
 * attaches a dismiss listener that wraps this callback.
 */
package com.app.vodioapp.ui.activities;

import android.view.LayoutInflater;
import android.view.View;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.interfaces.ShowcaseListener;

final class CustomizeChannelsTutorialCallback implements ShowcaseListener {
	
	/**
	 * Held so that onTutorialShown, and the dismiss listener that receives this callback, can
	 * reach the activity's tutorialView.
	 */
	final MainActivity mainActivity;

	CustomizeChannelsTutorialCallback(MainActivity activity) {
		mainActivity = activity;
	}

	@Override
	public final void onTutorialShown()
	{
		final LayoutInflater inflater = LayoutInflater.from(mainActivity.getBaseContext());
		final View content = inflater.inflate(R.layout.control_tutrial_customize_channels, null);
		// The content is set before prepare and show are called.
		mainActivity.tutorialView.setContent(content);
		mainActivity.tutorialView.prepare();
		mainActivity.tutorialView.show();
		mainActivity.tutorialView.setButtonText(mainActivity.getBaseContext().getString(R.string.ok));
		mainActivity.tutorialView.setDismissListener(new CustomizeChannelsTutorialDismissListener(this));
	}
	
}
