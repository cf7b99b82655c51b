/*
 * TaskDelivery calls exactly one of the two methods for each finished job.
 */
package com.app.common;

/**
 * Receives the outcome of an asynchronous call. The data layer calls it on the main thread.
 */
public interface ResultCallback {
	void onSuccess(Object result);
	void onFailure(Throwable error);
}
