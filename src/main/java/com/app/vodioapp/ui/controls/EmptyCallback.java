package com.app.vodioapp.ui.controls;

import com.app.common.ResultCallback;

/**
 * The view statistic needs no answer.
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
