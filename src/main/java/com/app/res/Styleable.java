package com.app.res;

import com.app.auto_tv.R;

/**
 * Attribute sets read by the custom views, in place of R.styleable.
 */
public final class Styleable {

    /**
     * Index 0: the preference key whose value BadgeControl shows.
     */
    public static final int[] BADGE_CONTROL = { R.attr.preferenceKey };

    private Styleable() {
    }
}
