/*
 * Click handler that opens the market page for one promotion entry: it fills the app's market URL
 * format string with the entry's market id and starts an ACTION_VIEW intent from the adapter's
 * context.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.auto_tv.R;

final class MarketLinkClickListener implements View.OnClickListener {
    private CrossPromotionAdapter adapter;
    private String marketId;

    MarketLinkClickListener(CrossPromotionAdapter crossPromotionAdapter,
            String marketId) {
        this.adapter = crossPromotionAdapter;
        this.marketId = marketId;
    }

    @Override
    public void onClick(View v) {

        // A null id makes the click do nothing.
        if (marketId != null) {
            try {
                Intent webIntent = new Intent(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(String.format(this.adapter.context
                                .getString(R.string.appirator_market_url),
                                marketId))));

                // Needed to start an activity from a Context that is not an Activity.
                webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                this.adapter.context.startActivity(webIntent);
            } catch (Exception e) {

            }

        }
    }
}
