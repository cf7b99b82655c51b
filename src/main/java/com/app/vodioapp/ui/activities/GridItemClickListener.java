/*
 * Every grid cell must be a MessageItemView, because the view is cast without a check; the cell's
 * own onClick decides what opens.
 */
package com.app.vodioapp.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.app.vodioapp.ui.controls.MessageItemView;

/**
 * Taps on the messages grid: the tapped message row opens its message (its own onClick: the video,
 * the Add Channel bundle, the market or the tour).
 */
final class GridItemClickListener implements AdapterView.OnItemClickListener
{
	GridItemClickListener()
	{
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		((MessageItemView) view).onClick(view);
	}
}
