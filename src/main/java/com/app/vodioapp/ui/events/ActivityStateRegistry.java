/*
 * Contract through which an activity hands out two kinds of subscription: state listeners, whose
 * register and unregister return nothing, and activity result listeners, whose add and remove
 * report a boolean.
 */
package com.app.vodioapp.ui.events;

import com.app.common.ActivityResultListener;
import com.app.vodioapp.ui.state.ActivityStateListener;

/**
 * An activity that passes its state changes and activity results on to registered listeners.
 * Every implementer is an Activity.
 */
public interface ActivityStateRegistry {
    void registerEventListener(ActivityStateListener listener);

    void unregisterEventListener(ActivityStateListener listener);

    boolean addActivityResultListener(ActivityResultListener listener);

    boolean removeActivityResultListener(ActivityResultListener listener);
}
