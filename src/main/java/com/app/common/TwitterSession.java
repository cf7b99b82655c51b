/*
 * Holds the state shared by one login run: the caller's callback and whether that callback has
 * already been answered.
 */
package com.app.common;

/**
 * One run of the Twitter web login: finished once its callback was called.
 */
final class TwitterSession {
	boolean finished = false;
	final ResultCallback callback;

	TwitterSession( ResultCallback callback ) {
		this.callback = callback;
	}
}
