/*
 * A tutorial page that gives its single text view the bundled font and a 20 sp size after
 * inflation.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.auto_tv.R;

public class TutrialCustomizeChannels extends RelativeLayout {

    public TutrialCustomizeChannels(Context context) {
        super(context);
    }

    public TutrialCustomizeChannels(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onFinishInflate() {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
        TextView text = (TextView) findViewById(R.id.tutrial_customize_channels_text);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        text.setTypeface(tf);
    }
}
