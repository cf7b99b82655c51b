/*
 * Builds a full-screen translucent dialog from a fixed layout, dims the window with black at alpha
 * 130 of 255, and applies bundled regular and bold fonts to the message and title. The setters
 * make a part visible, fill it and return this so calls can be chained; show() then attaches a
 * DialogShowListener, which positions the content once it is displayed. The title, message and
 * dialog fields are package-visible because that listener reads them.
 */
package com.app.vodioapp.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.activities.MainActivity;

public final class MessageDialog {

	TextView title;
        TextView message;
        Dialog dialog;
	private Context context;

	public MessageDialog(Context ctx)
	{
	        context=ctx;

		dialog=new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar);

		Drawable d = new ColorDrawable(Color.BLACK);
		d.setAlpha(130);
		dialog.getWindow().setBackgroundDrawable(d);
		dialog.setContentView(R.layout.dialog_layout);

		// Title and message keep whatever visibility the layout gives them; only setTitle and
		// setMessage force them visible, and the show listener checks the title's visibility.
		title=(TextView) dialog.findViewById(R.id.dialog_title);
		message=(TextView) dialog.findViewById(R.id.dialog_message);

		Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/droid_sans.ttf");
		Typeface tf1 = Typeface.createFromAsset(context.getAssets(), "fonts/droid_sans_bold.ttf");

		message.setTypeface(tf);
		title.setTypeface(tf1);
	}

	public final Dialog show()
	{
		dialog.setOnShowListener(new DialogShowListener(this));
		// The dialog is shown only when the context is the same object
		// MainActivity.getActiveRegistry() returns. Otherwise it is returned unshown.
		if (context == MainActivity.getActiveRegistry())
			dialog.show();

		return dialog;
	}

	public final MessageDialog setTitle(int res)
	{
		title.setVisibility(View.VISIBLE);
		title.setText(res);

		return this;
	}

	public final MessageDialog setMessage(CharSequence seq)
	{
		message.setVisibility(View.VISIBLE);
		message.setText(seq);

		return this;
	}

	/**
	 * A button becomes visible only once a label and listener are given here; a button never set
	 * keeps its layout visibility.
	 */
	public final MessageDialog setPositiveButton(CharSequence seq, final DialogInterface.OnClickListener listener)
	{
		Button yes=(Button) dialog.findViewById(R.id.dialog_yes);

		yes.setVisibility(View.VISIBLE);
		yes.setText(seq);

		yes.setOnClickListener(new PositiveButtonClickListener(this, listener));
		return this;
	}

	public final MessageDialog setNegativeButton(CharSequence seq, final DialogInterface.OnClickListener listener)
	{
		Button no=(Button) dialog.findViewById(R.id.dialog_no);

		no.setVisibility(View.VISIBLE);
		no.setText(seq);

		no.setOnClickListener(new NegativeButtonClickListener(this, listener));
		return this;
	}
}
