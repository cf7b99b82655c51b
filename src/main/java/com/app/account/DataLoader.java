/*
 * Central client for the account server. Public methods build form parameters, which always start
 * with the user id, and pass them with an answer kind to call, which runs a ServerCall on the
 * UserManager task runner. The Answer then calls answer on the main thread, where the kind picks
 * how the JSON is parsed and what shared state changes: the cached startup data, the user fields,
 * the current AppConfig, account links, video flags or subscriptions. config holds the last
 * AppConfig, and later answers update it.
 */
package com.app.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import com.app.common.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data layer's entry point (one per process, from DataLayer): startup data, the config, bundles, search,
 * video activities, view stats and feedback, all through the server. Results reach the callbacks on the main thread.
 */
public final class DataLoader {
	/**
	 * Answer kinds choose the branch in answer(); ANSWER_NONE and any unlisted kind fall to the
	 * default, which returns Boolean.TRUE.
	 */
	static final int ANSWER_NONE = 0;
	static final int ANSWER_STARTUP = 1;
	static final int ANSWER_CONFIG = 2;
	static final int ANSWER_BUNDLES = 3;
	static final int ANSWER_SEARCH = 4;
	static final int ANSWER_SUGGESTIONS = 5;
	static final int ANSWER_MESSAGES = 6;
	static final int ANSWER_USER = 7;
	static final int ANSWER_TAKEN = 8;
	static final int ANSWER_SIGNOUT = 9;
	static final int ANSWER_ACCOUNT = 10;
	static final int ANSWER_SHARE = 11;
	static final int ANSWER_SHARE_LINK = 12;
	static final int ANSWER_ACTIVITY = 13;
	static final int ANSWER_SUBSCRIPTION = 14;

	/**
	 * Private preferences that hold the raw startup JSON under startup_data.
	 */
	private final SharedPreferences cache;
	private final UserConfiguration userConfiguration = new UserConfiguration();
	private final AccountService accountService = new AccountService( this );
	/** The last loaded config. */
	AppConfig config = null;

	DataLoader( Context context ) {
		cache = context.getSharedPreferences( "data_loader", Context.MODE_PRIVATE );
	}

	/** The startup data of an earlier start, or null on the first start (or after the user was reset). */
	public final StartupData getCachedData() {
		String cached = cache.getString( "startup_data", null );
		// Cached data counts only while a user id is stored, so it is ignored after a reset;
		// unparsable text also gives null.
		if( cached == null || UserManager.getInstance().getUserId() == null )
			return null;
		try {
			return new StartupData( new JSONObject( cached ) );
		} catch( JSONException e ) {
			return null;
		}
	}

	/** Gets the startup data (the user id, the session of a new user, the topics): a StartupData. */
	public final void loadInitialData( ResultCallback callback ) {
		call( "user/get_startup_data/", params(), ANSWER_STARTUP, null, callback );
	}

	/** Loads the config, sending the topics chosen at the first start if any: an AppConfig. */
	public final void load( ResultCallback callback ) {
		List params = params();
		// Topics chosen at the first start ride along until a config answer clears selectedTopics,
		// so a failed load sends them again.
		List topics = StartupData.selectedTopics;
		if( topics != null ) {
			StringBuilder ids = new StringBuilder();
			for( Object topic : topics ) {
				// Ids are comma-joined; for example, topics a and b give topics=a,b.
				if( ids.length() > 0 )
					ids.append( ',' );
				ids.append( ( (BundleItem) topic ).getId() );
			}
			params.add( new BasicNameValuePair( "topics", ids.toString() ) );
		}
		call( "user/get_config/", params, ANSWER_CONFIG, null, callback );
	}

	public final UserConfiguration getUserConfiguration() {
		return userConfiguration;
	}

	public final AccountService getAccountService() {
		return accountService;
	}

	/** True when the server wants YouTube videos in the web player. */
	public final boolean isWebPlayerPreferred() {
		UserManager manager = UserManager.getInstance();
		// Needs the api_is_yt_player preference to exist and the stored player flag to be on.
		return manager.getPreference( "api_is_yt_player" ) != null && manager.isYtPlayer();
	}

