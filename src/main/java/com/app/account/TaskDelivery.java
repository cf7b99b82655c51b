/*
 * TaskWork builds it with either a result or a caught error and posts it to the main looper. A
 * non-null error takes precedence, so onSuccess fires only when the work returned normally.
 */
package com.app.account;

import com.app.common.ResultCallback;

/**
 * The main-thread part of a TaskRunner job: hands the result or the error to the callback.
 */
final class TaskDelivery implements Runnable {
	private final ResultCallback callback;
	private final Object result;
	private final Throwable error;

	TaskDelivery( ResultCallback callback, Object result, Throwable error ) {
		this.callback = callback;
		this.result = result;
		this.error = error;
	}

	@Override
	public final void run() {
		if( error != null )
			callback.onFailure( error );
		else
			callback.onSuccess( result );
	}
}
