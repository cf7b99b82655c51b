/*
 * One argument-free callback, so the listener re-reads the list on its own.
 */
package com.app.vodioapp.ui.listeners;

/**
 * Hears that the shown list was refreshed.
 */
public interface ListChangeListener {
    void onDataRefreshed();
}