	/** The app's server name (e.g. "vodio"), which some screens check. */
	public final String getAppName() {
		return UserManager.getInstance().getAppName();
	}

	/** The Add Channel bundles, each with its channels: a mutable List of BundleItem. */
	public final void requestBundles( ResultCallback callback ) {
		call( "channel/get_bundles/", params(), ANSWER_BUNDLES, null, callback );
	}

	/** The bundle of the user's own (subscribed) channels, from the loaded config. */
	public final BundleItem getPrimaryChannel() {
		// Null until a config has loaded.
		return config == null ? null : config.userBundle;
	}

	/** The personal bundle, whose channels are the AccountItems, from the loaded config. */
	public final BundleItem getSecondaryChannel() {
		return config == null ? null : config.personalBundle;
	}

	/** Search result sections: a List of BundleItem (name = section title, channels = the found channels). */
	public final void search( String keywords, ResultCallback callback ) {
		call( "search/search/", params( "keywords", keywords ), ANSWER_SEARCH, null, callback );
	}

	/** The search suggestions: a List of SearchSuggestion. */
	public final void loadSuggestions( ResultCallback callback ) {
		call( "search/get_suggestions/", params(), ANSWER_SUGGESTIONS, null, callback );
	}

	/** Subscribes to or unsubscribes from a channel; the config's channel list follows on success. */
	public final void setSubscribed( Channel channel, boolean subscribed, ResultCallback callback ) {
		// The subject Pair carries the channel and the wanted state, so the answer can edit the
		// config's list.
		call( subscribed ? "channel/subscribe/" : "channel/unsubscribe/", params( "channel_id", channel.getId() ),
				ANSWER_SUBSCRIPTION, new Pair( channel, Boolean.valueOf( subscribed ) ), callback );
	}

	/** Switches an activity of a video on or off: its flags and listeners change at once, then the server is told. */
	public final void setActivity( Video video, VideoPost post, ActivityType type, boolean on ) {
		// The server gets the post's id as video_id, and the video's channel id turned to text
		// with String.valueOf.
		sendActivity( video, post.getId(), type, on, String.valueOf( video.getChannelId() ), null );
	}

	/** Marks a video watched in the given channel (or its own channel when null). */
	public final void markVideoWatched( Video video, Channel channel, ResultCallback callback ) {
		String channelId = channel != null ? channel.getId() : String.valueOf( video.getChannelId() );
		sendActivity( video, video.getPost().getId(), ActivityType.ACTIVITY_WATCHED, true, channelId, callback );
	}

	private void sendActivity( Video video, String videoId, ActivityType type, boolean on, String channelId, ResultCallback callback ) {
		// The flags change locally first, so the interface updates at once; the answer later
		// overwrites them with the server's activity_flags.
		video.setActivity( type, on );
		call( "video/set_activity/", params( "video_id", videoId, "channel_id", channelId, "activity", type.name, "value", on ? "1" : "0" ),
				ANSWER_ACTIVITY, video, callback );
	}

	/** Reports a view of a video and the share of it that was watched (0..1). */
	public final void reportView( Video video, float watchedShare, ResultCallback callback ) {
		// The share goes as text through String.valueOf; for example, 0.5f becomes seek=0.5.
		call( "video/report_view/", params( "video_id", video.getId(), "channel_id", String.valueOf( video.getChannelId() ), "seek", String.valueOf( watchedShare ) ),
				ANSWER_NONE, null, callback );
	}

	public final void sendFeedback( String phrase, String email, String message, String rate, String deviceInfo, ResultCallback callback ) {
		call( "app/send_feedback/", params( "phrase", phrase, "email", email, "message", message, "rate", rate, "device_info", deviceInfo ),
				ANSWER_NONE, null, callback );
	}

	/** Starts a server call; the answer is applied by answer(kind, ...) and its result goes to the callback. */
	final void call( String path, List params, int kind, Object subject, ResultCallback callback ) {
		// The subject travels inside the Answer, so answer() can update the object this call
		// concerns.
		UserManager.getInstance().taskRunner.run( new ServerCall( path, params ), new Answer( this, kind, subject, callback ) );
	}

