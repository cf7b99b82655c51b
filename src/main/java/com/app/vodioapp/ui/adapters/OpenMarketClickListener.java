package com.app.vodioapp.ui.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.activities.MainActivity;

final class OpenMarketClickListener implements View.OnClickListener {

	private OptionsAdapter host = null;
	private String appUrl = null;
	
	OpenMarketClickListener(OptionsAdapter adapter, String string) {
		host = adapter;
		appUrl = string;
	}
	
	@Override
	public final void onClick(View paramView) {
		
		MainActivity.getInstance().closeDrawer();
		try
		{
			String marketUrl = this.appUrl;
			if (marketUrl != null) {
				marketUrl = host.context.getString(R.string.appirator_market_url);
				String url = String.format(marketUrl, this.appUrl);
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				this.host.context.startActivity(intent);
			}
		}
		catch (Exception localException) {}
	}

}
