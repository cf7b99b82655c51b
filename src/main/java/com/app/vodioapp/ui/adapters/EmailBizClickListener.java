package com.app.vodioapp.ui.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.auto_tv.R;

/**
 * Contact us, business e-mail row: opens a new e-mail to the business address.
 */
final class EmailBizClickListener implements View.OnClickListener {
    private ContactUsAdapter adapter;

    EmailBizClickListener(ContactUsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // As in MarketLinkClickListener, a failure to start the intent is swallowed.
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO,
                    Uri.parse("mailto:" + this.adapter.context.getString(R.string.contact_us_email_biz_address)));
            // The adapter holds a base context, which needs a new task to start an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.adapter.context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
