/*
 * List adapter for three checkbox rows that show the continuous, Facebook-share and Twitter-share
 * settings from the user configuration. The constructor fetches the configuration once from
 * DataLayer and creates the data layer first if none exists. Each row's checkbox is set from the
 * configuration and then given a listener that receives this adapter.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.account.DataLayer;
import com.app.account.ConfigKey;
import com.app.account.DataLoader;
import com.app.account.UserConfiguration;
import com.app.auto_tv.R;

public final class PreferencesAdapter extends BaseAdapter {

	  UserConfiguration preferences = null;
	  private Context context;

	  public PreferencesAdapter(Context context)
	  {
	    this.context = context;
	    DataLoader dataLoader = DataLayer.getInstance();
	    if (dataLoader == null) {
	      dataLoader = DataLayer.create(context);
	    }
	    this.preferences = dataLoader.getUserConfiguration();
	  }

	  @Override
	  public final int getCount()
	  {
	    // Fixed at three rows, matching positions 0 to 2 in getView.
	    return 3;
	  }

	  @Override
	  public final Object getItem(int position)
	  {
	    // Items carry no data, so rows are chosen by position alone.
	    return Integer.valueOf(0);
	  }

	  @Override
	  public final long getItemId(int position)
	  {
	    return position;
	  }

	  @Override
	  public final View getView(int position, View convertView, ViewGroup parent)
	  {
	    // Every call inflates a new row and loads the font asset again, ignoring convertView, so
	    // no row is ever reused with an old listener.
	    View view = LayoutInflater.from(this.context).inflate(R.layout.control_preference, null);
	    TextView textView = (TextView)view.findViewById(R.id.preference_textview);
	    CheckBox checkBox = (CheckBox)view.findViewById(R.id.preference_checkbox);
	    textView.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/droid_sans.ttf"));
	    // Position order is 0 continuous, 1 Facebook, 2 Twitter. Any other position leaves the row
	    // as inflated.
	    switch (position)
	    {
	    case 1:
	      textView.setText(this.context.getString(R.string.preferences_share_activity_facebook));
	      if (this.preferences.isEnabled(ConfigKey.USER_CONFIGURATION_SHARE_ACTIVITY_FACEBOOK)) {
	        checkBox.setChecked(true);
	      }
	      else
	      {
	        checkBox.setChecked(false);
	      }
	      // The listener is attached after setChecked, so setting the initial state does not reach
	      // it.
	      checkBox.setOnCheckedChangeListener(new FacebookShareCheckListener(this));
	      break;
	    case 2:
	      textView.setText(this.context.getString(R.string.preferences_share_activity_twitter));
	      if (this.preferences.isEnabled(ConfigKey.USER_CONFIGURATION_SHARE_ACTIVITY_TWITTER)) {
	        checkBox.setChecked(true);
	      }
	      else
	      {
	        checkBox.setChecked(false);
	      }
	      checkBox.setOnCheckedChangeListener(new TwitterShareCheckListener(this));
	      break;
	    case 0:
	      textView.setText(this.context.getString(R.string.preferences_continuouse));
	      if (this.preferences.isEnabled(ConfigKey.USER_CONFIGURATION_CONTINUOUSE)) {
	        checkBox.setChecked(true);
	      }
	      else
	      {
	        checkBox.setChecked(false);
	      }
	      checkBox.setOnCheckedChangeListener(new ContinuousCheckListener(this));
	      break;
	    }
	    return view;
	  }
	}
