/*
 * Options row listener: it closes the main drawer through the MainActivity singleton, then starts
 * FeedbackActivity from the options adapter's context.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Intent;
import android.view.View;

import com.app.vodioapp.ui.activities.FeedbackActivity;
import com.app.vodioapp.ui.activities.MainActivity;

/**
 * Options row "help and feedback": closes the drawer and opens the feedback form.
 */
final class HelpAndFeedbackClickListener implements View.OnClickListener {
    private OptionsAdapter owner;

    HelpAndFeedbackClickListener(OptionsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        MainActivity.getInstance().closeDrawer();
        // The context is read from the owning OptionsAdapter at click time and is not copied in
        // the constructor.
        Intent intent = new Intent(this.owner.context, FeedbackActivity.class);
        this.owner.context.startActivity(intent);
    }
}
