/*
 * Options row listener that closes the drawer and then starts NotificationsConfigActivity from the
 * owning OptionsAdapter's context.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Intent;
import android.view.View;

import com.app.vodioapp.ui.activities.NotificationsConfigActivity;
import com.app.vodioapp.ui.activities.MainActivity;

/**
 * Options row "notifications": closes the drawer and opens the notification settings.
 */
final class NotificationsClickListener implements View.OnClickListener {
    private OptionsAdapter owner;

    NotificationsClickListener(OptionsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        MainActivity.getInstance().closeDrawer();
        // The context comes from the owner at click time; the intent only names the target class
        // and carries no extras.
        Intent intent = new Intent(this.owner.context, NotificationsConfigActivity.class);
        this.owner.context.startActivity(intent);
    }
}
