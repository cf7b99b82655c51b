package com.app.vodioapp.ui.controls;

import com.app.common.ResultCallback;

/**
 * Marking a video watched needs no answer.
 */
final class PlayerStartCallback implements ResultCallback {

    PlayerStartCallback() {
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure(Throwable error) {
    }
}
