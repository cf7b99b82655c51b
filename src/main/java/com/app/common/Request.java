/*
 * Task calls onReset once, on cancel, and passes no result afterwards.
 */
package com.app.common;

/**
 * A ResultCallback that is also told when its pending load is dropped (cancelled) instead of answered.
 */
public interface Request extends ResultCallback {
	void onReset();
}
