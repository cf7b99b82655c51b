/*
 * Hosts the options list. When inflated it builds an OptionsAdapter and attaches it, and refresh
 * asks that adapter to redraw its rows.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.adapters.OptionsAdapter;

public class OptionsControl extends RelativeLayout {
	OptionsAdapter adapter;

	public OptionsControl(Context context) {
		super(context);
	}

	public OptionsControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OptionsControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public final void refresh () {
		// Before onFinishInflate has created the adapter, refresh does nothing.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onFinishInflate() {
		final ListView list = (ListView) findViewById(R.id.options_list);
		adapter = new OptionsAdapter(getContext());
		list.setSelector(R.color.add_channel_list_bg);
		list.setAdapter(adapter);
		// Row clicks go to an OptionsItemClickListener that holds this control.
		list.setOnItemClickListener(new OptionsItemClickListener(this));
	}
}
