/*
 * A result callback that ignores both the success value and the failure of a feedback send.
 */
package com.app.vodioapp.ui.activities;

import com.app.common.ResultCallback;

/**
 * Result of sending feedback. The form has already moved on, so the answer is not shown.
 */
final class SendCallback implements ResultCallback
{
	/**
	 * Holds no state and touches no view.
	 */
	SendCallback()
	{
	}

	@Override
	public void onSuccess(Object result)
	{
	}

	@Override
	public void onFailure(Throwable error)
	{
	}
}
