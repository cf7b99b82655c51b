/*
 * Touch handler for RateStarsContainer. On down and move, each star in owner.stars is checked when
 * the finger's x is at or right of that star's left edge, and cleared otherwise.
 */
package com.app.vodioapp.ui.controls;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ToggleButton;

/**
 * Checks the stars up to the one under the finger and clears the rest. For example, x = 130 px
 * over 50 px stars checks stars 0 to 2.
 */
final class StarsTouchListener implements View.OnTouchListener {

    private RateStarsContainer owner;

    StarsTouchListener(RateStarsContainer owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            for (int i = 0; i < this.owner.stars.size(); i++) {
                ToggleButton star = this.owner.stars.get(i);
                // Star 0 is always checked, so the lowest rating that can be shown is one star.
                star.setChecked(i == 0 || event.getX() >= star.getLeft());
            }
        }
        // Returning true consumes every event; up and cancel are consumed too but change nothing.
        return true;
    }
}
