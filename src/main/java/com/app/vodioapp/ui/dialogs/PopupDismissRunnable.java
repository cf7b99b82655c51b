/*
 * Runnable holding the popup, its activity registry, its state listener and its window, built to
 * run once the popup's time is up.
 */
package com.app.vodioapp.ui.dialogs;

import android.widget.PopupWindow;

import com.app.vodioapp.ui.events.ActivityStateRegistry;
import com.app.vodioapp.ui.state.ActivityStateListener;

/**
 * Ends a NotificationPopup after its duration: it stops following the activity's state and
 * closes the window. The window is left alone when the activity went inactive meanwhile, since
 * its window may be gone.
 */
final class PopupDismissRunnable implements Runnable
{
	private NotificationPopup popup;
	private ActivityStateRegistry registry;
	private ActivityStateListener listener;
	private PopupWindow popupWindow;

	PopupDismissRunnable(NotificationPopup popup, ActivityStateRegistry registry, ActivityStateListener listener, PopupWindow popupWindow)
	{
		this.popup = popup;
		this.registry = registry;
		this.listener = listener;
		this.popupWindow = popupWindow;
	}

	@Override
	public final void run()
	{
		// The listener is unregistered first and in every case, so it stops hearing state changes
		// even when the window is left alone. The isShowing check keeps a window that already
		// closed from being dismissed again.
		registry.unregisterEventListener(listener);
		// inactive is true after ACTIVITY_STATE_INACTIVE (see NotificationPopup)
		if (!popup.inactive && popupWindow.isShowing())
			popupWindow.dismiss();
	}
}
