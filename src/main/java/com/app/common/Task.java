/*
 * Sits between a loader and a Request as the callback, so cancelling needs no access to the
 * running fetch; the flag is checked at every delivery.
 */
package com.app.common;

/**
 * A started load for a Request. After cancel() the request hears no result, only onReset().
 */
public final class Task implements ResultCallback {
	private final Request request;
	private boolean cancelled = false;

	public Task(Request request) {
		this.request = request;
	}

	public final void cancel() {
		// The flag makes repeated cancels call onReset only once.
		if (!cancelled) {
			cancelled = true;
			request.onReset();
		}
	}

	@Override
	public final void onSuccess(Object result) {
		if (!cancelled)
			request.onSuccess(result);
	}

	@Override
	public final void onFailure(Throwable error) {
		if (!cancelled)
			request.onFailure(error);
	}
}
