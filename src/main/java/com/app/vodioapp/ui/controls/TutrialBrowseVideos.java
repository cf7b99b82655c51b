/*
 * A tutorial page that styles its one text view with the bundled font and a 20 sp size after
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

public class TutrialBrowseVideos extends RelativeLayout {

    public TutrialBrowseVideos(Context context) {
        super(context);
    }

    public TutrialBrowseVideos(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onFinishInflate() {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
        TextView text = (TextView) findViewById(R.id.tutrial_browse_videos_text);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        text.setTypeface(tf);
    }
}
