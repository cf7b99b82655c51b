/*
 * Wraps one channel record held as a JSON object and serves it through the Channel and
 * PopularChannelData interfaces. Each getter reads its key from that object on every call and
 * returns null, or 0 for colours, when the key is missing or unreadable. The image loaders resolve
 * a URL and hand it to the shared image loader of the UserManager singleton, so
 * UserManager.initialize must already have run. fetchChannel sends this channel's id and type,
 * with the current user id, to the server and wraps the reply as ChannelDetails.
 */
package com.app.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.app.common.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class ChannelItem implements Channel, com.app.model.PopularChannelData {
	public ChannelItem(JSONObject jsonChannel) {
		super();
		json = jsonChannel;
	}

	/**
	 * Runs the image task at once on the calling thread through run and reports true only when the
	 * task returns a non-null result.
	 */
	@Override public final boolean loadImage( ResultCallback bitmapCallback ) {
		LoadChannelImageTask task = new LoadChannelImageTask( bitmapCallback, this );
		return task.run( new Void[0] ) != null;
	}

	@Override
	public boolean loadThumb( ResultCallback bitmapCallback ) {
		boolean result = false;
		String thumbUrl = getThumbUrl();
		// Both null and the empty string count as no thumbnail, and then no load is started and
		// false is returned.
		if( thumbUrl != null && false == thumbUrl.equals("")) {
			result = UserManager.getInstance().imageLoader.load( thumbUrl, bitmapCallback );
		}
		return result;
	}
	@Override
	public String getId() {
		String id = null;
		try { id = json.getString("id"); } catch( JSONException e ) { }
		return id;
	}

	@Override public int getBasicColor() {

		int color = 0;
		try {
			String basicColor = null;
			// Reads "basic_color" and falls back to "color". If both keys are missing, the second
			// getString throws out of the inner catch and the outer catch leaves the colour at 0.
			try { basicColor = json.getString("basic_color"); } catch( JSONException ignore ) { basicColor = json.getString("color"); }
			// A bare "#" is treated as black, so "#" parses to opaque black rather than failing
			// and yielding 0.
			if( basicColor.equals("#") )
				basicColor = "#000000";
			color = Color.parseColor( basicColor );
		} catch( Exception ignore ) { }
		return color;
	}

	@Override
	public final boolean loadOverlay( ResultCallback overlayCallback ) {
		boolean result = false;
		String overlayUrl = getOverlayThumbUrl();
		if( overlayUrl != null && false == overlayUrl.equals("")) {
			result = UserManager.getInstance().imageLoader.load( overlayUrl, overlayCallback );
		}
		else {
			android.content.Context context = UserManager.getInstance().getContext();
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), com.app.auto_tv.R.drawable.channel_overlay);
			if( bitmap != null ) {
				overlayCallback.onSuccess(bitmap);
				result = true;
			}
		}
		return result;
	}

	@Override public boolean loadHeaderThumb( ResultCallback bitmapCallback ) {
		boolean result = false;
		// optString with a null fallback returns null for a missing key, so no exception handling
		// is needed here.
		String headerThumb = json.optString( "header_thumb", null);
		if( headerThumb != null && false == headerThumb.equals("")) {
			result = UserManager.getInstance().imageLoader.load( headerThumb, bitmapCallback );
		}
		return result;
	}
	/**
	 * Source of every getter, set once by the constructor; values are read from it on each call
	 * and never cached.
	 */
	JSONObject json;

	public ChannelDetails fetchChannel() {
		try {
			ChannelDetails res = null;
			String userId = UserManager.getInstance().getUserId();
			// Without a stored user id no request is made and null is returned.
			if( userId != null ) {
				List<NameValuePair> params = new ArrayList();

				params.add( new BasicNameValuePair( "user_id", userId ) );
				params.add( new BasicNameValuePair( "channel_id", getId() ) );
				params.add( new BasicNameValuePair( "type", getType() ) );

				com.app.net.NetResponse response = UserManager.httpClient.request("https://app.videoportal.example/user/get_channel/", params, UserManager.getInstance().getUserParams());
				if( response.isSuccessful() ) {
					JSONObject object = response.getJson();
					// The reply goes through DataLayer.checkResponse before the "channel" object
					// is read, so anything it throws reaches the caller through the catch below.
					DataLayer.checkResponse( object );
					res = new JsonChannelDetails( object.getJSONObject("channel"), "" );
				}
				else {
					throw new com.app.net.NetworkException(response.getStatus() );
				}
			}
			return res;
		} catch( Throwable thrown ) {
			throw rethrow( thrown );
		}
	}

	@Override
	public String getName() {
		String name = null;
		try { name = json.getString("name"); } catch( JSONException e ) { }
		return name;
	}
	@Override
	public String getDescription() {
		String description = null;
		try { description = json.getString("description"); } catch( JSONException e ) { }
		return description;
	}
	@Override
	public String getType() {
		String type = null;
		try { type = json.getString("type"); } catch( JSONException e ) { }
		return type;
	}
	@Override
	public String getPopularity() {
		return json.optString( "popularity", null );
	}

	public String getThumbUrl() {
		// Prefers "thumb_url" and falls back to "thumbnail". An empty "thumb_url" is returned as
		// it is, without trying the second key.
		String thumbUrl = json.optString( "thumb_url", null );
		if( thumbUrl == null ) {
			thumbUrl = json.optString( "thumbnail", null);
		}
		return thumbUrl;
	}
	@Override public int getMiddleColor() {
		int color = 0;
		try {
			String middle_color = json.getString("middle_color");
			if( middle_color.equals("#") )
				middle_color = "#000000";
			color = Color.parseColor( middle_color );
		} catch( Exception ignore ) { }
		return color;
	}
	@Override public int getTopColor() {
		int color = 0;
		try {
			String top_color = json.getString("top_color");
			if( top_color.equals("#") )
				top_color = "#000000";
			color = Color.parseColor( top_color );
		} catch( Exception ignore ) { }
		return color;
	}

	public String getOverlayThumbUrl() {
		String overlayThumb = null;
		try {
			// Ids that ActivityType.fromId recognises read the activity overlay key; all other ids
			// read the plain overlay key.
			if (ActivityType.fromId(getId()) != null)
				overlayThumb = json.getString( "activity_overlay_thumb_url" );
			else
				overlayThumb = json.getString( "overlay_thumb_url" );

			// This marker value is swapped for a fixed image URL. An empty value becomes null and
			// falls through to the app-name check below, as does a missing key.
			if( overlayThumb.equals("search_thumb_overlay") )
				return "http://app.videoportal.example/__img__/AMIfv94v685oLVgfoe6BDZ27lMhxQrntzZEBVhjwblIYQLKqzAA997cTlgVIyj7_Tw7xfC3YcsjwoTXv8f80fCfJujGiOE1TsVCvPwk5zcpGc0EqlrLTCN7B2bJ9zFFl1PyXoDGj8jRCz7PU7uRDZ7Xk2m0PehXyU6g7fMuBGiPBelSc5-_5EGk";
			else if( overlayThumb.equals("") )
				overlayThumb = null;
			else
				return overlayThumb;
		} catch( JSONException e ) { }
		// Only for this app name is a missing or empty overlay replaced by a fixed image;
		// otherwise null is returned and loadOverlay uses the bundled drawable.
		if( UserManager.getInstance().getAppName().equals( "buzzstop" ) )
			overlayThumb = "http://app.videoportal.example/__img__/AMIfv96FszfzGjozkvdluC01wK6gYlXggfGNI3j6xTsiYe5pfmHIBIzJWdzY0EVStOknog-AhSt4T9ZBlFhwbCRTQ6yG1rKOrGGbX08paBxPV0rzC3lXXpwR-i0E9MTkNw22l4fjK9yQyXpuHeGScR8yjzUtiz3ZYSKEsU3th6pQfmm-J5AolnY";
		return overlayThumb;
	}

	// Rethrows checked exceptions without declaring them.
	private static <T extends Throwable> RuntimeException rethrow( Throwable thrown ) throws T {
		// At the call site T is inferred as RuntimeException, so the compiler accepts the
		// unchecked cast. The original throwable is thrown unchanged, and the return type lets
		// callers write "throw rethrow(x)".
		throw (T) thrown;
	}
}
