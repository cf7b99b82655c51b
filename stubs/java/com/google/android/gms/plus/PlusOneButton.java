// Stands in for Google Play services' PlusOneButton (the Google +1 button).
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import java.util.HashSet;
import java.util.Set;

/**
 * A +1 button for one URL (it reads "+1"): a click gives or takes back the user's +1, and the button shows selected
 * while given.
 */
public class PlusOneButton extends Button implements View.OnClickListener {

    /** The URLs the user has +1'd. */
    private static final Set<String> PLUS_ONES = new HashSet<String>();

    private String url;

    public PlusOneButton(Context context) {
        super(context);
        setText("+1");
        setOnClickListener(this);
    }

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("+1");
        setOnClickListener(this);
    }

    /** Points the button at url; requestCode is for the +1 activity of the real library, unused here. */
    public void initialize(String url, int requestCode) {
        this.url = url;
        setSelected(PLUS_ONES.contains(url));
    }

    @Override
    public void onClick(View view) {
        // A click only toggles the URL in the static set; the library's button launches the +1
        // activity instead.
        if (url == null) {
            return;
        }
        if (!PLUS_ONES.remove(url)) {
            PLUS_ONES.add(url);
        }
        setSelected(PLUS_ONES.contains(url));
    }
}
