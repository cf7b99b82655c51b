/*
 * EditText with a slot for the ShareListener of its share screen. All three constructors pass
 * straight to EditText, so the view can be inflated from layout XML.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.app.vodioapp.ui.listeners.ShareListener;

/**
 * The share screen's message box; it knows the share screen it belongs to.
 */
public class CustomEditText extends EditText {

    /**
     * Null until setShareListener is called.
     */
    private ShareListener shareListener;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setShareListener(ShareListener listener) {
        shareListener = listener;
    }
}
