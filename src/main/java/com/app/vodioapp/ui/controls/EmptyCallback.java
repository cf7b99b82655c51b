/*
 * Result callback that ignores both success and failure, for requests whose outcome the caller
 * does not use.
 */
package com.app.vodioapp.ui.controls;

import com.app.common.ResultCallback;

/**
 * For calls that need no answer: the view statistic and marking a video watched.
 */
final class EmptyCallback implements ResultCallback {

    EmptyCallback() {
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure(Throwable error) {
    }
}
