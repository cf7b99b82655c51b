/*
 * A single no-argument callback, so implementers must read the new data themselves.
 */
package com.app.vodioapp.ui.listeners;

/**
 * Hears that the shown data changed.
 */
public interface DataChangeListener {
    void onDataChanged();
}