	/** The user id, then the given name/value pairs. */
	static List params( String... namesAndValues ) {
		List<NameValuePair> params = new ArrayList();
		// user_id is always first, ahead of the given pairs.
		params.add( new BasicNameValuePair( "user_id", UserManager.getInstance().getUserId() ) );
		// Pairs are taken two at a time and a trailing name without a value is dropped; for
		// example, (a, 1, b) gives user_id and a=1.
		for( int i = 0; i + 1 < namesAndValues.length; i += 2 )
			params.add( new BasicNameValuePair( namesAndValues[i], namesAndValues[i + 1] ) );
		return params;
	}

	/** Turns a server answer into the caller's result, applying what it changes. Runs on the main thread. */
	final Object answer( int kind, JSONObject json, Object subject ) throws JSONException {
		UserManager manager = UserManager.getInstance();
		switch( kind ) {
		case ANSWER_STARTUP:
			// Only a non-empty user_id replaces the stored id; the whole answer is then cached
			// with a synchronous commit for getCachedData.
			if( json.optString( "user_id", "" ).length() > 0 )
				manager.setUserId( json.getString( "user_id" ) );
			cache.edit().putString( "startup_data", json.toString() ).commit();
			return new StartupData( json );
		case ANSWER_CONFIG:
			// User fields are applied before the new AppConfig replaces config; clearing
			// selectedTopics stops later loads from resending them.
			applyUser( json.optJSONObject( "user" ) );
			config = new AppConfig( json );
			StartupData.selectedTopics = null;
			return config;
		case ANSWER_BUNDLES:
			// Bundles and search sections share the same TopicItem parsing and are read from
			// different keys.
			return parseBundles( json.optJSONArray( "bundles" ) );
		case ANSWER_SEARCH:
			return parseBundles( json.optJSONArray( "sections" ) );
		case ANSWER_SUGGESTIONS:
			List suggestions = new ArrayList();
			JSONArray array = json.optJSONArray( "suggestions" );
			for( int i = 0; array != null && i < array.length(); i++ )
				suggestions.add( new SearchSuggestion( array.getJSONObject( i ) ) );
			return suggestions;
		case ANSWER_MESSAGES:
			// The subject must be the AppConfig that made the request; setMessages runs before the
			// caller's callback sees the list.
			List messages = AppConfig.parseMessages( json.optJSONArray( "messages" ) );
			( (AppConfig) subject ).setMessages( messages );
			return messages;
		case ANSWER_USER:
			applyUser( json.optJSONObject( "user" ) );
			// A JSON null or an absent session clears the token.
			manager.setSessionToken( json.isNull( "session" ) ? null : json.optString( "session", null ) );
			return Boolean.TRUE;
		case ANSWER_TAKEN:
			return Boolean.valueOf( json.optBoolean( "taken" ) );
		case ANSWER_SIGNOUT:
			// Order matters: the old user and session are wiped first, and only then is the user
			// object of the answer stored.
			manager.resetUser();
			manager.setSessionToken( null );
			applyUser( json.optJSONObject( "user" ) );
			return Boolean.TRUE;
		case ANSWER_ACCOUNT:
			// A missing account object throws, which Answer turns into a failure. With no config
			// loaded nothing is updated, but the Account is still returned.
			AccountItem item = new AccountItem( json.getJSONObject( "account" ) );
			if( config != null )
				config.getAccountList().update( item );
			return item.getAccount();
		case ANSWER_SHARE:
			List results = new ArrayList();
			JSONArray states = json.optJSONArray( "results" );
			// Each result entry pairs with every account of that network in the subject list; an
			// entry matching no account adds nothing.
			for( int i = 0; states != null && i < states.length(); i++ ) {
				JSONObject state = states.getJSONObject( i );
				AccountType type = AccountType.fromName( state.optString( "type" ) );
				for( Object account : (List) subject ) {
					// Only disconnected and temporary_fail are recognised; any other or missing
					// state counts as connected.
					if( ( (Account) account ).getType() == type )
						results.add( new Pair( account, "disconnected".equals( state.optString( "state" ) ) ? AccountState.ACCOUNT_STATE_DISCONECTED
								: "temporary_fail".equals( state.optString( "state" ) ) ? AccountState.ACCOUNT_STATE_TEMPORARY_FAIL
								: AccountState.ACCOUNT_STATE_CONNECTED ) );
				}
			}
			return results;
		// The link is cached on the video as well as returned.
		case ANSWER_SHARE_LINK:
			( (Video) subject ).shareLink = json.getString( "link" );
			return ( (Video) subject ).shareLink;
		// An absent activity_flags keeps the flags already set locally.
		case ANSWER_ACTIVITY:
			( (Video) subject ).flags = json.optInt( "activity_flags", ( (Video) subject ).flags );
			return null;
		case ANSWER_SUBSCRIPTION:
			Pair change = (Pair) subject;
			if( config != null ) {
				List channels = config.getChannelList();
				// Walking backwards lets remove(i) drop every channel with that id without
				// skipping any. Subscribing then appends, so a re-subscribed channel moves to the
				// end.
				for( int i = channels.size() - 1; i >= 0; i-- ) {
					if( ( (Channel) channels.get( i ) ).getId().equals( ( (Channel) change.first ).getId() ) )
						channels.remove( i );
				}
				if( ( (Boolean) change.second ).booleanValue() )
					channels.add( change.first );
			}
			return null;
		default:
			return Boolean.TRUE;
		}
	}

