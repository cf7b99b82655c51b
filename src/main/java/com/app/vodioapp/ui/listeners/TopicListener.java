/*
 * The implementer's boolean return acts as a gate that can veto each selection toggle.
 */
package com.app.vodioapp.ui.listeners;

import com.app.account.BundleItem;

/**
 * Decides whether a topic may be selected or deselected; false refuses the change.
 */
public interface TopicListener {
    boolean onTopicSelectionChanged(BundleItem topic, boolean selected);
}
