/*
 * Binds a new-channels message into a list item and, on click, closes popups and starts
 * AddChannelActivity in a new task with the message's bundle under the "bundle" extra.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.account.Message;
import com.app.account.NewChannelsMessage;
import com.app.auto_tv.R;
import com.app.vodioapp.ui.activities.AddChannelActivity;
import com.app.vodioapp.ui.activities.MainActivity;

// item that announces new channels

public class MessageViewChannel extends MessageItemView {

	public MessageViewChannel(Context context) {
		super(context);
	}

	public MessageViewChannel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MessageViewChannel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onClick(View v) {
		MainActivity.dismissPopups();
		NewChannelsMessage msg = (NewChannelsMessage) this.message;

		Intent i = new Intent(getContext(), AddChannelActivity.class);
		i.putExtra("bundle", msg.getBundle());

		// start in a new task
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(i);
	}

	@Override
	public final boolean bindMessage(Message message, int width) {

		boolean rv = false;

		// Binding the same message id again returns true and leaves the views alone; the first
		// bind, or a different id, does the full setup.
		if ( this.message != null && this.message.getId() == message.getId()) {
			rv = true;
		} else {		
			
			rv = super.bindMessage(message, width);
			
			// Taken from the layout params rather than the measured size, so it is available
			// before layout; a 250 px item gets a 100 px thumbnail.
			int h = getLayoutParams().height;
			
			// thumbnail height follows the item height
			ImageView thumb = (ImageView)findViewById(R.id.new_channels_message_imageview);  

			thumb.getLayoutParams().height = (int) ( h / 2.5f);
			
		
			TextView mainText = (TextView)findViewById(R.id.new_channels_message_main_text);
			mainText.setText(message.getText()); 
			mainText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf"));
			
			
			Button alertView  = (Button)findViewById(R.id.new_channels_message_btn); 
			alertView.setText(R.string.message_new_channels_btn_text);
			// Neither focusable nor clickable, so a tap on the button goes to the item and reaches
			// onClick.
			alertView.setFocusable(false);
			alertView.setClickable(false);
		}
		return rv;
	}
	
}
