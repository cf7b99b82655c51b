/*
 * Pairs a BundleItem with a selected flag that starts false and changes only through setSelected.
 */
package com.app.vodioapp.ui.lifecycle;

import com.app.account.BundleItem;

/**
 * A topic on the topic selection screen, with its selected state.
 */
public class TopicItem {
    private BundleItem topic;
    private boolean selected;

    public TopicItem(BundleItem topic) {
        this.topic = topic;
    }

    public final BundleItem getTopic() {
        return topic;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
