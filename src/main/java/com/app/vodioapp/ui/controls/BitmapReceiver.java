/*
 * Implemented by a view that receives an image once it has loaded.
 */
package com.app.vodioapp.ui.controls;

import android.graphics.Bitmap;

/**
 * A view that shows an image once it has been loaded.
 */
interface BitmapReceiver {

    void onBitmapLoaded(Bitmap image);
}
