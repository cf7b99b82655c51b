// Stands in for the Facebook SDK's FacebookDialog (the share dialog of the Facebook app).
package com.facebook.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The Facebook app's share dialog. It can be built only when the Facebook app is installed to show it.
 */
public class FacebookDialog {

    private static final int REQUEST_CODE = 0xface;

    private final Activity activity;
    private final Intent intent;

    FacebookDialog(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    /** Opens the dialog in the Facebook app; its result comes back to the activity's onActivityResult. */
    public PendingCall present() {
        activity.startActivityForResult(intent, REQUEST_CODE);
        return new PendingCall(REQUEST_CODE);
    }

    /** Hears how a presented dialog ended. */
    public interface Callback {
        void onComplete(PendingCall pendingCall, Bundle data);

        void onError(PendingCall pendingCall, Exception error, Bundle data);
    }

    /** A presented dialog awaiting its result. */
    public static class PendingCall {

        /**
         * Only the request code is kept, while the SDK's PendingCall also carries a call id and
         * the request intent.
         */
        private final int requestCode;

        public PendingCall(int requestCode) {
            this.requestCode = requestCode;
        }

        public int getRequestCode() {
            return requestCode;
        }
    }

    /** Builds a link share dialog. */
    public static class ShareDialogBuilder {

        private final Activity activity;
        private String link;

        public ShareDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public ShareDialogBuilder setLink(String link) {
            this.link = link;
            return this;
        }

        /** Throws IllegalStateException when no Facebook app is installed to show the dialog. */
        public FacebookDialog build() {
            Intent intent = new Intent("com.facebook.platform.PLATFORM_ACTIVITY").setPackage("com.facebook.katana")
                    .putExtra("link", link);
            if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
                // The Facebook SDK's builder throws a FacebookException here rather than an
                // IllegalStateException.
                throw new IllegalStateException("The Facebook app is not installed");
            }
            return new FacebookDialog(activity, intent);
        }
    }
}
