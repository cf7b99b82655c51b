// Stands in for the Facebook SDK's Session (a Facebook login session).
package com.facebook;

/**
 * A Facebook login session. No Facebook login runs here, so no session is ever opened.
 */
public class Session {

    /** Hears of session state changes. */
    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }
}
