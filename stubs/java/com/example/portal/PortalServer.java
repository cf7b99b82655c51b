// Stands in for the app's server app.videoportal.example (not available): a small HTTP(S) server on 127.0.0.1.
package com.example.portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in of the app's video portal server. It answers the calls of the API contract (POST, form parameters,
 * JSON answers) from a data file of topics, channels and videos, and keeps users, sessions, subscriptions,
 * activities, settings and feedback in memory. The app reaches it through
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT, so requests arrive with absolute URLs; it routes on the path.
 * Its API calls are https: startTls() serves the same routes over TLS behind a CONNECT proxy (https.proxyPort).
 */
public class PortalServer {

	/** The server the app calls. */
	public static final String BASE = "http://app.videoportal.example/";
	/** Default data file, relative to the project directory; the system property portal.data overrides it. */
	public static final String DATA_FILE = "stubs/portal/portal.json";

	private static final String[] ACCOUNT_TYPES = { "facebook", "twitter", "gplus", "youtube" };
	/** Activity names; the flag bit of each is 1 << index. */
	private static final String[] ACTIVITIES = { "thumbsup", "thumbsdown", "favorite", "watched", "shared" };

	private final JSONObject data;
	private final Map<String, JSONObject> channels = new LinkedHashMap<String, JSONObject>();
	/** Channels without own videos: the activity channels (the user's flagged videos) and "trending". */
	private final Map<String, JSONObject> activityChannels = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> videos = new LinkedHashMap<String, JSONObject>();
	private final Map<String, String> videoChannels = new HashMap<String, String>();

	private final Map<String, User> users = new LinkedHashMap<String, User>();
	private final Map<String, String> sessions = new HashMap<String, String>();
	private final Map<String, Integer> views = new HashMap<String, Integer>();
	private final List<Map<String, String>> activities = new ArrayList<Map<String, String>>();
	private final List<String> calls = new ArrayList<String>();
	private final List<String> plainCalls = new ArrayList<String>();
	private final Map<String, Map<String, String>> lastParams = new HashMap<String, Map<String, String>>();
	private Map<String, String> lastFeedback;
	private String lastUserId;
	private int nextUserId = 1001;
	private int nextSession = 1;
	private HttpServer server;
	private KeyStore trusted;
	private HttpsServer tls;
	private ServerSocket proxy;

	/** One user of the portal: a device user until registered. */
	private static final class User {
		String id;
		String username;
		String password;
		String email;
		String firstName;
		String lastName;
		String photoUrl;
		String session;
		String apid;
		String registrationId;
		boolean registered;
		boolean configured;
		boolean messagesCleared;
		boolean editorial = true;
		boolean personal = true;
		long created = System.currentTimeMillis();
		List<String> subscriptions;
		final Map<String, Integer> flags = new LinkedHashMap<String, Integer>();
		final Map<String, String> accounts = new LinkedHashMap<String, String>();
	}

	/** Reads the data file named by the system property portal.data, else stubs/portal/portal.json. */
	public PortalServer() throws IOException {
		this(new File(System.getProperty("portal.data", DATA_FILE)));
	}

