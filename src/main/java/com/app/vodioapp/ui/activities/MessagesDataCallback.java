/*
 * Both methods are empty, so a failed request shows no error and leaves the screen as it was.
 */
package com.app.vodioapp.ui.activities;

import com.app.common.ResultCallback;

/**
 * Result of the messages request made when the messages screen opens. The screen shows the
 * config's messages, so the answer itself is not used here.
 */
final class MessagesDataCallback implements ResultCallback
{
	MessagesDataCallback()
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
