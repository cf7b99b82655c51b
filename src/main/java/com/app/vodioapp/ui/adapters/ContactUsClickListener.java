/*
 * An options drawer handler that closes MainActivity's drawer and starts ContactUsActivity from
 * the options adapter's context.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Intent;
import android.view.View;

import com.app.vodioapp.ui.activities.ContactUsActivity;
import com.app.vodioapp.ui.activities.MainActivity;

/**
 * Options row "contact us": closes the drawer and opens the contact list.
 */
final class ContactUsClickListener implements View.OnClickListener {
    private OptionsAdapter owner;

    ContactUsClickListener(OptionsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The drawer is closed before the new screen starts, so it is already shut when the user
        // comes back.
        MainActivity.getInstance().closeDrawer();
        // As with the about row, no new-task flag is set on this intent.
        Intent intent = new Intent(this.owner.context, ContactUsActivity.class);
        this.owner.context.startActivity(intent);
    }
}
