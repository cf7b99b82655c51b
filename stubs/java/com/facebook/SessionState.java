// Stands in for the Facebook SDK's SessionState.
package com.facebook;

/**
 * The states a Facebook session reports to its status callbacks.
 */
public enum SessionState {
    /**
     * The Facebook SDK also has states such as OPENING.
     */
    OPENED,
    CLOSED
}
