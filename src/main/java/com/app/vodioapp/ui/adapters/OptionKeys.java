/*
 * Holds the row identifiers of the options list, numbered 0 to 12 with no gaps. Integer.valueOf
 * returns cached instances in this range, so every reader shares the same key objects.
 */
package com.app.vodioapp.ui.adapters;

/**
 * Keys of the fixed options rows. They are boxed because OptionsAdapter keeps them in a List and
 * unboxes them for the view cache.
 */
final class OptionKeys {
    static final Integer PROFILE = Integer.valueOf(0);
    static final Integer MESSAGES = Integer.valueOf(1);
    static final Integer PREMIUM_VERSION = Integer.valueOf(2);
    static final Integer MORE_APPS = Integer.valueOf(3);
    static final Integer PREFERENCES = Integer.valueOf(4);
    static final Integer MANAGE_ACCOUNTS = Integer.valueOf(5);
    static final Integer RATE = Integer.valueOf(6);
    static final Integer TELL_A_FRIEND = Integer.valueOf(7);
    static final Integer CONTACT_US = Integer.valueOf(8);
    static final Integer HELP_AND_FEEDBACK = Integer.valueOf(9);
    static final Integer TUTORIALS = Integer.valueOf(10);
    static final Integer NOTIFICATIONS = Integer.valueOf(11);
    static final Integer ABOUT = Integer.valueOf(12);

    /**
     * Private constructor: the class only holds constants and is never instantiated.
     */
    private OptionKeys() {
    }
}
