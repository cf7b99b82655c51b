/*
 * Routes item clicks from the options list to the owner adapter's onItemClicked. Only the row view
 * is passed on and position and id are unused, so the adapter has to identify the row from the
 * view alone.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands a tapped options row to the adapter, which runs that row's action.
 */
final class OptionsItemClickListener implements AdapterView.OnItemClickListener {

    private OptionsControl owner;

    OptionsItemClickListener(OptionsControl owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.owner.adapter.onItemClicked(view);
    }
}
