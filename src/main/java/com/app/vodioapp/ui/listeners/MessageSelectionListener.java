/*
 * One callback carrying an action code and the row view; only the value 0 means select.
 */
package com.app.vodioapp.ui.listeners;

import com.app.vodioapp.ui.controls.MessageItemView;

/**
 * Hears a message row: action 0 selects it, any other action clears the selection.
 */
public interface MessageSelectionListener {
    void onMessageSelected(int action, MessageItemView item);
}
