// Stands in for Google Play services' PlusShare (shares to Google+).
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds the intent that shares text and a link through the Google+ app.
 */
public final class PlusShare {

    private PlusShare() {
    }

    /** Builds the Google+ share intent. */
    public static class Builder {

        private final Intent intent = new Intent(Intent.ACTION_SEND).setPackage("com.google.android.apps.plus");

        /**
         * The activity is ignored here; the library's builder reads the calling activity's details
         * from it for the share intent.
         */
        public Builder(Activity launchingActivity) {
        }

        public Builder setText(CharSequence text) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
            return this;
        }

        public Builder setType(String mimeType) {
            intent.setType(mimeType);
            return this;
        }

        public Builder setContentUrl(Uri uri) {
            intent.putExtra("com.google.android.apps.plus.CONTENT_URL", uri);
            return this;
        }

        public Intent getIntent() {
            return new Intent(intent);
        }
    }
}
