/*
 * Click listener for the Twitter row. It passes a view action, an empty prefix and the Twitter
 * page resource to the base row listener.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Intent;

import com.app.auto_tv.R;

/**
 * Contact us, Twitter "Follow" row: opens the Twitter page.
 */
final class TwitterFollowClickListener extends ContactUsRowClickListener {
    TwitterFollowClickListener(ContactUsAdapter adapter) {
        super(adapter, Intent.ACTION_VIEW, "", R.string.contact_us_twitter_url);
    }
}
