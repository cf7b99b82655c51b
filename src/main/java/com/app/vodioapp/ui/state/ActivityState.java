/*
 * Two values only; a listener receives one of them for each state change.
 */
package com.app.vodioapp.ui.state;

/**
 * Whether the current activity is in front (active) or paused/stopped (inactive).
 */
public enum ActivityState {
    ACTIVITY_STATE_ACTIVE,
    ACTIVITY_STATE_INACTIVE
}
