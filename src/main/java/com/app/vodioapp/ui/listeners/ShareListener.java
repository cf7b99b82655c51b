package com.app.vodioapp.ui.listeners;

/**
 * Marks the share screen that owns a share message field. It declares no methods.
 */
public interface ShareListener {
}
