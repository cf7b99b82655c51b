/*
 * Click listener for the Pinterest row. It gives the base listener a view action, an empty prefix
 * and the Pinterest page resource.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Intent;

import com.app.auto_tv.R;

/**
 * Contact us, Pinterest "Follow" row: opens the Pinterest page.
 */
final class PinterestClickListener extends ContactUsRowClickListener {
    PinterestClickListener(ContactUsAdapter adapter) {
        super(adapter, Intent.ACTION_VIEW, "", R.string.contact_us_pinterest_url);
    }
}
