/*
 * A single callback that receives an ActivityState value, either active or inactive.
 */
package com.app.vodioapp.ui.state;

/**
 * Hears when the activity it is registered with becomes active or inactive.
 */
public interface ActivityStateListener {
    void onActivityStateChanged(ActivityState state);
}
