/*
 * Parses the user/get_config answer once into channel, account, promotion and message lists, and
 * keeps the raw JSON for settings read on demand. The user bundle and the personal bundle share
 * the channel and account lists by reference, so later subscription and link answers handled by
 * DataLoader appear in both. Messages may arrive later: setMessages replaces them, marks the
 * config loaded and fires the waiting load callbacks once.
 */
package com.app.account;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.app.common.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The loaded config (answer of user/get_config): the subscribed channels, the social accounts, messages,
 * cross-promotions, deep link, ad and trial settings.
 */
public final class AppConfig {
	private final JSONObject json;
	/**
	 * This list is mutable and shared with userBundle; the subscription answer removes and appends
	 * channels here.
	 */
	private final List channels = new ArrayList();
	private final AccountRepository accounts;
	private final List<CrossPromotionItem> crossPromotionItems = new ArrayList();
	private List messages;
	private boolean loaded;
	private final List loadCallbacks = new ArrayList();
	private String deepLink;
	final TopicItem userBundle;
	final TopicItem personalBundle;
	private final Channel trendingChannel;
	/** When this config loaded (SystemClock.elapsedRealtime()): the trial's time left counts from here. */
	final long loadTime = SystemClock.elapsedRealtime();

	AppConfig( JSONObject json ) throws JSONException {
		this.json = json;
		JSONArray array = json.optJSONArray( "channels" );
		for( int i = 0; array != null && i < array.length(); i++ )
			channels.add( new ChannelItem( array.getJSONObject( i ) ) );
		accounts = new AccountRepository( json.optJSONArray( "accounts" ) );
		array = json.optJSONArray( "cross_promotions" );
		for( int i = 0; array != null && i < array.length(); i++ )
			crossPromotionItems.add( new CrossPromotionItem( array.getJSONObject( i ) ) );
		messages = parseMessages( json.optJSONArray( "messages" ) );
		// The config counts as loaded as soon as the key exists, even with an empty array;
		// otherwise isLoaded stays false until setMessages.
		loaded = json.has( "messages" );
		// The isNull check keeps a JSON null from reaching optString, which would return the text
		// "null".
		deepLink = json.isNull( "deep_link" ) ? null : json.optString( "deep_link", null );
		// A missing object becomes an empty JSONObject, so both bundles and the trending channel
		// are never null.
		userBundle = new TopicItem( json.optJSONObject( "user_bundle" ) != null ? json.optJSONObject( "user_bundle" ) : new JSONObject() );
		// Assigned by reference, not copied, so subscription changes show in this bundle.
		userBundle.channels = channels;
		personalBundle = new TopicItem( json.optJSONObject( "personal_bundle" ) != null ? json.optJSONObject( "personal_bundle" ) : new JSONObject() );
		personalBundle.channels = accounts.getItems();
		trendingChannel = new ChannelItem( json.optJSONObject( "trending_channel" ) != null ? json.optJSONObject( "trending_channel" ) : new JSONObject() );
	}

	public final AccountRepository getAccountList() {
		return accounts;
	}

	/** The subscribed channels (com.app.account.Channel), in order. */
	public final List getChannelList() {
		return channels;
	}

	public final List<CrossPromotionItem> getCrossPromotionItems() {
		return crossPromotionItems;
	}

	/** The messages (Message) known so far. */
	public final List getMessages() {
		return messages;
	}

	/** The channel (id "trending") whose videos are those of the trending-video messages (type 1), in message order. */
	public final Channel getTrendingChannel() {
		return trendingChannel;
	}

	/** The id of the video to open at start, or null. */
	public final String getDeepLink() {
		return deepLink;
	}

	public final void clearDeepLink() {
		deepLink = null;
	}

	public final boolean isAdReady() {
		return json.optBoolean( "ad_ready" );
	}

	/** Asks for an ad; the callback gets Boolean true when one is ready. */
	public final void requestAd( ResultCallback callback ) {
		// Posted to the main looper even when already on it, so the callback always runs after
		// this method returns.
		new Handler( Looper.getMainLooper() ).post( new TaskDelivery( callback, Boolean.valueOf( isAdReady() ), null ) );
	}

	/** True once the messages are loaded. */
	public final boolean isLoaded() {
		return loaded;
	}

	/** The callback gets Boolean true when the messages have loaded. */
	public final void addLoadCallback( ResultCallback callback ) {
		// The callback is only stored; one added after loading is not called until the next
		// setMessages.
		loadCallbacks.add( callback );
	}

	/** Loads the messages from offset on: a List of Message. */
	public final void requestMessages( int offset, ResultCallback callback ) {
		// Passing this as the subject makes the answer call setMessages, which replaces the list
		// with this page rather than appending to it.
		DataLayer.getInstance().call( "user/get_messages/", DataLoader.params( "offset", String.valueOf( offset ) ), DataLoader.ANSWER_MESSAGES, this, callback );
	}

	/** Deletes all messages of the user. */
	public final void clearMessages( ResultCallback callback ) {
		// This also uses the messages answer, so the returned list replaces the current one.
		DataLayer.getInstance().call( "user/clear_messages/", DataLoader.params(), DataLoader.ANSWER_MESSAGES, this, callback );
	}

	final void setMessages( List messages ) {
		this.messages = messages;
		loaded = true;
		// Copying and clearing first lets a callback register again without being run in this
		// round or changing the list mid-loop.
		List callbacks = new ArrayList( loadCallbacks );
		loadCallbacks.clear();
		for( Object callback : callbacks )
			( (ResultCallback) callback ).onSuccess( Boolean.TRUE );
	}

	final JSONObject getTrial() {
		// A missing trial or products entry gives an empty value, so callers need no null check.
		return json.optJSONObject( "trial" ) != null ? json.optJSONObject( "trial" ) : new JSONObject();
	}

	final JSONArray getProducts() {
		return json.optJSONArray( "products" ) != null ? json.optJSONArray( "products" ) : new JSONArray();
	}

	final boolean isPremiumAvailable() {
		return json.optBoolean( "premium_available" );
	}

	/** Message objects: Message or its NewChannelsMessage / CrossPromotionMessage kinds. */
	static List parseMessages( JSONArray array ) throws JSONException {
		List messages = new ArrayList();
		for( int i = 0; array != null && i < array.length(); i++ ) {
			JSONObject message = array.getJSONObject( i );
			int type = message.optInt( "type" );
			// Type 2 becomes NewChannelsMessage and type 4 CrossPromotionMessage; anything else,
			// including a missing type read as 0, becomes a plain Message.
			messages.add( type == 2 ? new NewChannelsMessage( message ) : type == 4 ? new CrossPromotionMessage( message ) : new Message( message ) );
		}
		return messages;
	}
}
