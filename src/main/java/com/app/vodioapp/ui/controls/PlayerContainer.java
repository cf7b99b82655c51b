/*
 * A VideoPlayer that also takes child players' errors through notifyError. PlayerListeners.failed
 * calls it before deciding whether to pause its listeners.
 */
package com.app.vodioapp.ui.controls;

import com.app.vodioapp.ui.interfaces.VideoPlayer;

/**
 * The view that holds the concrete players. A player reports its errors here first; false means
 * the container has replaced that player and the error goes no further.
 */
interface PlayerContainer extends VideoPlayer {

    boolean notifyError(int extra);
}
