/*
 * A title bar whose text view gets the bundled font after inflation and whose text is set through
 * setTitle.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.auto_tv.R;

public class TitleControl extends RelativeLayout {

    private TextView titleView = null;

	public TitleControl(Context context) {
		super(context);
	}

	public TitleControl(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public TitleControl(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}

    /**
     * Works only after onFinishInflate has found the text view.
     */
    public final void setTitle(final String title) {
        titleView.setText(title);
    }

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Any exception is swallowed. A missing text view leaves titleView null, and a failed font
		// load keeps the default typeface.
		try {
			titleView = (TextView) findViewById(R.id.title_textview);
			Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
					"fonts/droid_sans.ttf");
			titleView.setTypeface(tf);
	
		} catch(Exception ex) {}
	}

	

}
