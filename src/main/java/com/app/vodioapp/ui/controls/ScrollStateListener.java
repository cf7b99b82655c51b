/*
 * A callback that receives a ScrollState each time a HorizontalListView reports one.
 */
package com.app.vodioapp.ui.controls;

/**
 * Told when a HorizontalListView starts or stops being dragged or flung.
 */
public interface ScrollStateListener {

    void onScrollStateChanged(ScrollState state);
}
