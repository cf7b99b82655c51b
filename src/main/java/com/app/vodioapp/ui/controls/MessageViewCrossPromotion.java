/*
 * List item for a cross-promotion message. Binding sets the description and starts an image load,
 * whose bitmap arrives through onBitmapLoaded. A click closes popups and opens the store page for
 * the message's market id. Each bind creates a new BitmapCallback and clears the receiver of the
 * one before it.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.account.Message;
import com.app.account.CrossPromotionMessage;
import com.app.auto_tv.R;
import com.app.vodioapp.ui.activities.MainActivity;

public class MessageViewCrossPromotion extends MessageItemView implements BitmapReceiver { 

	public MessageViewCrossPromotion(Context context) {
		super(context);
	}

	public MessageViewCrossPromotion(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MessageViewCrossPromotion(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onClick(View v) {
		MainActivity.dismissPopups();
		
		CrossPromotionMessage m = (CrossPromotionMessage) message;

		String marketID = m.getMarketId();
		
		// With no market id, the click only closes popups. The URL is the appirator_market_url
		// format with the id filled in, and any exception from starting the activity, such as no
		// app handling the intent, is swallowed.
		if (marketID != null) {
			try {
				
				getContext().startActivity(
						new Intent(Intent.ACTION_VIEW, Uri.parse(String
								.format(getContext().getString(
										R.string.appirator_market_url), marketID))));
			} catch (Exception ex) {
			}
		}
		
	}
	
	@Override
	public final boolean bindMessage(Message message, int width) {
		
		boolean rv = false;
		// Unlike the channel and version items, there is no same-id shortcut here, so each bind
		// sets the text again and restarts the image load.
		rv = super.bindMessage(message, width);
		
		CrossPromotionMessage m = (CrossPromotionMessage) message;
		
		TextView mainText = (TextView)findViewById(R.id.message_description);
		mainText.setText(m.getDescription()); 
		mainText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf"));
		
		// Clears the previous callback's receiver and image before replacing it, so the old
		// callback no longer points at this view and the old promotion's image goes.
		if ( callback != null ) {
			callback.receiver = null;
			((ImageView) findViewById(R.id.message_thumbnail)).setImageBitmap(null);
		}
		
		callback = new BitmapCallback( this );
		m.loadImage(callback);
		
		return rv;
	}
	
	/**
	 * The latest bind's callback, kept so the next bind can clear it.
	 */
	private BitmapCallback callback = null;

	@Override
	public final void onBitmapLoaded(Bitmap image) {
		final View v = findViewById(R.id.message_thumbnail);
		((ImageView) v).setImageBitmap(image);
	}

}
