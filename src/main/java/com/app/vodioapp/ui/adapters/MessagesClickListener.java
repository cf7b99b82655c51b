/*
 * Options row listener: it closes the drawer and then starts MessagesActivity from the owning
 * OptionsAdapter's context.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Intent;
import android.view.View;

import com.app.vodioapp.ui.activities.MessagesActivity;
import com.app.vodioapp.ui.activities.MainActivity;

/**
 * Options row "messages": closes the drawer and opens the messages screen.
 */
final class MessagesClickListener implements View.OnClickListener {
    private OptionsAdapter owner;

    MessagesClickListener(OptionsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        MainActivity.getInstance().closeDrawer();
        // The owner's context is read on each click, so the adapter must still hold it when the
        // row is tapped.
        Intent intent = new Intent(this.owner.context, MessagesActivity.class);
        this.owner.context.startActivity(intent);
    }
}
