/*
 * Closes the main drawer and opens the market page for the stored market id, formatted into the
 * market URL resource. With a null id it only closes the drawer. Any exception from starting the
 * intent is discarded.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.activities.MainActivity;

final class OpenMarketClickListener implements View.OnClickListener {

	private OptionsAdapter host = null;
	private String marketId = null;
	
	OpenMarketClickListener(OptionsAdapter adapter, String marketId) {
		host = adapter;
		this.marketId = marketId;
	}
	
	@Override
	public final void onClick(View v) {
		
		MainActivity.getInstance().closeDrawer();
		try
		{
			if (this.marketId != null) {
				String marketUrl = host.context.getString(R.string.appirator_market_url);
				String url = String.format(marketUrl, this.marketId);
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				this.host.context.startActivity(intent);
			}
		}
		catch (Exception e) {}
	}

}
