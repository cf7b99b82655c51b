package com.app.vodioapp.ui.activities;

import android.view.View;
import android.widget.AdapterView;

/**
 * Taps on the messages grid. Each message view handles its own buttons, so the cell tap itself
 * does nothing.
 */
final class GridItemClickListener implements AdapterView.OnItemClickListener
{
	GridItemClickListener()
	{
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
	}
}
