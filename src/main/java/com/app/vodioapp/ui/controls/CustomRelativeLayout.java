/*
 * RelativeLayout that posts a stored Runnable to its message queue each time onSizeChanged fires,
 * after the base class has handled the change.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that runs a task after each change of its size, for example when the keyboard
 * opens or the screen turns.
 */
public class CustomRelativeLayout extends RelativeLayout {

    private Runnable layoutChangeListener;

    public CustomRelativeLayout(Context context) {
        super(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces any earlier task; passing null stops further posts.
     */
    public final void setLayoutChangeListener(Runnable listener) {
        layoutChangeListener = listener;
    }

    /**
     * The task is posted, so it can change layout params after this layout pass.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (layoutChangeListener != null) {
            // Posting rather than running the task inline defers it until the current layout pass
            // ends. Several size changes in a row post the task several times.
            post(layoutChangeListener);
        }
    }
}
