/*
 * Two static helpers drive sharing UI for a VideoCell, and the instance part fans activity
 * lifecycle changes out to registered listeners. showShareDialog either hands off to the item's
 * share-link request or, for the app named vodio, opens a choice dialog whose buttons share
 * through other apps or through a link. showActivityNotification turns a toggled favorite or thumb
 * state into a timed NotificationPopup and syncs the toggle button. start and resume broadcast the
 * active state, while pause, stop and destroy broadcast the inactive state, in list order.
 */
package com.app.vodioapp.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import com.app.account.ActivityType;
import com.app.account.DataLayer;
import com.app.auto_tv.R;
import com.app.vodioapp.ui.state.ActivityState;
import com.app.vodioapp.ui.state.ActivityStateListener;
import com.app.vodioapp.ui.lifecycle.VideoCell;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ShareDialogHelper {
    private List<ActivityStateListener> listeners = new ArrayList<ActivityStateListener>();

	public static void showShareDialog(Context context, VideoCell item)
	{
		// Any app name other than vodio skips the dialog and passes the item and context to a
		// ShareLinkCallback for the requested link.
		if(!DataLayer.getInstance().getAppName().equals("vodio")){
			item.getChannelItem().requestShareLink(new ShareLinkCallback(item, context));
		}
		else{
			Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/droid_sans.ttf");

			Dialog dialog=new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
			dialog.setContentView(R.layout.share_choice_dialog_layout);

			View root=dialog.findViewById(R.id.share_choice_dialog_layout_root);
			root.setOnClickListener(new ShareDialogRootClickListener(dialog));

			Button otherAppsBtn=(Button) dialog.findViewById(R.id.share_cohice_dialog_other_apps);
			otherAppsBtn.setTypeface(tf);

			// Touching outside the dialog cancels it, and the root view gets its own click
			// listener holding the dialog.
			dialog.setCanceledOnTouchOutside(true);
			dialog.setOnDismissListener(new ShareDialogDismissListener());
			

			otherAppsBtn.setOnClickListener(new ShareOtherAppsListener(dialog, context, item));


			Button linkBtn = (Button) dialog.findViewById(R.id.share_cohice_dialog_link);
			linkBtn.setTypeface(tf);

			linkBtn.setOnClickListener(new ShareLinkClickListener(context, item, dialog));

			dialog.show();
		}
	}

	public static void showActivityNotification(ActivityType type, ToggleButton activityBtn, VideoCell item, View parent)
	{
		// on is the item's state after the change, so it picks the added or removed wording.
		boolean on = item.hasActivity(type);

		int icon = 0;
		String text = null;

		if (type == ActivityType.ACTIVITY_FAVORITE)
		{
			icon = R.drawable.video_notification_watchlater;

			if (on)
				text = parent.getContext().getResources().getString(R.string.popup_notification_add_to_watchlater);
			else
				text = parent.getContext().getResources().getString(R.string.popup_notification_removed_from_watchlater);
		}
		else if (type == ActivityType.ACTIVITY_THUMBSUP)
		{
			icon = R.drawable.video_notification_thumb_up;

			// Thumb types set text only when on; clearing a thumb leaves text null, so no popup
			// appears.
			if (on)
				text = parent.getContext().getResources().getString(R.string.popup_notification_thumb_up);
		}
		else if (type == ActivityType.ACTIVITY_THUMBSDOWN)
		{
			icon = R.drawable.video_notification_thumb_down;

			if (on)
				text = parent.getContext().getString(R.string.popup_notification_thumb_down);
		}

		if (activityBtn != null)
			activityBtn.setChecked(on);

		// Any other activity type leaves icon 0 and text null, so only the button is synced; a
		// popup that is shown stays up for 1500ms.
		if (text != null && icon != 0)
		{
			NotificationPopup notifyPopup = new NotificationPopup(parent.getContext());
			notifyPopup.setText(text);
			notifyPopup.setIcon(parent.getContext().getResources().getDrawable(icon));
			notifyPopup.setDuration(1500);
			notifyPopup.show(parent);
		}
	}

    public final void addListener(ActivityStateListener listener)
    {
        // Null listeners are ignored; duplicates are kept, so one listener may be notified more
        // than once.
        if (this.listeners != null)
        {
            if (listener != null)
                listeners.add(listener);
        }
    }

    // Removes every occurrence, restarting the scan after each removal
    public final void removeListener(ActivityStateListener listener)
    {
        // List.remove drops the first equal element and leaves the open iterator stale, which is
        // why the inner loop breaks after each removal; a pass with no match ends the method, even
        // on an empty list.
        while (true)
        {
            boolean removed = false;
            Iterator listenerIter = listeners.iterator();
            while (true)
            {
                if (listenerIter.hasNext())
                {
                    if (!((ActivityStateListener) listenerIter.next()).equals(listener))
                        continue;
                    listeners.remove(listener);
                    removed = true;
                }
                if (!removed)
                {
                    return;
                }
                break;
            }
        }
    }

    public final void start()
    {
        for (ActivityStateListener listener : listeners)
        {
            listener.onActivityStateChanged(ActivityState.ACTIVITY_STATE_ACTIVE);
        }
    }

    public final void resume()
    {
        for (ActivityStateListener listener : listeners)
        {
            listener.onActivityStateChanged(ActivityState.ACTIVITY_STATE_ACTIVE);
        }
    }

    public final void pause() {
        for (ActivityStateListener listener : listeners)
        {
            listener.onActivityStateChanged(ActivityState.ACTIVITY_STATE_INACTIVE);
        }
    }

    public final void stop()
    {
        for (ActivityStateListener listener : listeners)
        {
            listener.onActivityStateChanged(ActivityState.ACTIVITY_STATE_INACTIVE);
        }
    }

    public final void destroy()
    {
        for (ActivityStateListener listener : listeners)
        {
            listener.onActivityStateChanged(ActivityState.ACTIVITY_STATE_INACTIVE);
        }
    }
}
