/*
 * A welcome tutorial page that fills its text view from a string resource, then applies the
 * bundled font and a 20 sp size.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.auto_tv.R;

public class TutrialWelcome extends LinearLayout {

    public TutrialWelcome(Context context) {
        super(context);
    }

    public TutrialWelcome(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onFinishInflate() {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
        TextView text = (TextView) findViewById(R.id.tutrial_welcome_text);
        // The text is set in code from the resource, so it replaces any text the layout gave this
        // view.
        text.setText(getContext().getString(R.string.tutorial_welcome_text));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        text.setTypeface(tf);
    }
}
