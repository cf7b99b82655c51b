/*
 * Contract of a bundle picker: it is given a list of items, can select one itself, and reports
 * user choices to a single listener.
 */
package com.app.vodioapp.ui.bundle;

import com.app.account.BundleItem;

import java.util.List;

/**
 * A bundle picker view of the add-channel screen.
 */
public interface BundleSelector {
    Object getParams();

    void select(BundleItem bundle);

    void setListener(BundleSelectionListener listener);

    void setItems(List items);
}
