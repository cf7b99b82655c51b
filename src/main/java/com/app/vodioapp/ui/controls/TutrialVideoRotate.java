/*
 * A tutorial page, laid out as a LinearLayout, that styles its text view with the bundled font and
 * a 20 sp size.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.auto_tv.R;

public class TutrialVideoRotate extends LinearLayout {

    public TutrialVideoRotate(Context context) {
        super(context);
    }

    public TutrialVideoRotate(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onFinishInflate() {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
        TextView text = (TextView) findViewById(R.id.tutrial_video_rotate_text);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        text.setTypeface(tf);
    }
}
