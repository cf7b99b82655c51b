/*
 * A ResultCallback that casts a successful result to a Bitmap and puts it into the profile
 * ImageView.
 */
package com.app.vodioapp.ui.controls;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.app.common.ResultCallback;

/**
 * Profile photo of the signed-in user, shown in the profile header when it has loaded.
 */
final class ProfileUpdateCallback implements ResultCallback {

    private ImageView profilePhoto;

    ProfileUpdateCallback(ImageView profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    @Override
    public void onSuccess(Object result) {
        // The result has to be a Bitmap; a null result leaves the current image in place.
        if (result != null) {
            this.profilePhoto.setImageBitmap((Bitmap) result);
        }
    }

    /**
     * Failures are ignored, so the previous image stays.
     */
    @Override
    public void onFailure(Throwable error) {
    }
}
