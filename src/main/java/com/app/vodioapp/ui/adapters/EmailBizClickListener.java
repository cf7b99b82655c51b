/*
 * Click listener for the business e-mail row. It gives the shared row listener the send-to action,
 * the mailto scheme and the address resource.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Intent;

import com.app.auto_tv.R;

/**
 * Contact us, business e-mail row: opens a new e-mail to the business address.
 */
final class EmailBizClickListener extends ContactUsRowClickListener {
    EmailBizClickListener(ContactUsAdapter adapter) {
        super(adapter, Intent.ACTION_SENDTO, "mailto:", R.string.contact_us_email_biz_address);
    }
}
