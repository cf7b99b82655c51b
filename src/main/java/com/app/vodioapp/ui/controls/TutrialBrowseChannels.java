/*
 * A tutorial page that gives its two text views the bundled font and a 20 sp size once inflation
 * has finished.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.auto_tv.R;

public class TutrialBrowseChannels extends RelativeLayout {

    public TutrialBrowseChannels(Context context) {
        super(context);
    }

    public TutrialBrowseChannels(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onFinishInflate() {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
        TextView text = (TextView) findViewById(R.id.tutrial_browse_channels_browse_channels_text);
        // This size in sp replaces any size set in the layout and scales with the user's font
        // setting. Both text views must exist in the layout, or the calls throw.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        text.setTypeface(tf);
        text = (TextView) findViewById(R.id.tutrial_browse_channels_browse_videos_text);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        text.setTypeface(tf);
    }
}
