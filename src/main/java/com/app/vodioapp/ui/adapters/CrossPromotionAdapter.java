/*
 * Builds one list row per cross-promotion entry in the app config, which it reads from
 * MainActivity on every count and view request rather than storing. Each row shows the entry's
 * name and price in a font loaded from the app's assets and hands the row's image view to the
 * entry through a callback. Tapping a row opens that entry's market page through
 * MarketLinkClickListener.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.account.AppConfig;
import com.app.account.CrossPromotionItem;
import com.app.auto_tv.R;
import com.app.vodioapp.ui.activities.MainActivity;

import java.util.List;

public final class CrossPromotionAdapter extends BaseAdapter {
    /**
     * Package-visible so MarketLinkClickListener can use it to read the market URL string and
     * start the activity.
     */
    Context context;

    public CrossPromotionAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getCount() {
        // Stays 0 when the config has no promotion list, so the list shows no rows.
        int r = 0;

        AppConfig config = MainActivity.getAppConfig();
        List<CrossPromotionItem> items = config
                .getCrossPromotionItems();
        if (items != null) {
            r = items.size();
        }
        return r;
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AppConfig config = MainActivity.getAppConfig();
        List<CrossPromotionItem> items = config.getCrossPromotionItems();

        View rc = null;

        // Positions past the list size give a null view; the list is read again here, so its size
        // can differ from what getCount reported.
        if (position < items.size()) {

            CrossPromotionItem item = items.get(position);

            // A fresh row is inflated on every call; convertView is not reused.
            rc = LayoutInflater.from(context).inflate(
                    R.layout.control_options_cross_promotion_item, null);

            // The view with the left-margin id is set to GONE so it takes no space in these rows.
            rc.findViewById(R.id.options_cross_promotion_left_margin)
                    .setVisibility(View.GONE);

            TextView name = (TextView) rc
                    .findViewById(R.id.options_cross_promotion_name_textview);
            TextView price = (TextView) rc
                    .findViewById(R.id.options_cross_promotion_price_textview);

            Typeface tf = Typeface.createFromAsset(context.getAssets(),"fonts/droid_sans.ttf");
            name.setTypeface(tf);
            price.setTypeface(tf);

            name.setText(item.getName());
            price.setText(item.getPrice());

            String marketId = item.getMarketId();
            ImageView image = (ImageView) rc
                    .findViewById(R.id.options_cross_promotion_image_view);

            CrossPromotionImageCallback cb = new CrossPromotionImageCallback(
                    image);
            // The image view is handed to the item through a callback object rather than set
            // directly here.
            item.loadImage(cb);

            // bind click listener
            rc.setOnClickListener(new MarketLinkClickListener(this, marketId));

        }

        return rc;
    }

}
