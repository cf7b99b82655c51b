/*
 * Shows one ManageAccountCellView per account in the app config's account list, binding each cell
 * to its AccountItem. It records every cell it inflates so that refreshCells can later call
 * unregister on all of them.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.account.AccountItem;
import com.app.auto_tv.R;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.controls.ManageAccountCellView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ManageAccountAdapter extends BaseAdapter {
    /**
     * Taken from the config once, in the constructor, and not reloaded anywhere in this adapter.
     */
    private List items = null;
    /**
     * Grows only when getView inflates a new cell; recycled cells are already in it, so each cell
     * appears once.
     */
    private java.util.List cellViews = new ArrayList();

    private Context context;

    public ManageAccountAdapter(Context context) {
        super();
        this.context = context;
        this.items = MainActivity.getAppConfig().getAccountList().getItems();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    public final void refreshCells() {
        Iterator iterator;
        ManageAccountCellView cell;
        // The loop's update clause runs after each next(), so every recorded cell gets
        // unregister() called; the list itself is not cleared.
        for (iterator = this.cellViews.iterator(); iterator.hasNext(); cell
                .unregister()) {
            cell = (ManageAccountCellView) iterator.next();
        }

    }

    @Override
    public Object getItem(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ManageAccountCellView cell = null;

        if (convertView != null) {
            // Recycled views are cast directly, so the root of the control_manage_account_cell
            // layout must be a ManageAccountCellView.
            cell = (ManageAccountCellView) convertView;
        } else {
            cell = (ManageAccountCellView) LayoutInflater.from(this.context)
                    .inflate(R.layout.control_manage_account_cell, null);
            this.cellViews.add(cell);
        }
        cell.bindAccount((AccountItem) this.items.get(position));

        return cell;
    }
}
