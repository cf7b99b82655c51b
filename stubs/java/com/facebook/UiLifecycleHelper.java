// Stands in for the Facebook SDK's UiLifecycleHelper (ties Facebook dialogs to an activity's lifecycle).
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

/**
 * Keeps the pending Facebook dialog call of its activity and hands the dialog's activity result to the callback.
 */
public class UiLifecycleHelper {

    private static final String PENDING_CALL_KEY = "com.facebook.UiLifecycleHelper.pendingCallKey";

    private FacebookDialog.PendingCall pendingCall;

    /** No Facebook session ever opens here, so the status callback is never called. */
    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
    }

    /** Restores the pending call saved by onSaveInstanceState. */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(PENDING_CALL_KEY)) {
            pendingCall = new FacebookDialog.PendingCall(savedInstanceState.getInt(PENDING_CALL_KEY));
        }
    }

    /**
     * Empty in this stub, while the Facebook SDK's helper resumes tracking the active session
     * here.
     */
    public void onResume() {
    }

    /**
     * Also empty; the SDK pauses that session tracking here.
     */
    public void onPause() {
    }

    /**
     * Empty; the SDK stops tracking the session here.
     */
    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
        if (pendingCall != null) {
            outState.putInt(PENDING_CALL_KEY, pendingCall.getRequestCode());
        }
    }

    public void trackPendingDialogCall(FacebookDialog.PendingCall call) {
        pendingCall = call;
    }

    /** A result for the pending dialog call completes it: onComplete with the result extras, or onError if cancelled. */
    public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback dialogCallback) {
        if (pendingCall == null || pendingCall.getRequestCode() != requestCode) {
            return;
        }
        FacebookDialog.PendingCall call = pendingCall;
        pendingCall = null;
        Bundle extras = data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
        if (dialogCallback == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            dialogCallback.onComplete(call, extras);
        } else {
            dialogCallback.onError(call, new Exception("Facebook dialog cancelled"), extras);
        }
    }
}
