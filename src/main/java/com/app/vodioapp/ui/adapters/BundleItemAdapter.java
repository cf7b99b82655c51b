/*
 * Feeds BundleItem objects to an Android list as AddChannelSelectBundleItem rows with no padding;
 * each row is inflated or reused, hidden, bound to the bundle at its position, then shown.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.account.BundleItem;
import com.app.auto_tv.R;
import com.app.vodioapp.ui.controls.AddChannelSelectBundleItem;

import java.util.List;

public final class BundleItemAdapter extends BaseAdapter {

    private Context context = null;
    private List items;

    public BundleItemAdapter(Context ctx) {
        context = ctx;
    }

    public final void setItems(List list) {
        items = list;
    }

    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Returns null for every position, so bundles must be read from the list given to setItems.
     */
    public final Object getItem(int i) {
        return null;
    }

    public final long getItemId(int i) {
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        AddChannelSelectBundleItem selectBundle = null;
        if(view == null)
            selectBundle = (AddChannelSelectBundleItem)LayoutInflater.from(context).inflate(R.layout.control_add_channel_select_bundle_item, null);
        else {
            selectBundle = (AddChannelSelectBundleItem)view;
            selectBundle.setVisible(false);
        }

        // Positions run below getCount, which is 0 for a null list, so the list is non-null
        // whenever this runs.
        BundleItem bundleItem = (BundleItem)items.get(i);
        selectBundle.setBundle(bundleItem);

        selectBundle.setVisible(true);

        return selectBundle;
    }
}