	public PortalServer(File dataFile) throws IOException {
		try {
			data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), "UTF-8"));
			JSONArray list = data.getJSONArray("channels");
			for (int i = 0; i < list.length(); i++) {
				JSONObject channel = list.getJSONObject(i);
				String id = channel.getString("id");
				channels.put(id, channel);
				JSONArray channelVideos = channel.getJSONArray("videos");
				for (int j = 0; j < channelVideos.length(); j++) {
					JSONObject video = channelVideos.getJSONObject(j);
					videos.put(video.getString("id"), video);
					videoChannels.put(video.getString("id"), id);
				}
			}
			list = data.getJSONArray("activity_channels");
			for (int i = 0; i < list.length(); i++)
				activityChannels.put(list.getJSONObject(i).getString("id"), list.getJSONObject(i));
			activityChannels.put("trending", data.getJSONObject("trending_channel"));
			list = data.getJSONArray("users");
			for (int i = 0; i < list.length(); i++) {
				JSONObject json = list.getJSONObject(i);
				User user = new User();
				user.id = json.getString("user_id");
				user.username = json.getString("username");
				user.password = json.getString("password");
				user.email = json.optString("email", null);
				user.firstName = json.optString("first_name", null);
				user.lastName = json.optString("last_name", null);
				user.registered = true;
				user.configured = true;
				users.put(user.id, user);
			}
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("bad portal data file " + dataFile + ": " + e, e);
		}
	}

	/** Starts listening on 127.0.0.1; port 0 takes any free port. Returns the port. */
	public synchronized int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				PortalServer.this.handle(exchange);
			}
		});
		server.start();
		return getPort();
	}

	/**
	 * Also serves the routes over HTTPS, with a self-signed certificate for the server's host made by the JDK's keytool,
	 * behind a CONNECT proxy on 127.0.0.1 (any free port). Returns the proxy's port; tlsClient() trusts the certificate.
	 */
	public synchronized int startTls() throws Exception {
		File file = File.createTempFile("portal", ".p12");
		file.delete();
		file.deleteOnExit();
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "portal",
				"-keyalg", "RSA", "-keysize", "2048", "-validity", "30", "-dname", "CN=app.videoportal.example",
				"-ext", "SAN=dns:app.videoportal.example", "-storetype", "PKCS12", "-keystore", file.getPath(),
				"-storepass", "portal", "-keypass", "portal").redirectErrorStream(true).redirectOutput(new File(file.getPath() + ".log")).start();
		if (keytool.waitFor() != 0)
			throw new IOException("keytool failed, see " + file + ".log");
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new java.io.FileInputStream(file)) {
			keys.load(in, "portal".toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, "portal".toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keyManagers.getKeyManagers(), null, null);
		trusted = KeyStore.getInstance("PKCS12");
		trusted.load(null, null);
		trusted.setCertificateEntry("portal", keys.getCertificate("portal"));
		tls = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		tls.setHttpsConfigurator(new HttpsConfigurator(context));
		tls.createContext("/", this::handle);
		tls.start();
		proxy = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		final ServerSocket socket = proxy;
		final int port = tls.getAddress().getPort();
		daemon(() -> {
			while (true) {
				try {
					final Socket client = socket.accept();
					daemon(() -> tunnel(client, port));
				} catch (IOException e) {
					return;
				}
			}
		});
		return proxy.getLocalPort();
	}

	/** A TLS context that trusts startTls()'s certificate. */
	public synchronized SSLContext tlsClient() throws Exception {
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(trusted);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, trust.getTrustManagers(), null);
		return context;
	}

	/** One CONNECT request: reads its header, answers 200 and then passes the bytes both ways to the HTTPS server. */
	private static void tunnel(Socket client, int port) {
		try (Socket c = client; Socket target = new Socket(InetAddress.getByName("127.0.0.1"), port)) {
			InputStream in = c.getInputStream();
			// Reads up to the blank line that ends the CONNECT header: CR LF CR LF, kept as the
			// last four bytes read. The host and port named there are never used, so unlike an
			// HTTP proxy every tunnel leads to this server's HTTPS side. A stream that ends before
			// that line closes the tunnel.
			for (int last = 0, b; last != 0x0d0a0d0a; last = (last << 8) | b)
				if ((b = in.read()) < 0)
					return;
			c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
			Thread back = daemon(() -> pipe(target, c));
			pipe(c, target);
			back.join();
		} catch (Exception ignore) {
		}
	}

	private static Thread daemon(Runnable run) {
		Thread thread = new Thread(run, "portal CONNECT proxy");
		thread.setDaemon(true);
		thread.start();
		return thread;
	}

	private static void pipe(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
			to.shutdownOutput();
		} catch (IOException ignore) {
		}
	}

	public synchronized int getPort() {
		return server == null ? -1 : server.getAddress().getPort();
	}

	public synchronized void stop() throws IOException {
		if (server != null) {
			server.stop(0);
			server = null;
		}
		if (tls != null) {
			tls.stop(0);
			proxy.close();
			tls = null;
		}
	}

	/** Starts the server on the port given as argument (default: any) and its https side, and prints their ports. */
	public static void main(String[] args) throws Exception {
		PortalServer portal = new PortalServer();
		int port = portal.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("portal stand-in on 127.0.0.1:" + port + " (app JVM: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port
				+ " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + portal.startTls() + ")");
	}

	// ---- inspection for tests ----

	/** The paths of the calls received, in order (e.g. "user/get_config/"). */
	public synchronized List<String> getCalls() {
		return new ArrayList<String>(calls);
	}

	/** The paths of the calls received over plain HTTP, in order. */
	public synchronized List<String> getPlainCalls() {
		return new ArrayList<String>(plainCalls);
	}

	/** The form parameters of the last call to the path (e.g. "user/signin/"), or null. */
	public synchronized Map<String, String> getLastParams(String path) {
		return lastParams.get(path);
	}

	/** The user the last call was answered for. */
	public synchronized String getLastUserId() {
		return lastUserId;
	}

	/** The subscribed channel ids of a user, in order, or null for an unknown user. */
	public synchronized List<String> getSubscriptions(String userId) {
		User user = users.get(userId);
		return user == null ? null : new ArrayList<String>(subscriptions(user));
	}

	/** Recorded activities: user_id, video_id, channel_id, activity, value ("1"/"0") of each. */
	public synchronized List<Map<String, String>> getActivities() {
		return new ArrayList<Map<String, String>>(activities);
	}

	/** The parameters of the last feedback received (plus user_id), or null. */
	public synchronized Map<String, String> getLastFeedback() {
		return lastFeedback;
	}

	// ---- HTTP ----

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			path = path == null ? "" : path.startsWith("/") ? path.substring(1) : path;
			if (path.startsWith("__img__/")) {
				reply(exchange, 200, "image/png", PortalMedia.png(path.substring(8)));
			} else if (path.startsWith("__video__/")) {
				reply(exchange, 200, "video/mp4", PortalMedia.mp4());
			} else if (path.startsWith("social/twitter_login") || path.startsWith("social/twitter_callback")) {
				reply(exchange, 200, "text/html; charset=utf-8", twitterPage(path.startsWith("social/twitter_login")).getBytes("UTF-8"));
			} else if (path.startsWith("v/") && videos.containsKey(path.substring(2))) {
				String title = videos.get(path.substring(2)).getString("title").replace("<", "&lt;");
				reply(exchange, 200, "text/html; charset=utf-8",
						("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>").getBytes("UTF-8"));
			} else {
				if (!path.endsWith("/"))
					path = path + "/";
				Map<String, String> params = params(exchange);
				JSONObject answer;
				synchronized (this) {
					calls.add(path);
					if (!(exchange instanceof HttpsExchange))
						plainCalls.add(path);
					lastParams.put(path, params);
					answer = answer(path, params, exchange.getRequestHeaders().getFirst("VODIO_USER_ID"));
				}
				if (answer == null)
					reply(exchange, 404, "application/json; charset=utf-8", error("Unknown call: " + path).toString().getBytes("UTF-8"));
				else
					reply(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes("UTF-8"));
			}
		} catch (Exception e) {
			try {
				reply(exchange, 500, "application/json; charset=utf-8", error("Server error: " + e).toString().getBytes("UTF-8"));
			} catch (Exception ignore) {
			}
		} finally {
			exchange.close();
		}
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		boolean head = "HEAD".equals(exchange.getRequestMethod());
		exchange.sendResponseHeaders(status, head ? -1 : body.length);
		if (!head) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
	}

	/** Query and form-encoded body parameters. */
	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		decode(exchange.getRequestURI().getRawQuery(), params);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = exchange.getRequestBody();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;)
			body.write(buffer, 0, n);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type == null || type.startsWith("application/x-www-form-urlencoded"))
			decode(body.toString("UTF-8"), params);
		return params;
	}

	private static void decode(String encoded, Map<String, String> params) throws IOException {
		if (encoded == null || encoded.length() == 0)
			return;
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			if (name.length() > 0)
				params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	// ---- calls ----

	private JSONObject answer(String path, Map<String, String> p, String headerUser) throws Exception {
		if ("user/get_startup_data/".equals(path))
			return startupData(p, headerUser);
		if (!isCall(path))
			return null;
		User user = user(p, headerUser);
		if ("user/get_config/".equals(path))
			return config(user, p);
		if ("channel/get_bundles/".equals(path))
			return bundles(user);
		if ("channel/subscribe/".equals(path) || "channel/unsubscribe/".equals(path)) {
			String channelId = p.get("channel_id");
			if (!channels.containsKey(channelId) && !activityChannels.containsKey(channelId))
				return error("Unknown channel.");
			subscriptions(user).remove(channelId);
			if ("channel/subscribe/".equals(path))
				subscriptions(user).add(channelId);
			return ok();
		}
		if ("user/get_channel/".equals(path))
			return getChannel(user, p.get("channel_id"));
		if ("video/get_videos_posts/".equals(path))
			return videos(user, p);
		if ("search/get_suggestions/".equals(path))
			return suggestions();
		if ("search/search/".equals(path))
			return search(user, p.get("keywords"));
		if ("user/get_messages/".equals(path))
			return messages(user, p);
		if ("user/clear_messages/".equals(path)) {
			user.messagesCleared = true;
			return ok().put("messages", new JSONArray());
		}
		if ("user/signin/".equals(path))
			return signIn(user, p.get("username"), p.get("password"));
		if ("user/register/".equals(path))
			return register(user, p);
		if ("user/check_username/".equals(path))
			return ok().put("taken", isBlank(p.get("username")) || findUser(p.get("username")) != null);
		if ("user/reset_password/".equals(path))
			return resetPassword(p.get("email"));
		if ("user/signout/".equals(path))
			return signOut(user);
		if ("social/connect/".equals(path) || "social/disconnect/".equals(path))
			return social(user, p, "social/connect/".equals(path));
		if ("video/share/".equals(path))
			return share(user, p);
		if ("social/share/".equals(path)) {
			String type = accountType(p.get("type"));
			if (type == null || !user.accounts.containsKey(type))
				return error("That account is not linked.");
			return ok();
		}
		if ("video/get_share_link/".equals(path)) {
			if (!videos.containsKey(p.get("video_id")))
				return error("Unknown video.");
			return ok().put("link", BASE + "v/" + p.get("video_id"));
		}
		if ("video/set_activity/".equals(path))
			return setActivity(user, p);
		if ("video/report_view/".equals(path)) {
			String videoId = p.get("video_id");
			if (!videos.containsKey(videoId))
				return error("Unknown video.");
			views.put(videoId, viewCount(videoId) + 1);
			return ok().put("views", viewCount(videoId));
		}
		if ("app/send_feedback/".equals(path)) {
			lastFeedback = new LinkedHashMap<String, String>(p);
			lastFeedback.put("user_id", user.id);
			return ok().put("message", "Thank you for your feedback.");
		}
		if ("user/update_registration/".equals(path)) {
			user.apid = p.get("apid");
			user.registrationId = p.get("registration_id");
			return ok();
		}
		if ("user/update_notifications/".equals(path)) {
			if (p.containsKey("editorial_notification"))
				user.editorial = isTrue(p.get("editorial_notification"));
			if (p.containsKey("personal_notification"))
				user.personal = isTrue(p.get("personal_notification"));
			return ok().put("settings", settings(user));
		}
		return null;
	}

	private static boolean isCall(String path) {
		String[] known = { "user/get_config/", "channel/get_bundles/", "channel/subscribe/", "channel/unsubscribe/",
				"user/get_channel/", "video/get_videos_posts/", "search/get_suggestions/", "search/search/",
				"user/get_messages/", "user/clear_messages/", "user/signin/", "user/register/", "user/check_username/",
				"user/reset_password/", "user/signout/", "social/connect/", "social/disconnect/", "social/share/", "video/share/",
				"video/get_share_link/", "video/set_activity/", "video/report_view/", "app/send_feedback/",
				"user/update_registration/", "user/update_notifications/" };
		for (String call : known)
			if (call.equals(path))
				return true;
		return false;
	}

	/** A new device gets a new user; a session is handed out while the user has not chosen topics yet. */
	private JSONObject startupData(Map<String, String> p, String headerUser) throws Exception {
		User user = user(p, headerUser);
		JSONObject answer = ok().put("user_id", user.id);
		if (!user.configured) {
			if (user.session == null)
				user.session = newSession(user);
			answer.put("session", user.session);
		}
		JSONArray topics = new JSONArray();
		for (int i = 0; i < data.getJSONArray("topics").length(); i++)
			topics.put(topicJson(data.getJSONArray("topics").getJSONObject(i)));
		return answer.put("topics", topics);
	}

	private JSONObject config(User user, Map<String, String> p) throws Exception {
		String topics = p.get("topics");
		if (!isBlank(topics)) {
			List<String> chosen = new ArrayList<String>();
			for (String topic : topics.split(","))
				chosen.add(topic.trim());
			List<String> subscriptions = new ArrayList<String>();
			for (JSONObject channel : channels.values()) {
				JSONArray channelTopics = channel.optJSONArray("topics");
				for (int i = 0; channelTopics != null && i < channelTopics.length(); i++)
					if (chosen.contains(channelTopics.getString(i)) && !subscriptions.contains(channel.getString("id")))
						subscriptions.add(channel.getString("id"));
			}
			for (String id : mainChannels())
				if (!subscriptions.contains(id))
					subscriptions.add(id);
			user.subscriptions = subscriptions;
		}
		user.configured = true;

		JSONObject answer = ok().put("user", userJson(user)).put("channels", subscribedChannels(user));
		JSONArray accounts = new JSONArray();
		for (String type : ACCOUNT_TYPES)
			accounts.put(account(user, type));
		answer.put("accounts", accounts);
		answer.put("messages", messageList(user, 0, 20));
		JSONArray promotions = new JSONArray(data.getJSONArray("cross_promotions").toString());
		for (int i = 0; i < promotions.length(); i++) {
			JSONObject promotion = promotions.getJSONObject(i);
			if (!promotion.has("image_url"))
				promotion.put("image_url", BASE + "__img__/promo-" + promotion.getString("market_id"));
		}
		answer.put("cross_promotions", promotions);
		answer.put("ad_ready", false);
		long trial = data.optInt("trial_days", 7) * 86400000L;
		long left = Math.max(0, trial - (System.currentTimeMillis() - user.created));
		long offer = trial + data.optInt("offer_hours", 24) * 3600000L;
		answer.put("trial", new JSONObject().put("days", data.optInt("trial_days", 7))
				.put("remaining_days", (int) ((left + 86399999L) / 86400000L)).put("time_left_ms", left)
				.put("offer_time_left_ms", Math.max(0, offer - (System.currentTimeMillis() - user.created))));
		answer.put("trending_channel", channelJson("trending", user));
		answer.put("products", new JSONArray(data.getJSONArray("products").toString()));
		answer.put("user_bundle", topicJson(data.getJSONObject("user_bundle")));
		answer.put("personal_bundle", topicJson(data.getJSONObject("personal_bundle")));
		return answer.put("premium_available", true);
	}

	private JSONObject bundles(User user) throws Exception {
		JSONArray bundles = new JSONArray();
		JSONArray special = data.getJSONArray("bundles");
		for (int i = 0; i < special.length(); i++) {
			JSONObject bundle = topicJson(special.getJSONObject(i));
			JSONArray ids = (JSONArray) bundle.remove("channel_ids");
			JSONArray list = new JSONArray();
			for (int j = 0; j < ids.length(); j++)
				list.put(channelJson(ids.getString(j), user));
			bundles.put(bundle.put("channels", list));
		}
		JSONArray topics = data.getJSONArray("topics");
		for (int i = 0; i < topics.length(); i++) {
			JSONObject bundle = topicJson(topics.getJSONObject(i));
			bundles.put(bundle.put("channels", topicChannels(bundle.getString("topic_id"), user)));
		}
		return ok().put("bundles", bundles);
	}

	private JSONObject getChannel(User user, String channelId) throws Exception {
		JSONObject channel = channelJson(channelId, user);
		if (channel == null)
			return error("Unknown channel.");
		return ok().put("channel", channel);
	}

	private JSONObject videos(User user, Map<String, String> p) throws Exception {
		String channelId = p.get("channel_id");
		if (!channels.containsKey(channelId) && !activityChannels.containsKey(channelId))
			return error("Unknown channel.");
		List<JSONObject> list = channelVideos(channelId, user);
		int offset = toInt(p.get("offset"), 0);
		int limit = toInt(p.get("limit"), 20);
		JSONArray page = new JSONArray();
		for (int i = Math.max(offset, 0); i < list.size() && page.length() < limit; i++)
			page.put(videoJson(list.get(i), user));
		return ok().put("videos", page).put("total", list.size());
	}

	private JSONObject suggestions() throws Exception {
		JSONArray suggestions = new JSONArray(data.getJSONArray("suggestions").toString());
		for (int i = 0; i < suggestions.length(); i++) {
			JSONObject suggestion = suggestions.getJSONObject(i);
			if (!suggestion.has("image_url"))
				suggestion.put("image_url", BASE + "__img__/suggestion-" + i);
		}
		return ok().put("suggestions", suggestions);
	}

	/** A search result section: a topic object with its channels; topic_name is the section title. */
	private JSONObject section(String title, JSONArray channelList) throws Exception {
		return new JSONObject().put("topic_id", "search-" + title.toLowerCase(Locale.US)).put("topic_name", title)
				.put("topic_type", "0").put("image_type", 0).put("color", "#333333").put("channels", channelList);
	}

	/** Sections: channels by name or description, channels of matching topics, channels with matching videos. */
	private JSONObject search(User user, String keywords) throws Exception {
		JSONArray sections = new JSONArray();
		if (!isBlank(keywords)) {
			List<String> found = new ArrayList<String>();
			JSONArray list = new JSONArray();
			for (JSONObject channel : channels.values())
				if (matches(channel.getString("name") + " " + channel.optString("description"), keywords)) {
					list.put(channelJson(channel.getString("id"), user));
					found.add(channel.getString("id"));
				}
			if (list.length() > 0)
				sections.put(section("Channels", list));
			JSONArray topics = data.getJSONArray("topics");
			for (int i = 0; i < topics.length(); i++)
				if (matches(topics.getJSONObject(i).getString("topic_name"), keywords))
					sections.put(section(topics.getJSONObject(i).getString("topic_name"),
							topicChannels(topics.getJSONObject(i).getString("topic_id"), user)));
			list = new JSONArray();
			for (Map.Entry<String, JSONObject> video : videos.entrySet()) {
				String channelId = videoChannels.get(video.getKey());
				if (!found.contains(channelId) && matches(video.getValue().getString("title"), keywords)) {
					list.put(channelJson(channelId, user));
					found.add(channelId);
				}
			}
			if (list.length() > 0)
				sections.put(section("Videos", list));
		}
		return ok().put("sections", sections);
	}

	private JSONObject messages(User user, Map<String, String> p) throws Exception {
		JSONArray page = messageList(user, toInt(p.get("offset"), 0), toInt(p.get("limit"), 20));
		return ok().put("messages", page).put("total", user.messagesCleared ? 0 : data.getJSONArray("messages").length());
	}

	private JSONObject signIn(User device, String username, String password) throws Exception {
		User user = findUser(username);
		if (user == null || password == null || !password.equals(user.password))
			return error("Wrong username or password");
		if (user.subscriptions == null && device.subscriptions != null)
			user.subscriptions = new ArrayList<String>(device.subscriptions);
		user.session = newSession(user);
		lastUserId = user.id;
		return ok().put("session", user.session).put("user", userJson(user));
	}

	private JSONObject register(User device, Map<String, String> p) throws Exception {
		String username = p.get("username");
		if (isBlank(username) || isBlank(p.get("password")))
			return error("Username and password are required.");
		if (findUser(username) != null)
			return error("The username " + username + " is already taken.");
		User user = device;
		if (user.registered) {
			user = newUser(null);
			user.subscriptions = new ArrayList<String>(subscriptions(device));
			user.configured = true;
		}
		user.registered = true;
		user.username = username;
		user.password = p.get("password");
		user.firstName = p.get("first_name");
		user.lastName = p.get("last_name");
		user.email = p.get("email");
		if (!isBlank(p.get("photo")))
			user.photoUrl = BASE + "__img__/photo-" + user.id;
		user.session = newSession(user);
		lastUserId = user.id;
		return ok().put("session", user.session).put("user", userJson(user));
	}

	/** Ends the session; the device goes on as a fresh anonymous user that keeps the channel list. */
	private JSONObject signOut(User user) throws Exception {
		if (user.session != null)
			sessions.remove(user.session);
		user.session = null;
		User device = newUser(null);
		device.subscriptions = new ArrayList<String>(subscriptions(user));
		device.configured = true;
		lastUserId = device.id;
		return ok().put("user", userJson(device));
	}

	private JSONObject resetPassword(String email) throws Exception {
		for (User user : users.values())
			if (user.registered && email != null && email.equalsIgnoreCase(user.email))
				return ok().put("message", "We sent a link to reset your password to " + user.email + ".");
		return error("No account uses this email address.");
	}

	private JSONObject social(User user, Map<String, String> p, boolean connect) throws Exception {
		String type = accountType(p.get("type"));
		if (type == null)
			return error("Unknown account type.");
		if (connect)
			user.accounts.put(type, isBlank(p.get("name")) ? (user.username != null ? user.username : "Guest") : p.get("name"));
		else
			user.accounts.remove(type);
		return ok().put("account", account(user, type));
	}

	private JSONObject share(User user, Map<String, String> p) throws Exception {
		String videoId = p.get("video_id");
		if (!videos.containsKey(videoId))
			return error("Unknown video.");
		JSONArray results = new JSONArray();
		for (String name : (p.get("accounts") == null ? "" : p.get("accounts")).split(",")) {
			String type = accountType(name);
			if (type != null)
				results.put(new JSONObject().put("type", type).put("state", user.accounts.containsKey(type) ? "connected" : "disconnected"));
		}
		record(user, videoId, videoChannels.get(videoId), "shared", true);
		return ok().put("results", results);
	}

	private JSONObject setActivity(User user, Map<String, String> p) throws Exception {
		String videoId = p.get("video_id");
		if (!videos.containsKey(videoId))
			return error("Unknown video.");
		String activity = activityName(p.get("activity"));
		if (activity == null)
			return error("Unknown activity.");
		boolean on = p.get("value") == null || isTrue(p.get("value"));
		record(user, videoId, p.containsKey("channel_id") ? p.get("channel_id") : videoChannels.get(videoId), activity, on);
		return ok().put("activity_flags", flags(user, videoId));
	}

	// ---- state helpers ----

	/** The user named by the user_id parameter or the VODIO_USER_ID header; an unknown id gets a new record. */
	private User user(Map<String, String> p, String headerUser) {
		String id = !isBlank(p.get("user_id")) ? p.get("user_id") : !isBlank(headerUser) ? headerUser : null;
		User user = id == null ? null : users.get(id);
		if (user == null)
			user = newUser(id);
		lastUserId = user.id;
		return user;
	}

	private User newUser(String id) {
		User user = new User();
		while (id == null || users.containsKey(id))
			id = String.valueOf(nextUserId++);
		user.id = id;
		users.put(id, user);
		return user;
	}

	private String newSession(User user) {
		String token = "s" + (nextSession++) + "-" + Long.toHexString(System.nanoTime());
		sessions.put(token, user.id);
		return token;
	}

	private User findUser(String username) {
		for (User user : users.values())
			if (user.registered && username != null && username.equalsIgnoreCase(user.username))
				return user;
		return null;
	}

	private List<String> subscriptions(User user) {
		if (user.subscriptions == null)
			user.subscriptions = mainChannels();
		return user.subscriptions;
	}

	private List<String> mainChannels() {
		List<String> ids = new ArrayList<String>();
		JSONArray bundles = data.optJSONArray("bundles");
		for (int i = 0; bundles != null && i < bundles.length(); i++) {
			JSONObject bundle = bundles.optJSONObject(i);
			if ("1".equals(bundle.optString("topic_type"))) {
				JSONArray list = bundle.optJSONArray("channel_ids");
				for (int j = 0; j < list.length(); j++)
					ids.add(list.optString(j));
			}
		}
		return ids;
	}

	private void record(User user, String videoId, String channelId, String activity, boolean on) {
		int bit = 1 << indexOf(ACTIVITIES, activity);
		int flags = flags(user, videoId);
		user.flags.remove(videoId);
		user.flags.put(videoId, on ? flags | bit : flags & ~bit);
		Map<String, String> entry = new LinkedHashMap<String, String>();
		entry.put("user_id", user.id);
		entry.put("video_id", videoId);
		entry.put("channel_id", channelId);
		entry.put("activity", activity);
		entry.put("value", on ? "1" : "0");
		activities.add(entry);
	}

	private static int flags(User user, String videoId) {
		Integer flags = user.flags.get(videoId);
		return flags == null ? 0 : flags;
	}

	private int viewCount(String videoId) {
		Integer count = views.get(videoId);
		return count == null ? 0 : count;
	}

	/**
	 * A channel's videos, newest first; for an activity channel the user's videos with that flag, latest first;
	 * for "trending" the videos of the trending-video messages, in message order.
	 */
	private List<JSONObject> channelVideos(String channelId, User user) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		if ("trending".equals(channelId)) {
			JSONArray messages = data.getJSONArray("messages");
			for (int i = 0; i < messages.length(); i++)
				if (messages.getJSONObject(i).getInt("type") == 1 && videos.containsKey(messages.getJSONObject(i).getString("id")))
					list.add(videos.get(messages.getJSONObject(i).getString("id")));
		} else if (activityChannels.containsKey(channelId)) {
			int bit = 1 << indexOf(ACTIVITIES, channelId);
			for (Map.Entry<String, Integer> entry : user.flags.entrySet())
				if ((entry.getValue() & bit) != 0)
					list.add(videos.get(entry.getKey()));
			Collections.reverse(list);
		} else if (channels.containsKey(channelId)) {
			JSONArray channelVideos = channels.get(channelId).getJSONArray("videos");
			for (int i = 0; i < channelVideos.length(); i++)
				list.add(channelVideos.getJSONObject(i));
		}
		return list;
	}

	// ---- JSON answers ----

	private static JSONObject ok() throws Exception {
		return new JSONObject().put("status", "ok");
	}

	private static JSONObject error(String message) throws Exception {
		return new JSONObject().put("status", "error").put("message", message);
	}

	private JSONObject userJson(User user) throws Exception {
		JSONObject json = new JSONObject().put("user_id", user.id).put("registered", user.registered);
		json.put("username", text(user.username)).put("first_name", text(user.firstName)).put("last_name", text(user.lastName))
				.put("email", text(user.email)).put("photo_url", text(user.photoUrl)).put("preferences", "");
		json.put("fetch_url", "").put("process_url", "").put("fetch_types", new JSONArray().put(4).put(6)).put("yt_player", data.optString("yt_player", "0"));
		json.put("secure_host", "").put("deep_link_video", "");
		return json.put("editorial_notification", user.editorial).put("personal_notification", user.personal);
	}

	private JSONObject account(User user, String type) throws Exception {
		String name = user.accounts.get(type);
		String[] titles = { "Facebook", "Twitter", "Google+", "YouTube" };
		return new JSONObject().put("type", type).put("connected", name != null).put("account_name", text(name))
				.put("id", "account_" + type).put("name", titles[indexOf(ACCOUNT_TYPES, type)])
				.put("thumb_url", BASE + "__img__/account-" + type);
	}

	private JSONObject settings(User user) throws Exception {
		return new JSONObject().put("editorial_notification", user.editorial).put("personal_notification", user.personal);
	}

	/** A topic or bundle object with the field names TopicItem reads. */
	private static JSONObject topicJson(JSONObject topic) throws Exception {
		JSONObject json = new JSONObject(topic.toString());
		if (!json.has("thumb_url"))
			json.put("thumb_url", BASE + "__img__/topic-" + json.getString("topic_id"));
		return json;
	}

	/** The web login page of the Twitter stand-in, or the page its callback URL lands on. */
	private synchronized String twitterPage(boolean login) {
		if (!login)
			return "<html><body><p>Signed in to Twitter.</p></body></html>";
		String callback = BASE + "social/twitter_callback/?oauth_token=T" + nextSession + "&oauth_verifier=V" + (nextSession++);
		return "<html><head><title>Sign in to Twitter</title><meta http-equiv=\"refresh\" content=\"1;url=" + callback
				+ "\"></head><body><a id=\"authorize\" href=\"" + callback + "\">Authorize app</a></body></html>";
	}

	private JSONArray subscribedChannels(User user) throws Exception {
		JSONArray list = new JSONArray();
		for (String id : subscriptions(user))
			list.put(channelJson(id, user));
		return list;
	}

	private JSONArray topicChannels(String topicId, User user) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject channel : channels.values()) {
			JSONArray topics = channel.optJSONArray("topics");
			for (int i = 0; topics != null && i < topics.length(); i++)
				if (topicId.equals(topics.getString(i)))
					list.put(channelJson(channel.getString("id"), user));
		}
		return list;
	}

	/** The channel object with the field names ChannelItem reads, plus subscribed and popularity. */
	private JSONObject channelJson(String id, User user) throws Exception {
		JSONObject source = channels.containsKey(id) ? channels.get(id) : activityChannels.get(id);
		if (source == null)
			return null;
		JSONObject json = new JSONObject(source.toString());
		json.remove("videos");
		if (!json.has("thumb_url"))
			json.put("thumb_url", BASE + "__img__/channel-" + id);
		if (!json.has("header_thumb"))
			json.put("header_thumb", BASE + "__img__/header-" + id);
		if (!json.has("image_url"))
			json.put("image_url", BASE + "__img__/image-" + id);
		json.put(indexOf(ACTIVITIES, id) >= 0 ? "activity_overlay_thumb_url" : "overlay_thumb_url", "");
		if (json.has("subscribers"))
			json.put("popularity", String.format(Locale.US, "%,d subscribers", json.getInt("subscribers")));
		json.put("video_count", channelVideos(id, user).size());
		return json.put("subscribed", subscriptions(user).contains(id));
	}

	private JSONObject videoJson(JSONObject video, User user) throws Exception {
		String id = video.getString("id");
		String channelId = videoChannels.get(id);
		JSONObject channel = channels.get(channelId);
		JSONObject json = new JSONObject(video.toString());
		json.remove("age_minutes");
		json.put("date", time(System.currentTimeMillis() - video.optLong("age_minutes") * 60000L));
		json.put("channel_id", channelId).put("channel_name", channel.getString("name"))
				.put("channel_title", channel.getString("name"));
		if (!json.has("thumb_url"))
			json.put("thumb_url", BASE + "__img__/video-" + id);
		if (!json.has("author_thumb_url"))
			json.put("author_thumb_url", BASE + "__img__/author-" + channelId);
		json.put("video_url", BASE + "__video__/" + id + ".mp4").put("share_link", BASE + "v/" + id);
		return json.put("activity_flags", flags(user, id));
	}

	private JSONArray messageList(User user, int offset, int limit) throws Exception {
		JSONArray page = new JSONArray();
		JSONArray all = data.getJSONArray("messages");
		for (int i = Math.max(offset, 0); !user.messagesCleared && i < all.length() && page.length() < limit; i++) {
			JSONObject message = new JSONObject(all.getJSONObject(i).toString());
			message.put("posted_time", time(System.currentTimeMillis() - message.optLong("age_minutes") * 60000L));
			message.remove("age_minutes");
			if (message.has("market_id") && !message.has("image_url"))
				message.put("image_url", BASE + "__img__/promo-" + message.getString("market_id"));
			page.put(message);
		}
		return page;
	}

	// ---- small helpers ----

	private static String time(long millis) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(millis));
	}

	/** "facebook", "FACEBOOK" or "ACCOUNT_TYPE_FACEBOOK" -> "facebook"; null when unknown. */
	private static String accountType(String name) {
		if (name == null)
			return null;
		name = name.trim().toLowerCase(Locale.US);
		if (name.startsWith("account_type_"))
			name = name.substring("account_type_".length());
		return indexOf(ACCOUNT_TYPES, name) < 0 ? null : name;
	}

	/** "thumbsup", "ACTIVITY_THUMBSUP" or the flag bit ("1") -> "thumbsup"; null when unknown. */
	private static String activityName(String name) {
		if (name == null)
			return null;
		name = name.trim().toLowerCase(Locale.US);
		if (name.startsWith("activity_"))
			name = name.substring("activity_".length());
		for (int i = 0; i < ACTIVITIES.length; i++)
			if (name.equals(String.valueOf(1 << i)))
				return ACTIVITIES[i];
		return indexOf(ACTIVITIES, name) < 0 ? null : name;
	}

	private static int indexOf(String[] names, String name) {
		for (int i = 0; i < names.length; i++)
			if (names[i].equals(name))
				return i;
		return -1;
	}

	private static boolean matches(String text, String keywords) {
		if (isBlank(keywords))
			return true;
		for (String word : keywords.toLowerCase(Locale.US).split("\\s+"))
			if (word.length() > 0 && text.toLowerCase(Locale.US).contains(word))
				return true;
		return false;
	}

	private static String text(String value) {
		return value == null ? "" : value;
	}

	private static boolean isTrue(String value) {
		return "1".equals(value) || "true".equalsIgnoreCase(value) || "on".equalsIgnoreCase(value);
	}

	private static boolean isBlank(String value) {
		return value == null || value.trim().length() == 0;
	}

	private static int toInt(String value, int fallback) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return fallback;
		}
	}
}
