/*
 * A TextView set up in code with centred white text. setLabel and setTextTypeface are final
 * wrappers over setText and setTypeface.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The strip that opens above the grid while it is pulled down; it shows the channel's title.
 */
public class PullToRefreshHeader extends TextView {

    /**
     * There is only a Context constructor and no AttributeSet one, so the header has to be built
     * in code rather than inflated from XML.
     */
    public PullToRefreshHeader(Context context) {
        super(context);
        // CENTER centres the label both horizontally and vertically within the strip.
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    /**
     * Sets the label.
     */
    public final void setLabel(String label) {
        setText(label);
    }

    /**
     * Sets the label's font.
     */
    public final void setTextTypeface(Typeface typeface) {
        setTypeface(typeface);
    }
}
