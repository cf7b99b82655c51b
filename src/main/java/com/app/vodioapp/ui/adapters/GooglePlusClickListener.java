/*
 * Click listener for the Google+ row. It passes a view action with an empty prefix and the Google+
 * page resource to the base row listener.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Intent;

import com.app.auto_tv.R;

/**
 * Contact us, Google+ "Follow" row: opens the Google+ page.
 */
final class GooglePlusClickListener extends ContactUsRowClickListener {
    GooglePlusClickListener(ContactUsAdapter adapter) {
        super(adapter, Intent.ACTION_VIEW, "", R.string.contact_us_gplus_url);
    }
}
