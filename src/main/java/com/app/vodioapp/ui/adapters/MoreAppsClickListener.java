/*
 * Options row listener that closes the main drawer and then opens CrossPromotionActivity with the
 * OptionsAdapter's context.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Intent;
import android.view.View;

import com.app.vodioapp.ui.activities.CrossPromotionActivity;
import com.app.vodioapp.ui.activities.MainActivity;

/**
 * Options row "more apps": closes the drawer and opens the cross-promotion list.
 */
final class MoreAppsClickListener implements View.OnClickListener {
    private OptionsAdapter owner;

    MoreAppsClickListener(OptionsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        MainActivity.getInstance().closeDrawer();
        // MainActivity.getInstance() must be non-null here, because closeDrawer is called before
        // the intent is built.
        Intent intent = new Intent(this.owner.context, CrossPromotionActivity.class);
        this.owner.context.startActivity(intent);
    }
}
