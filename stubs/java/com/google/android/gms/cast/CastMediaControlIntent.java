// Stands in for Google Play services' CastMediaControlIntent (media-route categories of Cast receivers).
package com.google.android.gms.cast;

/**
 * Names the media-route control category of a Cast receiver application.
 */
public final class CastMediaControlIntent {

    private CastMediaControlIntent() {
    }

    /** The category of routes (devices) that can run the receiver application applicationId. */
    public static String categoryForCast(String applicationId) {
        return "com.google.android.gms.cast.CATEGORY_CAST/" + applicationId;
    }
}
