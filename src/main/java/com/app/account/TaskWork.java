/*
 * Runs the Callable on a pool thread and catches any Throwable, so a failure reaches the callback
 * instead of ending the thread. It then hands the result or error to TaskDelivery on the main
 * looper.
 */
package com.app.account;

import android.os.Handler;
import android.os.Looper;

import com.app.common.ResultCallback;

import java.util.concurrent.Callable;

/**
 * The background part of a TaskRunner job: calls the work, then posts the outcome to the main thread.
 */
final class TaskWork implements Runnable {
	private final Callable work;
	private final ResultCallback callback;

	TaskWork( Callable work, ResultCallback callback ) {
		this.work = work;
		this.callback = callback;
	}

	@Override
	public final void run() {
		Object result = null;
		Throwable error = null;
		try {
			result = work.call();
		} catch( Throwable thrown ) {
			error = thrown;
		}
		// With a null callback the outcome, errors included, is dropped; the update tasks pass
		// null.
		if( callback != null )
			new Handler( Looper.getMainLooper() ).post( new TaskDelivery( callback, result, error ) );
	}
}
