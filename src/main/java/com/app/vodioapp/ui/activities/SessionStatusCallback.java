/*
 * A Facebook Session.StatusCallback whose call method does nothing, whatever session, state or
 * exception it receives.
 */
package com.app.vodioapp.ui.activities;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Facebook session changes on the video screen. The screen only shares through the dialog, so
 * they are ignored.
 */
final class SessionStatusCallback implements Session.StatusCallback
{
	SessionStatusCallback()
	{
	}

	/**
	 * An error passed in the exception argument is dropped as well.
	 */
	@Override
	public void call(Session session, SessionState state, Exception exception)
	{
	}
}
