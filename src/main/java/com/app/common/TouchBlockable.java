/*
 * The interface itself enforces no order or pairing of the two calls.
 */
package com.app.common;

/**
 * A screen whose touch handling can be switched off and on while an action runs.
 */
public interface TouchBlockable {
	void blockTouchEvents();
	void allowTouchEvents();
}
