/*
 * Process-wide holder of the signed-in user's identity, device push ids and server-supplied
 * settings, created once by initialize and reached through getInstance. Most values live in a
 * field backed by the default SharedPreferences: setters store both, and getters load from
 * preferences the first time the field is null. The constructor builds the shared HTTP client, the
 * common request parameters, the API client, the caches and device helpers, and resends push
 * registration for a user who is already stored. resetUser and clearPreferences wipe the stored
 * state while keeping the collaborators alive.
 */
package com.app.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.app.analytics.AnalyticsManager;
import com.urbanairship.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public final class UserManager {
	/**
	 * Assigned by the constructor and used by ChannelItem.fetchChannel, so it stays null until
	 * initialize has run.
	 */
	static com.app.net.NetClient httpClient = null;
	private static SimpleDateFormat dateParser = null;
	/**
	 * Uses the default time zone, unlike dateParser, and is used only to store and read the
	 * last-login time.
	 */
	private static SimpleDateFormat displayDateFormat = new SimpleDateFormat( "MM/dd/yyyy HH:mm:ss" );
	private static UserManager instance = null;
	private String sessionToken;

	private String userId = null;
	private String deviceApid = null;
	private String registrationId = null;
	private String userPreferences = null;
	private String pendingUrl = null;
	private String username = null;
	private String firstName = null;
	private String lastName = null;
	private String photoUrl = null;
	private String email = null;
	/**
	 * Null means not yet read from preferences; isRegistered fills it in on first use.
	 */
	private Boolean registered = null;
	private String facebookToken = null;
	private Date lastLogin = null;
	private String ytPlayer = null;
	private String fetchUrl = null;
	private Set fetchTypes = null;
	private String processUrl = null;
	private String deepLinkVideo = null;

	/**
	 * Common request parameters handed to the API client and to ChannelItem requests; setUserId
	 * and resetUser keep its VODIO_USER_ID entry in line with the current user.
	 */
	private List userParams = null;
	com.app.api.ApiClient apiClient = null;
	PushManager pushManager = null;
	TaskRunner taskRunner = null;
	DeviceState deviceState = null;
	com.app.common.ImageLoader imageLoader = null;
	private com.app.common.DescriptionCache descriptionCache = null;

	private Context context = null;

	private UserManager(android.content.Context appContext) {
		super();
		context = appContext;

		String appName = getAppName();
		String appVersion = getAppVersionName();
		String serverVersion = context.getString( com.app.auto_tv.R.string.server_side_app_version );
		// For app name "x" and version "2.0" this yields " x-app-2.0 (android;)", with the leading
		// space kept.
		String userAgent = String.format(" %s-app-%s (%s;)", appName, appVersion, "android");
		httpClient = new com.app.net.UserAgentNetClient(userAgent);

		Logger.logLevel = Log.VERBOSE;

		// Loads any user id left in preferences from an earlier run, so a returning user gets
		// VODIO_USER_ID in the parameters below.
		userId = getUserId();
		userParams = new ArrayList();
		if( userId != null ) {
			userParams.add( new BasicNameValuePair( "VODIO_USER_ID", userId ) );
		}
		userParams.add( new BasicNameValuePair( "APP_NAME", appName ) );
		userParams.add( new BasicNameValuePair( "URL_RDR", "1.0" ) );
		userParams.add( new BasicNameValuePair("LOCALIZATION_TYPE", "en" ) );
		userParams.add( new BasicNameValuePair("APP_SERVER_VERSION", serverVersion ) );

		apiClient = new com.app.api.ApiClient(appContext, "https://app.videoportal.example/video/get_videos_posts/", userParams);

		imageLoader = new com.app.common.ImageLoader( appContext, "images" );
		deviceState = new DeviceState( appContext );
		pushManager = new PushManager( appContext );
		taskRunner = new TaskRunner();

		descriptionCache = new com.app.common.DescriptionCache( appContext, "video_description" );

		// For a stored user whose push ids are both known, the registration is sent again at
		// start-up with the previous ids stored under the old-id keys.
		if( userId != null ) {
			AnalyticsManager.setUserId( userId );
			if( deviceApid == null )
				deviceApid = getPreference( "api_device_apid" );
			if( registrationId == null )
				registrationId = getPreference( "api_device_registration_id" );
			if( registrationId != null && deviceApid != null ) {
				String oldApid = getPreference( "api_old_device_apid" );
				String oldRegistrationId = getPreference( "api_old_device_registration_id" );
				sendRegistrationUpdate( userId, deviceApid, registrationId, oldApid, oldRegistrationId );
			}
		}

	}
	private String getAppVersionName() {
		String version = null;
		try {
			PackageManager packManager = context.getPackageManager();
			PackageInfo packInfo = packManager.getPackageInfo(context.getPackageName(), 0);
			version = packInfo.versionName;
		} catch (android.content.pm.PackageManager.NameNotFoundException ignore) {

		}
		return version;
	}

	@SuppressLint("SimpleDateFormat")
	public static Date parseUtcDate( final String input ) {
		Date d = null;
		try {
			if( dateParser == null ) {
				dateParser = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
				dateParser.setTimeZone( TimeZone.getTimeZone( "UTC" ) );
			}
			d = dateParser.parse( input );
		} catch( ParseException ignore ) {
		}
		return d;
	}

	public static UserManager getInstance() {
		// Returns null until initialize has been called.
		return instance;
	}

	static void initialize(android.content.Context appContext) {
		// Only the first call creates the instance; later calls ignore their context.
		if( instance == null ) {
			instance = new UserManager( appContext );
		}
	}

	private static boolean sendRegistrationUpdate(final String userId,
			final String apid, final String registrationId,
			final String oldApid, final String oldRegistrationId) {
		UpdateRegistrationTask task = new UpdateRegistrationTask( userId, apid, registrationId, oldApid, oldRegistrationId );
		// Runs the task synchronously and treats a non-null result as success.
		return task.run( new Void[0] ) != null;
	}

	public static String getServerUrl() {
		return "https://app.videoportal.example/";
	}

	private void parseFetchTypes( String jasonFetchTypes ) {
		try {
			// A fresh set is made before parsing, so bad JSON leaves an empty or partly filled set
			// rather than null, and no further lazy reload happens.
			fetchTypes = new HashSet();
			JSONArray array = new JSONArray( jasonFetchTypes );
			for(int i = 0; i < array.length(); ++i ) {
				fetchTypes.add( array.getInt( i ) );
			}
		}
		catch( JSONException ignore ) {
		}
	}

	public final String getSessionToken() {
		return sessionToken;
	}

	final Context getContext() {
		return context;
	}

	/**
	 * Logs the user out while keeping the device's push identity. The four device-id preferences
	 * are read, the whole preference file is cleared, and those four are then written back.
	 */
	public final void resetUser() {
		String oldDeviceApid = getPreference( "api_old_device_apid" );
		String oldRegistrationId = getPreference( "api_old_device_registration_id" );
		deviceApid = getPreference( "api_device_apid" );
		registrationId = getPreference( "api_device_registration_id" );
		SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences( context ).edit();
		edit.clear();
		edit.putString( "api_old_device_apid", oldDeviceApid );
		edit.putString( "api_old_device_registration_id", oldRegistrationId );
		edit.putString( "api_device_apid", deviceApid );
		edit.putString( "api_device_registration_id", registrationId );
		edit.commit();
		pushManager.reset();
		deviceState.reset();
		userId = null;
		userPreferences = null;
		pendingUrl = null;
		username = null;
		firstName = null;
		lastName = null;
		photoUrl = null;
		email = null;
		registered = null;
		facebookToken = null;
		lastLogin = null;
		sessionToken = null;
		ytPlayer = null;
		fetchUrl = null;
		fetchTypes = null;
		processUrl = null;
		deepLinkVideo = null;
		// Iterates over a copy so that removing from userParams during the loop does not break the
		// iteration.
		for( Object el : new ArrayList( userParams ) )
			if( "VODIO_USER_ID".equals( ((NameValuePair)el).getName() ) )
				userParams.remove( el );
	}

	public final void setRegistered( final boolean isRegistered ) {
		// A true value is stored as the "registered" marker and a false value removes the key;
		// isRegistered reads it back the same way.
		registered = isRegistered;
		if( registered )
			savePreference( "api_user_registered", "registered" );
		else
			savePreference( "api_user_registered", null );
	}

	final boolean setNotificationPreference( final ConfigKey key, final boolean enabled ) {
		boolean result = false;
		List<NameValuePair> params = new ArrayList();
		// Only the two notification keys build a request; for any other key params stays empty,
		// nothing is sent and false is returned.
		if (key == ConfigKey.USER_CONFIGURATION_SEND_EDITORIAL_NOTIFICATIONS) {
			if (enabled)
				params.add(new BasicNameValuePair( "editorial_notification", "1" ));
			else
				params.add(new BasicNameValuePair( "editorial_notification", "0" ));
		}
		if  (key == ConfigKey.USER_CONFIGURATION_SEND_PERSONAL_NOTIFICATIONS) {
			if (enabled)
				params.add( new BasicNameValuePair( "personal_notification", "1" ) );
			else
				params.add( new BasicNameValuePair( "personal_notification", "0" ) );
		}
		if( params.size() != 0 ) {
			// The user id is appended last, and only when a setting was added.
			params.add( new BasicNameValuePair( "user_id", getUserId() ) );
			UpdateNotificationSettingsTask task = new UpdateNotificationSettingsTask( params );
			Object res = task.run( new Void[0] );
			if( res != null ) {
				result = true;
			}
		}
		return result;
	}

	final boolean savePreference(final String preferenceName, final String preferenceValue) {
		SharedPreferences.Editor edit =
			PreferenceManager.getDefaultSharedPreferences( context ).edit();
		// Passing null removes the key, so setters given null clear the stored value instead of
		// storing one.
		if( preferenceValue != null )
			edit.putString( preferenceName, preferenceValue );
		else
			edit.remove( preferenceName );
		return edit.commit();
	}


	/**
	 * Whenever a stored id differs from the new one, the stored id is kept under the matching
	 * old-id key. Example: stored apid "A" with new "B" saves "A" as the old apid and "B" as the
	 * current one. The update is sent only for a known user.
	 */
	public final void setDeviceIds( String apid, String regId ) {
		deviceApid = apid;
		registrationId = regId;
		String oldDeviceApid = getPreference( "api_device_apid" );
		String oldRegistrationId = getPreference( "api_device_registration_id" );
		if( oldDeviceApid != null && false == apid.equals( oldDeviceApid ) )
			savePreference( "api_old_device_apid", oldDeviceApid );
		if( oldRegistrationId != null && false == regId.equals( oldRegistrationId ) )
			savePreference( "api_old_device_registration_id", oldRegistrationId );
		savePreference( "api_device_apid", deviceApid );
		savePreference( "api_device_registration_id", registrationId );
		final String userId = getUserId();
		if( userId != null ) {
			sendRegistrationUpdate( userId, apid, regId, getPreference( "api_old_device_apid" ), getPreference( "api_old_device_registration_id" ) );
		}
	}

	public final boolean clearCachedData() {
		// The non-short-circuit | makes all three clears run; the result is true if any of them
		// returns true.
		return
			descriptionCache.clear()
			| imageLoader.clear()
			| apiClient.clear();
	}

	final boolean removePreference(final String preferenceName) {
		SharedPreferences.Editor edit =
				PreferenceManager.getDefaultSharedPreferences( context ).edit();
		edit.remove( preferenceName );

		return edit.commit();
	}

	final String getPreference(final String preferenceName) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences( context );
		return settings.getString( preferenceName, null );
	}

	final boolean clearPreferences() {
		// Unlike resetUser, this keeps none of the device ids and leaves the in-memory fields as
		// they are, so getters keep returning the cached values.
		PreferenceManager.getDefaultSharedPreferences( context ).edit().clear().commit();
		deviceState.reset();
		pushManager.reset();
		return true;
	}

	final String getAppName() {
		String appName = context.getString( com.app.auto_tv.R.string.app_server_name );
		// If the resource string is null, the last segment of the package name is used, for
		// example "auto_tv" from "com.app.auto_tv".
		if( appName == null ) {
			String pkgName = context.getPackageName();
			int dotIndex = pkgName.lastIndexOf( "." );
			appName = pkgName.substring( dotIndex + 1 );
		}
		return appName;
	}

	public final void setPendingUrl( final String pendingUrl ) {
		this.pendingUrl = pendingUrl;
	}

	final int getVersionCode() {
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (android.content.pm.PackageManager.NameNotFoundException ignore) {

		}
		return versionCode;
	}

	/**
	 * Setters of this kind update the field and persist it, so the matching lazy getter finds the
	 * value again after a restart.
	 */
	public final void setUserPreferences( final String userPreferences ) {
		this.userPreferences = userPreferences;
		savePreference( "api_user_preferences", this.userPreferences );
	}

	public final String getPendingUrl() {
		return pendingUrl;
	}

	public final void setFetchUrl( final String fetchUrl ) {
		this.fetchUrl = fetchUrl;
		savePreference( "api_fetch_url", this.fetchUrl );
	}

	public final void clearPendingUrl() {
		pendingUrl = null;
	}

	/**
	 * Updates analytics, replaces the VODIO_USER_ID request parameter, persists the id and resends
	 * push registration when both device ids are known.
	 */
	public final void setUserId( final String userId ) {
		this.userId = userId;
		if( userId != null ) {
			AnalyticsManager.setUserId( userId );
		}
		NameValuePair nvp = null;
		for( Object el : userParams ) {
			if( ((NameValuePair)el).getName() == "VODIO_USER_ID" ) {
				nvp = (NameValuePair)el;
				break;
			}
		}
		if( nvp != null ) {
			userParams.remove(nvp);
		}
		// The new pair is added even when userId is null.
		userParams.add( new BasicNameValuePair( "VODIO_USER_ID", userId ) );
		savePreference( "api_user_id", this.userId );
		if( deviceApid == null )
			deviceApid = getPreference( "api_device_apid" );
		if( registrationId == null )
			registrationId = getPreference( "api_device_registration_id" );
		if( registrationId != null && deviceApid != null ) {
			final String oldApid = getPreference( "api_old_device_apid" );
			final String oldRegistrationId = getPreference( "api_old_device_registration_id" );
			if( registrationId != null && deviceApid != null ) {
				sendRegistrationUpdate( userId, deviceApid, registrationId, oldApid, oldRegistrationId );
			}
		}
	}

	public final List getUserParams() {
		// Read-only view over the live list, so later changes made by setUserId or resetUser show
		// through it.
		return Collections.unmodifiableList( userParams );
	}

	public final void setDeepLinkVideo(String deepLinkVideo) {
		this.deepLinkVideo = deepLinkVideo;
		savePreference( "api_deep_link_video", this.deepLinkVideo );
	}

	public final String getUserPreferences() {
		if( userPreferences == null )
			userPreferences = getPreference( "api_user_preferences" );
		return userPreferences;
	}

	public final void setProcessUrl(String processUrl) {
		this.processUrl = processUrl;
		savePreference( "api_process_url", processUrl );
	}
	public final String getFetchUrl() {
		// The "urlrdr" rewrite runs only when the value is loaded from preferences; a value set
		// through setFetchUrl is returned as given. Every occurrence is rewritten, so "a.urlrdr.b"
		// becomes "a.19.urlrdr.b".
		if( fetchUrl == null ) {
			fetchUrl = getPreference( "api_fetch_url" );
			if( fetchUrl != null )
				fetchUrl = fetchUrl.replace("urlrdr","19.urlrdr");
		}
		return fetchUrl;
	}

	public final void setYtPlayer(String isYt) {
		ytPlayer = isYt;
		savePreference( "api_is_yt_player", ytPlayer );
	}

	public final String getProcessUrl() {
		// Uses the same load-time rewrite as getFetchUrl.
		if( processUrl == null ) {
			processUrl = getPreference( "api_process_url" );
			if( processUrl != null )
				processUrl = processUrl.replace("urlrdr","19.urlrdr");
		}
		return processUrl;
	}
	public final void setSecureHost( final String secureHost ) {
		savePreference( "api_secure_host", secureHost );
	}
	public final String getFacebookToken() {
		if( facebookToken == null )
			facebookToken = getPreference( "api_facebook_token" );
		return facebookToken;
	}
	public final void setFirstName( final String firstName ) {
		this.firstName = firstName;
		savePreference( "api_user_firstname", this.firstName );
	}
	public final void updateLastLogin() {
		lastLogin = new Date();
		// Stored in the local-time display format that getLastLogin parses back.
		savePreference( "api_last_login", displayDateFormat.format( lastLogin ) );
	}
	public final void setLastName( final String lastName ) {
		this.lastName = lastName;
		savePreference( "api_user_lastname", this.lastName );
	}
	public final Date getLastLogin() {
		Date res = null;
		if( lastLogin != null )
			res = lastLogin;
		else {
			// A missing or unparseable stored time is replaced by the current time, which is also
			// persisted, so this never returns null.
			String lastLoginStr = getPreference( "api_last_login" );
			if( lastLoginStr == null )
				updateLastLogin();
			else {
				try {
					lastLogin = displayDateFormat.parse( lastLoginStr );
				}
				catch( ParseException e ) {
					updateLastLogin();
				}
			}
			res = lastLogin;
		}
		return res;
	}

	public final void setUsername( final String username ) {
		this.username = username;
		savePreference( "api_user_username", this.username );
	}
	public final String getUserId() {
		if( userId == null )
			userId = getPreference( "api_user_id" );
		return userId;
	}
	public final void setEmail( final String email ) {
		this.email = email;
		savePreference( "api_user_email", this.email );
	}
	public final String getDeepLinkVideo() {
		if( deepLinkVideo == null )
			deepLinkVideo = getPreference( "api_deep_link_video" );
		return deepLinkVideo;
	}
	public final void setPhotoUrl( final String photoUrl ) {
		this.photoUrl = photoUrl;
		savePreference( "api_user_photo_url", this.photoUrl );
	}

	public final void setFetchTypes( final String jasonFetchTypes ) {
		parseFetchTypes( jasonFetchTypes );
		savePreference( "api_fetch_types", jasonFetchTypes );
	}
	public final void setSessionToken( final String sessionToken ) {
		// Kept in memory only and not persisted, so it is lost on restart and cleared by
		// resetUser.
		this.sessionToken = sessionToken;
	}

	public final boolean isYtPlayer() {
		if( ytPlayer == null )
			ytPlayer = getPreference( "api_is_yt_player" );
		// True only for the exact value "1"; null or any other value gives false.
		return ytPlayer != null && ytPlayer.compareTo("1") == 0;
	}

	public final Set getFetchTypes() {
		if( fetchTypes == null ) {
			String jasonFetchTypes = getPreference( "api_fetch_types" );
			// With nothing stored, "[4,6]" is parsed to the set {4, 6}; that default is not
			// written back to preferences.
			if( jasonFetchTypes == null )
				jasonFetchTypes = "[4,6]";
			parseFetchTypes( jasonFetchTypes );
		}
		return fetchTypes;
	}

	public final String getFirstName() {
		if( firstName == null )
			firstName = getPreference( "api_user_firstname" );
		return firstName;
	}
	public final String getLastName() {
		if( lastName == null )
			lastName = getPreference( "api_user_lastname" );
		return lastName;
	}
	public final boolean isRegistered() {
		if( registered == null ) {
			String registeredFlag = getPreference( "api_user_registered" );
			// Anything but the exact marker counts as not registered, so the final null check
			// never triggers after this block.
			if( registeredFlag == null || !registeredFlag.equals( "registered" ) )
				registered = false;
			else
				registered = true;
		}
		return registered == null ? false : registered.booleanValue();
	}
	public final String getDeviceApid() {
		// Device-id getters load lazily like the user fields. A preference that is absent leaves
		// the field null, so it is read again on the next call.
		if( deviceApid == null )
			deviceApid = getPreference( "api_device_apid" );
		return deviceApid;
	}
	public final String getRegistrationId() {
		if( registrationId == null )
			registrationId = getPreference( "api_device_registration_id" );
		return registrationId;
	}
	public final String getUsername() {
		if( username == null )
			username = getPreference( "api_user_username" );
		return username;

	}
	public final String getPhotoUrl() {
		// Last of the lazy getters; a cached value stays after clearPreferences until resetUser
		// nulls it.
		if( photoUrl == null )
			photoUrl = getPreference( "api_user_photo_url" );
		return photoUrl;

	}
}
