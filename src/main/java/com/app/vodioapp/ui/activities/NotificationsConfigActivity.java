/*
 * Builds the notification settings screen in onCreate by setting the title text and attaching a
 * NotificationPreferencesAdapter, created from the base context, to the list.
 */
package com.app.vodioapp.ui.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.adapters.NotificationPreferencesAdapter;
import com.app.vodioapp.ui.controls.TitleControl;
import com.reporting.log.Logger2;

/**
 * Title bar over a list of notification settings backed by NotificationPreferencesAdapter.
 */
public class NotificationsConfigActivity extends BaseActivity
{
	@Override
	protected final int getNoInternetId()
	{
		return 0;
	}

	@Override
	protected final int getLayoutId()
	{
		return -1;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// On an inflation failure the error is logged with the layout name and the activity
		// finishes before looking up any views.
		try
		{
			setContentView(R.layout.activity_notifications);
		}
		catch(Throwable e)
		{
			Logger2.log("R.layout.activity_notifications");
			Logger2.logException(e);
			finish();
			return;
		}

		TitleControl title = (TitleControl) findViewById(R.id.title);
		title.setTitle(getString(R.string.notifications));

		ListView listView = (ListView) findViewById(R.id.notification_config_list);
		NotificationPreferencesAdapter adapter = new NotificationPreferencesAdapter(getBaseContext());
		listView.setAdapter(adapter);
	}
}
