/*
 * Runs when a MessageDialog appears: it fades the dialog's root layout in, then pushes that layout
 * down so its top margin is one third of the screen height left over after the layout's own
 * height. When the title view is not visible, the message gets a 20dp top margin in its place. It
 * reads the dialog, title and message fields of the MessageDialog it is built with, and any
 * exception is logged rather than thrown.
 */
package com.app.vodioapp.ui.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.share.AppUtils;
import com.reporting.log.Logger2;

final class DialogShowListener implements DialogInterface.OnShowListener
{
	private MessageDialog messageDialog;

        DialogShowListener(MessageDialog messageDialog)
        {
            this.messageDialog = messageDialog;
        }
@Override
@SuppressLint({"NewApi"})
public final void onShow(DialogInterface di)
{
	try
	{
            View rootView = messageDialog.dialog.findViewById(R.id.dialog_layout_root);
            AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
            fadeIn.setDuration(200L);
            rootView.setAnimation(fadeIn);
            fadeIn.start();

            int height = rootView.getMeasuredHeight();
            Display display = ((Activity) MainActivity.getActiveRegistry()).getWindowManager().getDefaultDisplay();
            int screenHeight;

		// Display.getSize is tried first; where the platform lacks it, the NoSuchMethodError falls
		// back to the older getHeight.
		try
                {
                    Point size = new Point();
                    display.getSize(size);
                    screenHeight = size.y;
                }
                catch (NoSuchMethodError nme)
                {
                    screenHeight = display.getHeight();
                }

            // Example: a 1200px screen and a 300px layout give (1200-300)/3 = 300px; a layout
            // taller than the screen yields a negative margin.
            int topPadding = (screenHeight - height) / 3;

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootView.getLayoutParams();
            params.setMargins(params.leftMargin, topPadding, params.rightMargin, 0);

            if (messageDialog.title.getVisibility() != View.VISIBLE) {
                RelativeLayout.LayoutParams messageParams = (RelativeLayout.LayoutParams) messageDialog.message.getLayoutParams();
                messageParams.setMargins(messageParams.leftMargin, AppUtils.dpToPx(20.0F, (Context) MainActivity.getActiveRegistry()), messageParams.rightMargin, messageParams.bottomMargin);
            }
	}
	catch (Exception ex)
	{
		Logger2.logException(ex);
	}
}
    }
