/*
 * Supplies bundle rows to an Android list from the raw list given to setItems, building each row
 * as an AddChannelSelectBundleItem, either newly inflated or the recycled view. A row is hidden
 * while it is rebound to its bundle and shown once the bundle is set, and setItemPadding supplies
 * the outer padding used at the ends of the strip.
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

public final class AddChannelBundleAdapter extends BaseAdapter {

    private Context context = null;
    private List items;
    private int padding;

    public AddChannelBundleAdapter(Context ctx) {
        context = ctx;
    }

    /**
     * The value is passed straight to View.setPadding in getView, so it is in pixels.
     */
    public final void setItemPadding(int i) {
        padding = i;
    }

    public final void setItems(List list) {
        items = list;
    }

    /**
     * A list that was never set, or set to null, gives 0 rows, so getView is never asked for a
     * position.
     */
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Returns null for every position; callers read bundles from the list they passed to setItems.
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
            // A reused row is hidden until its new bundle is bound and shown again at the end.
            selectBundle.setVisible(false);
        }



        // Only the first and last items get the outer padding
        if(i == 0)
        {
            // With a single item, position 0 is both first and last but gets only the left
            // padding, because this check comes first.
            selectBundle.setPadding(padding, 0, 0, 0);
        } else
        if(i + 1 == getCount())
            selectBundle.setPadding(0, 0, padding, 0);
        else
            selectBundle.setPadding(0, 0, 0, 0);
        // A position at or past the list size falls back to the first bundle; with 3 items,
        // position 3 shows item 0.
        if(i < items.size()) {
            BundleItem item = (BundleItem)items.get(i);
            selectBundle.setBundle(item);
        }
        else {
            BundleItem item = (BundleItem)items.get(0);
            selectBundle.setBundle(item);
        }

        selectBundle.setVisible(true);
        return selectBundle;
    }
}
