/*
 * Click listener for the Facebook row. It gives the base listener a view action and an empty
 * prefix, unlike the mailto prefix of the e-mail rows.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Intent;

import com.app.auto_tv.R;

/**
 * Contact us, Facebook "Like" row: opens the Facebook page.
 */
final class FacebookLikeClickListener extends ContactUsRowClickListener {
    FacebookLikeClickListener(ContactUsAdapter adapter) {
        super(adapter, Intent.ACTION_VIEW, "", R.string.contact_us_facebook_url);
    }
}
