/*
 * Click listener for the information e-mail row. Like the other e-mail rows, it gives the base
 * listener send-to, mailto and its own address resource.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Intent;

import com.app.auto_tv.R;

/**
 * Contact us, information e-mail row: opens a new e-mail to the information address.
 */
final class EmailInfoClickListener extends ContactUsRowClickListener {
    EmailInfoClickListener(ContactUsAdapter adapter) {
        super(adapter, Intent.ACTION_SENDTO, "mailto:", R.string.contact_us_email_info_address);
    }
}
