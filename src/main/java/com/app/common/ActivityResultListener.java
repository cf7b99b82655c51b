/*
 * Takes the three values of Activity.onActivityResult: request code, result code and result
 * Intent.
 */
package com.app.common;

import android.content.Intent;

/**
 * Gets the activity results an activity passes on to its registered listeners.
 */
public interface ActivityResultListener {
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
