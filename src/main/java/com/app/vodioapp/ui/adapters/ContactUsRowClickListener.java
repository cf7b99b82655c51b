/*
 * Builds an intent from a fixed action and a URI made of a scheme followed by a string resource,
 * and starts it from the contact us adapter's context. Each row has its own listener with its own
 * action, scheme and resource id.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * A contact us row: starts the row's intent, a new e-mail or a web page, on the address or URL
 * held by one string resource.
 */
class ContactUsRowClickListener implements View.OnClickListener {
    private ContactUsAdapter adapter;
    private String action;
    private String scheme;
    /**
     * A string resource id, resolved only when the row is tapped.
     */
    private int address;

    ContactUsRowClickListener(ContactUsAdapter adapter, String action, String scheme, int address) {
        this.adapter = adapter;
        this.action = action;
        this.scheme = scheme;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        // As in MarketLinkClickListener, a failure to start the intent is swallowed.
        try {
            // The scheme is joined to the resource text unchanged, so it must carry its own
            // separator, such as a trailing colon; a missing resource throws here and is swallowed
            // by the same catch.
            Intent intent = new Intent(this.action, Uri.parse(this.scheme + this.adapter.context.getString(this.address)));
            // The adapter holds a base context, which needs a new task to start an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.adapter.context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