	/** Stores the user fields of an answer through the UserManager and the user configuration. */
	private void applyUser( JSONObject user ) {
		if( user == null )
			return;
		UserManager manager = UserManager.getInstance();
		// The id changes only for a non-empty value that differs from the stored one.
		if( user.optString( "user_id", "" ).length() > 0 && !user.optString( "user_id" ).equals( manager.getUserId() ) )
			manager.setUserId( user.optString( "user_id" ) );
		// Absent fields store false or null, overwriting earlier values; only fetch_types and the
		// notification flags below keep their old values when missing.
		manager.setRegistered( user.optBoolean( "registered" ) );
		manager.setUsername( user.optString( "username", null ) );
		manager.setFirstName( user.optString( "first_name", null ) );
		manager.setLastName( user.optString( "last_name", null ) );
		manager.setEmail( user.optString( "email", null ) );
		manager.setPhotoUrl( user.optString( "photo_url", null ) );
		manager.setUserPreferences( user.optString( "preferences", null ) );
		manager.setFetchUrl( user.optString( "fetch_url", null ) );
		manager.setProcessUrl( user.optString( "process_url", null ) );
		if( user.optJSONArray( "fetch_types" ) != null )
			manager.setFetchTypes( user.optJSONArray( "fetch_types" ).toString() );
		// yt_player defaults to "0" when it is absent.
		manager.setYtPlayer( user.optString( "yt_player", "0" ) );
		manager.setSecureHost( user.optString( "secure_host", null ) );
		manager.setDeepLinkVideo( user.optString( "deep_link_video", null ) );
		manager.updateLastLogin();
		// Keys are checked with has, so an absent notification setting leaves the stored choice as
		// it was.
		if( user.has( "editorial_notification" ) )
			userConfiguration.store( ConfigKey.USER_CONFIGURATION_SEND_EDITORIAL_NOTIFICATIONS, user.optBoolean( "editorial_notification" ) );
		if( user.has( "personal_notification" ) )
			userConfiguration.store( ConfigKey.USER_CONFIGURATION_SEND_PERSONAL_NOTIFICATIONS, user.optBoolean( "personal_notification" ) );
	}

	/** Topic/bundle objects, each with its channels. */
	static List parseBundles( JSONArray array ) throws JSONException {
		List bundles = new ArrayList();
		// A null array yields an empty list.
		for( int i = 0; array != null && i < array.length(); i++ )
			bundles.add( parseBundle( array.getJSONObject( i ) ) );
		return bundles;
	}

	static TopicItem parseBundle( JSONObject json ) throws JSONException {
		TopicItem bundle = new TopicItem( json );
		JSONArray channels = json.optJSONArray( "channels" );
		// Channels are appended to the bundle's own list; a bundle without a channels array keeps
		// whatever its TopicItem starts with.
		for( int i = 0; channels != null && i < channels.length(); i++ )
			bundle.channels.add( new ChannelItem( channels.getJSONObject( i ) ) );
		return bundle;
	}
}
