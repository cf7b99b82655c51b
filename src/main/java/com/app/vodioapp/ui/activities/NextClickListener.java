/*
 * Hands a tap on the topic screen's Next or Skip button to that screen's closeActivity method.
 */
package com.app.vodioapp.ui.activities;

import android.view.View;

/**
 * Next (or Skip) on the topic screen: closes it. The chosen topics stay in
 * SelectTopicsActivity.getTopics() for the splash screen, which loads the data with them.
 */
final class NextClickListener implements View.OnClickListener
{
	private SelectTopicsActivity	activity;

	NextClickListener(SelectTopicsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Goes through the activity's closeActivity rather than calling finish directly.
		activity.closeActivity();
	}
}
