/*
 * Wraps the held action. Success and failure both run it once, so an interstitial that fails still
 * lets the action happen.
 */
package com.app.vodioapp.ui.activities;

import com.app.common.ResultCallback;

/**
 * Runs an action held back by MainActivity.deferAction once the interstitial shown before it has
 * closed.
 */
final class DeferredActionCallback implements ResultCallback
{
	private Runnable	action;

	DeferredActionCallback(Runnable action)
	{
		this.action = action;
	}

	@Override
	public void onSuccess(Object result)
	{
		action.run();
	}

	@Override
	public void onFailure(Throwable error)
	{
		action.run();
	}
}
