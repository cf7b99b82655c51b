/*
 * Click listener for the media e-mail row. It passes send-to, mailto and the media address
 * resource to the shared row listener.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Intent;

import com.app.auto_tv.R;

/**
 * Contact us, media e-mail row: opens a new e-mail to the media address.
 */
final class EmailMediaClickListener extends ContactUsRowClickListener {
    EmailMediaClickListener(ContactUsAdapter adapter) {
        super(adapter, Intent.ACTION_SENDTO, "mailto:", R.string.contact_us_email_media_address);
    }
}
