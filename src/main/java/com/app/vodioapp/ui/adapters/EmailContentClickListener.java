/*
 * Click listener for the content e-mail row. It passes the send-to action, the mailto scheme and
 * the content address resource to the base row listener.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Intent;

import com.app.auto_tv.R;

/**
 * Contact us, content e-mail row: opens a new e-mail to the content address.
 */
final class EmailContentClickListener extends ContactUsRowClickListener {
    EmailContentClickListener(ContactUsAdapter adapter) {
        super(adapter, Intent.ACTION_SENDTO, "mailto:", R.string.contact_us_email_content_address);
    }
}
