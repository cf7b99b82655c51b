/*
 * Wraps one topic, or bundle, record held as a JSON object and serves it through BundleItem. It
 * carries a mutable channel list that starts empty and is handed out directly for callers to fill.
 * Getters read their keys on every call; a missing key yields null or a default. loadImage either
 * loads the thumbnail through the UserManager image loader or falls back to a bundled icon.
 */
package com.app.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.app.common.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class TopicItem implements BundleItem {
	public TopicItem(JSONObject jsonChannel) {
		super();
		json = jsonChannel;
	}

	private String getThumbUrl() {
		String thumbUrl = null;
		try { thumbUrl = json.getString("thumb_url"); } catch( JSONException e ) { }
		return thumbUrl;
	}

	JSONObject json;
	/**
	 * Never filled here; getChannels returns this same list, so entries added by callers are what
	 * later readers see.
	 */
	List channels = new ArrayList();

	@Override public final List getChannels() {
		return channels;
	}

	@Override public String getId() {
		String id = null;
		// Topics use "topic_id" and "topic_name" rather than the "id" and "name" keys that
		// channels use.
		try { id = json.getString("topic_id"); } catch( JSONException e ) { }
		return id;
	}

	@Override public final boolean loadImage( ResultCallback bitmapCallback ) {
		boolean result = false;
		String thumbUrl = getThumbUrl();
		if( thumbUrl != null && false == thumbUrl.equals("")) {
			result = UserManager.getInstance().imageLoader.load( thumbUrl, bitmapCallback );
		}
		else {
			android.content.Context context = UserManager.getInstance().getContext();
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), com.app.auto_tv.R.drawable.add_channel_icon_my_vodio);
			if( bitmap != null ) {
				bitmapCallback.onSuccess(bitmap);
				result = true;
			}
		}
		return result;
	}

	@Override
	public String getName() {
		String name = null;
		try { name = json.getString("topic_name"); } catch( JSONException e ) { }
		return name;
	}

	@Override public final int getColor() {
		int color = 0;
		String str = null;
		try { str = json.getString("color"); } catch( JSONException e ) {}
		// When "color" is missing, str stays null and str.equals throws; the outer catch absorbs
		// that and the method returns 0.
		try {
			if (str.equals("#") || str.equals(""))
				str = "#000000";
			try {
				color = Color.parseColor(str);
			} catch (Exception ignore) {
			}
		}
		catch( Exception ignore ) {
		}
		return color;
	}

	@Override public final BundleType getType() {
		final String type = getTopicType();
		// Maps the raw topic type to a BundleType, for example "1" to BUNDLE_TYPE_MAIN_CHANNELS
		// and "user_channels" to BUNDLE_TYPE_YOUR_VODIO. Any value not listed maps to null, so
		// callers must handle a null type.
		return type.equals("0") ?
				BundleType.BUNDLE_TYPE_NORMAL : type.equals("1") ?
				BundleType.BUNDLE_TYPE_MAIN_CHANNELS : type.equals("2") ?
				BundleType.BUNDLE_TYPE_WHATS_NEW : type.equals("user_channels") ?
				BundleType.BUNDLE_TYPE_YOUR_VODIO : type.equals("9999999999") ?
				BundleType.BUNDLE_TYPE_ACTIVITY : type.equals("personal") ?
				BundleType.BUNDLE_TYPE_PERSONAL : null;
	}
	public String getTopicType() {
		// A missing "topic_type" keeps "0", so such topics map to BUNDLE_TYPE_NORMAL.
		String type = "0";
		try { type = json.getString("topic_type"); } catch( JSONException e ) { }
		return type;
	}

	@Override public final int getImageType() {
		int type = 0;
		// A missing or non-integer "image_type" gives 0.
		try { type = json.getInt("image_type"); } catch( JSONException e ) { }
		return type;
	}

}
