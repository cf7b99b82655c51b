/*
 * Toggles one drawer view on the activity's DrawerLayout. The layout is asked for the drawer's
 * current state on every tap, so a drawer opened by a swipe is closed by the next tap.
 */
package com.app.vodioapp.ui.activities;

import android.view.View;

/**
 * The header's menu button opens the options drawer, or closes it when it is open.
 */
final class MenuButtonClickListener implements View.OnClickListener
{
	private MainActivity	activity;

	MenuButtonClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if(activity.drawerLayout.isDrawerOpen(activity.drawerView))
		{
			activity.drawerLayout.closeDrawer(activity.drawerView);
		}
		else
		{
			activity.drawerLayout.openDrawer(activity.drawerView);
		}
	}
}
