/*
 * List item for a new-version message. Binding sets its text and button label and sizes the
 * thumbnail from the item height, skipping the work when the same message id is bound again. A
 * click closes popups and opens the store page built from this app's own package name.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.account.Message;
import com.app.auto_tv.R;
import com.app.vodioapp.ui.activities.MainActivity;

// very similar to new channles message 
public class MessageViewVersion extends MessageItemView {

	public MessageViewVersion(Context context) {
		super(context);
	}

	public MessageViewVersion(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MessageViewVersion(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onClick(View arg0) {
		MainActivity.dismissPopups();
		
		// Filling the market URL with getPackageName points the link at the running app's own
		// listing.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(getContext().getString(R.string.appirator_market_url), getContext().getPackageName())));
		getContext().startActivity(intent);
	}

	@Override
	public final boolean bindMessage(Message message, int width) {
		boolean rv = false;
		
		// The same id means the views already show this message, so the setup is skipped and true
		// is returned.
		if ( this.message != null && this.message.getId() == message.getId()) {
			rv = true;
		} else {
			
			rv = super.bindMessage(message, width);
			
			int h = getLayoutParams().height;
			
			ImageView thumb = (ImageView)findViewById(R.id.new_version_message_imageview);
			// Example: an item 300 high gets a thumbnail 120 high, because 300 / 2.5 = 120.
			thumb.getLayoutParams().height = (int) ( h / 2.5f);

			TextView mainText = (TextView)findViewById(R.id.new_version_message_main_text);
			mainText.setText(message.getText()); 
			mainText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf"));
			
			
			Button alertView  = (Button)findViewById(R.id.new_version_message_btn); 
			alertView.setText(R.string.message_new_version_btn_text);
			alertView.setFocusable(false);
			// Not clickable, so a tap on the button falls through to the item's onClick.
			alertView.setClickable(false);
		}
		return rv;
	}

}
