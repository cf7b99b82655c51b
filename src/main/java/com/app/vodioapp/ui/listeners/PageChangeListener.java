/*
 * The callback passes the PageControl itself, so one listener can tell several controls apart.
 */
package com.app.vodioapp.ui.listeners;

import com.app.vodioapp.ui.controls.PageControl;

/**
 * Hears a PageControl when the user picks another page.
 */
public interface PageChangeListener {
    void onPageChanged(PageControl sender);
}
