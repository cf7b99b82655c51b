/*
 * Options row listener that closes the drawer through MainActivity.getInstance(), then launches
 * ManageAccountsActivity with the OptionsAdapter's context.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Intent;
import android.view.View;

import com.app.vodioapp.ui.activities.ManageAccountsActivity;
import com.app.vodioapp.ui.activities.MainActivity;

/**
 * Options row "manage accounts": closes the drawer and opens the linked accounts screen.
 */
final class ManageAccountsClickListener implements View.OnClickListener {
    private OptionsAdapter owner;

    ManageAccountsClickListener(OptionsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        MainActivity.getInstance().closeDrawer();
        // The drawer is closed before startActivity, so both happen within the same click.
        Intent intent = new Intent(this.owner.context, ManageAccountsActivity.class);
        this.owner.context.startActivity(intent);
    }
}
