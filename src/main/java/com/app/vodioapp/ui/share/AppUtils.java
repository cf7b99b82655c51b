/*
 * Gathers static helpers for the share screens: density conversion, bitmap color analysis and
 * recoloring, parsing stored JSON settings, reflection lookups, relative-time labels, channel
 * removal and the one-time auto-share prompt, plus instance methods that read action-bar
 * resources. The static helpers are independent except that invokeMethod routes through
 * invokeMethodUnchecked and getFieldValue rethrows through sneakyThrow. Instances come only from
 * forContext, which stores the Context that every instance method reads. The channel and share
 * helpers reach the current activity, accounts and channel playlist through static calls on
 * MainActivity.
 */
package com.app.vodioapp.ui.share;

import a.a.aJ;
import a.a.aM;
import a.a.bj;
import a.a.bk;
import a.a.bo;
import a.a.z;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SparseArray;

import com.app.account.Account;
import com.app.account.AccountType;
import com.app.auto_tv.R;
import com.app.common.TimeFormat;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.controls.AddChannelCellView;
import com.app.vodioapp.ui.dialogs.MessageDialog;
import com.app.vodioapp.ui.dialogs.NotificationPopup;
import com.app.vodioapp.ui.lifecycle.Channel;
import com.app.vodioapp.ui.lifecycle.ChannelList;

import java.io.File;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppUtils
{
	/**
	 * Set once by the private constructor through forContext; every instance method below reads
	 * resources or app info from it.
	 */
	private Context context;
	
	private AppUtils(final Context context)
	{
		this.context = context;
	}
	
	/**
	 * Scales by densityDpi / 160, the baseline density, then truncates toward zero: 10 dp at 480
	 * dpi gives 10 × 3.0 = 30 px, and 1.5 dp at 240 dpi gives 2.25, stored as 2.
	 */
	public static int dpToPx(final float dp, final Context context)
	{
		return (int)(dp * (context.getResources().getDisplayMetrics().densityDpi / 160.0f));
	}
	
	/**
	 * Counts every pixel into buckets keyed by its RGB channels, each rounded down to a multiple
	 * of 10, then returns the most frequent bucket as an opaque color. For pixel 0xFF7A3C1E, that
	 * is (122, 60, 30), the key is 0x783C1E, i.e. (120, 60, 30). Any exception, such as from a
	 * null bitmap, yields 0.
	 */
	@SuppressLint({ "UseSparseArrays" })
	public static int dominantColor(final Bitmap bitmap)
	{
		try
		{
			final SparseArray sparseArray = new SparseArray();
			for (int i = 0; i < bitmap.getWidth(); ++i)
			{
				for (int j = 0; j < bitmap.getHeight(); ++j)
				{
					final int pixel = bitmap.getPixel(i, j);
					// Channels are shifted out of the packed int; the alpha byte is never read, so
					// transparent pixels count like opaque ones.
					final int red = 0xFF & pixel >> 16;
					final int green = (0xFF & pixel >> 8);
					// The filter below skips a pixel only when all three channels are under 50 or
					// all are over 205, so (40, 40, 60) still counts.
					final int blue = 0xFF & pixel;
					// Skip near-black and near-white pixels
					if ((red >= 50 || green >= 50 || blue >= 50) && (red <= 205 || green <= 205 || blue <= 205))
					{
						// Group similar colors by rounding each channel down to a multiple of 10
						final int key = red / 10 * 10 << 16 | green / 10 * 10 << 8 | blue / 10 * 10;
						// A bucket seen for the first time returns null here, so it starts at 1.
						final Integer count = (Integer)sparseArray.get(key);
						if (count == null)
						{
							sparseArray.put(key, 1);
						}
						else
						{
							sparseArray.put(key, count + 1);
						}
					}
				}
			}
			int maxIndex = 0;
			// Linear scan for the largest count; strict < keeps the first of equal counts, and
			// SparseArray keeps keys sorted, so the lowest key wins a tie.
			for (int j = 1; j < sparseArray.size(); ++j)
			{
				final Integer count = (Integer)sparseArray.valueAt(j);
				if ((int)sparseArray.valueAt(maxIndex) < count)
				{
					maxIndex = j;
				}
			}
			// %06x pads the key to six hex digits, so (0, 60, 30) becomes #003c1e, and parseColor
			// gives a six-digit value full alpha.
			return Color.parseColor(String.format("#%06x", sparseArray.keyAt(maxIndex)));
		}
		catch (Exception ex)
		{
			return 0;
		}
	}
	
	/**
	 * Reads the string stored for OPT_OUT_STATUS_SETTING's key and default, parses it as JSON and
	 * uses its optOutStatus value only when optOutStatusSet is true. A null string, malformed JSON
	 * or a missing or false optOutStatusSet all fall back to the old boolean setting. With
	 * optOutStatusSet and optOutStatus both true the result wraps true; with only optOutStatus
	 * present, the old setting decides.
	 */
	public static bj loadOptOutStatus(final z settingsStore)
	{
		final String json = settingsStore.a(aM.OPT_OUT_STATUS_SETTING.a(), aM.OPT_OUT_STATUS_SETTING
				.b());
		JSONObject jsonObject;
		if (json != null)
		{
			try
			{
				jsonObject = new JSONObject(json);
			}
			catch (JSONException ex)
			{
				// A malformed string ends as null, taking the same path as no stored string.
				bo.b();
				jsonObject = null;
			}
		}
		else
		{
			jsonObject = null;
		}
		boolean optOut;
		if (jsonObject != null && jsonObject.optBoolean("optOutStatusSet", false))
		{
			optOut = jsonObject.optBoolean("optOutStatus", false);
		}
		else
		{
			// Fall back to the old setting when no status was stored
			optOut = settingsStore.c(aM.OLD_OPT_OUT_STATUS_SETTING.a(),
					aM.OLD_OPT_OUT_STATUS_SETTING.b());
		}
		return new bj(optOut);
	}
	
	/**
	 * Same parse steps as loadOptOutStatus for a caller-given key and default: a parsed object
	 * goes to the bk constructor, while a null or malformed string gets the no-argument bk, so a
	 * new non-null object is returned either way.
	 */
	public static bk loadSettingsData(final z settingsStore, final String key, final String defaultValue)
	{
		final String json = settingsStore.a(key, defaultValue);
		JSONObject jsonObject;
		if (json != null)
		{
			try
			{
				jsonObject = new JSONObject(json);
			}
			catch (JSONException ex)
			{
				bo.b();
				jsonObject = null;
			}
		}
		else
		{
			jsonObject = null;
		}
		bk settingsData;
		if (jsonObject != null)
		{
			settingsData = new bk(jsonObject);
		}
		else
		{
			settingsData = new bk();
		}
		return settingsData;
	}
	
	/**
	 * Fills a new ARGB_8888 bitmap of the source's size with color, then draws the source scaled
	 * into a box inset on each side by 15% of the width; the vertical inset also uses the width. A
	 * 200×100 source gives inset 30 and destination (30, 30, 170, 70). Any throwable is swallowed:
	 * the result is null if allocation failed, otherwise the bitmap as far as it was drawn.
	 */
	public static Bitmap drawWithBackground(final int color, final Bitmap bitmap)
	{
		Bitmap result = null;
		try
		{
			result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			final Canvas canvas = new Canvas(result);
			// Smooths the scaled draw.
			final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
			final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			final double width = bitmap.getWidth();
			final int inset = (int)(width * 0.15);
			final Rect dest = new Rect(inset, inset, -inset + bitmap.getWidth(), -inset + bitmap.getHeight());
			paint.setAntiAlias(true);
			canvas.drawColor(color);
			canvas.drawBitmap(bitmap, rect, dest, paint);
		}
		catch (Throwable t)
		{
		}
		return result;
	}
	
	/**
	 * Clears a new ARGB_8888 bitmap to transparent, paints an opaque rounded rectangle over its
	 * whole area, then draws the source with SRC_IN, which keeps source pixels only where the
	 * rectangle was painted, so the radius-sized corners stay transparent. A throwable leaves the
	 * result null or partly drawn.
	 */
	public static Bitmap roundCorners(final Bitmap bitmap, final int radius)
	{
		Bitmap result = null;
		try
		{
			result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			final Canvas canvas = new Canvas(result);
			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			final RectF rectF = new RectF(rect);
			final float cornerRadius = radius;
			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, rect, rect, paint);
		}
		catch (Throwable t)
		{
		}
		return result;
	}
	
	public static AppUtils forContext(final Context context)
	{
		return new AppUtils(context);
	}
	
	/**
	 * Invokes a public method, inherited ones included per Class.getMethod, found on o's runtime
	 * class by name and exact parameter types.
	 */
	public static Object invokeMethod(final Object o, final String name, final Class[] parameterTypes, final Object[] args)
	{
		return invokeMethodUnchecked(o, name, parameterTypes, args);
	}
	
	/**
	 * Forces access on the field and reads it from o, which is ignored for static fields; a null
	 * field returns null. ThreadDeath passes through unchanged, any other read failure is wrapped
	 * in an aJ with the cause attached, and the outer catch rethrows everything through
	 * sneakyThrow so no throws clause is needed.
	 */
	public static Object getFieldValue(final Field field, final Object o)
	{
		try
		{
			Object value = null;
			if (field != null)
			{
				field.setAccessible(true);
				try
				{
					value = field.get(o);
				}
				catch (ThreadDeath threadDeath)
				{
					throw threadDeath;
				}
				catch (Throwable t)
				{
					throw new aJ("Unable to get value of field", t);
				}
			}
			return value;
		}
		catch (Throwable t)
		{
			throw sneakyThrow(t);
		}
	}
	
	public static synchronized boolean isEnabled()
	{
		return false;
	}
	
	/**
	 * Turns the whole seconds between date and now into the largest fitting unit: under 60 gives
	 * Just Now, then minutes below an hour, hours below a day, days below 2629743 s, 30-day months
	 * below 365 days, and 365-day years beyond. For 5400 s, 5400 / 3600 = 1 gives 1 hour ago in
	 * LONG, singular, or 1h ago in SHORT. A timeFormat other than LONG or SHORT falls through to
	 * null.
	 */
	public static String timeAgo(final Date date, final TimeFormat timeFormat)
	{
		final long seconds = (new Date().getTime() - date.getTime()) / 1000L;
		if (seconds < 1L)
		{
			return "Never";
		}
		if (seconds < 60L)
		{
			return "Just Now";
		}
		if (seconds < 3600L)
		{
			final int minutes = Math.round(seconds / 60L);
			if (timeFormat == TimeFormat.LONG)
			{
				if (minutes == 1)
				{
					return minutes + " minute ago";
				}
				return minutes + " minutes ago";
			}
			else if (timeFormat == TimeFormat.SHORT)
			{
				return minutes + "m ago";
			}
		}
		else
		{
			if (seconds < 86400L)
			{
				final int hours = (int)Math.round(Math.floor(seconds / 60L / 60L));
				if (timeFormat == TimeFormat.LONG)
				{
					if (hours == 1)
					{
						return hours + " hour ago";
					}
					return hours + " hours ago";
				}
				else if (timeFormat == TimeFormat.SHORT)
				{
					return hours + "h ago";
				}
			}
			else if (seconds < 2629743L)
			{
				final int days = (int)Math.round(Math.floor(seconds / 60L / 60L / 24L));
				if (timeFormat == TimeFormat.LONG)
				{
					if (days == 1)
					{
						return days + " day ago";
					}
					return days + " days ago";
				}
				else if (timeFormat == TimeFormat.SHORT)
				{
					return days + "d ago";
				}
			}
			else if (seconds < 31536000L)
			{
				// At 40 days, 3456000 / 2592000 = 1 gives 1 month ago; at 364 days the result is
				// 12 months.
				final int months = (int)Math.round(Math.floor(seconds / 60L / 60L / 24L / 30L));
				if (timeFormat == TimeFormat.LONG)
				{
					if (months == 1)
					{
						return months + " month ago";
					}
					return months + " months ago";
				}
				else if (timeFormat == TimeFormat.SHORT)
				{
					return months + " mo ago";
				}
			}
			else
			{
				final int years = (int)Math.round(Math.floor(seconds / 60L / 60L / 24L / 365L));
				if (timeFormat == TimeFormat.LONG)
				{
					if (years == 1)
					{
						return years + " year ago";
					}
					return years + " years ago";
				}
				else if (timeFormat == TimeFormat.SHORT)
				{
					return years + " y ago";
				}
			}
		}
		return null;
	}
	
	public static Constructor findConstructor(final String className, final String[] parameterTypeNames) throws ClassNotFoundException
	{
		final Constructor[] declaredConstructors = Class.forName(className).getDeclaredConstructors();
		for (int i = 0; i < declaredConstructors.length; ++i)
		{
			final Class[] parameterTypes = declaredConstructors[i].getParameterTypes();
			boolean matches;
			if (parameterTypes.length == parameterTypeNames.length)
			{
				matches = true;
				for (int j = 0; j < parameterTypes.length; ++j)
				{
					if (!parameterTypes[j].getName().equals(parameterTypeNames[j]))
					{
						matches = false;
						break;
					}
				}
			}
			else
			{
				matches = false;
			}
			if (matches)
			{
				return declaredConstructors[i];
			}
		}
		return null;
	}
	
	/**
	 * Looks only at fields declared by clazz itself, not superclasses, and accepts any whose type
	 * is fieldType or a subtype. Exactly one match is required: a second throws aJ naming both
	 * fields, none throws aJ naming the type. The field is made accessible before returning, so
	 * private fields can then be read with getFieldValue.
	 */
	public static Field findFieldOfType(final Class clazz, final Class fieldType) throws aJ
	{
		final Field[] declaredFields = clazz.getDeclaredFields();
		Field field = null;
		for (int i = 0; i < declaredFields.length; ++i)
		{
			if (fieldType.isAssignableFrom(declaredFields[i].getType()))
			{
				if (field != null)
				{
					throw new aJ("Field is ambiguous: " + field.getName() + ", " + declaredFields[i].getName());
				}
				field = declaredFields[i];
			}
		}
		if (field == null)
		{
			throw new aJ("Could not find field matching type: " + fieldType.getName());
		}
		field.setAccessible(true);
		return field;
	}
	
	/**
	 * Deletes a file or whole directory tree only when its absolute path contains the marker
	 * string checked below; children go first because File.delete removes only empty directories.
	 */
	public static void deleteCrittercismFiles(final File file)
	{
		if (file.getAbsolutePath().contains("com.crittercism"))
		{
			if (file.isDirectory())
			{
				File[] listFiles;
				for (int length = (listFiles = file.listFiles()).length, i = 0; i < length; ++i)
				{
					final File child = listFiles[i];
					deleteCrittercismFiles(child);
				}
			}
			file.delete();
		}
	}
	
	public static void logDeprecatedAttr(final String oldAttr, final String newAttr)
	{
		final StringBuilder message = new StringBuilder("You're using the deprecated ").append(oldAttr)
				.append(" attr, please switch over to ").append(newAttr);
	}
	
	/**
	 * Null entries are skipped; every other element has its access checks turned off.
	 */
	public static void makeAccessible(final AccessibleObject[] array)
	{
		for (int i = 0; i < array.length; ++i)
		{
			final AccessibleObject accessibleObject = array[i];
			if (accessibleObject != null)
			{
				accessibleObject.setAccessible(true);
			}
		}
	}
	
	/**
	 * Acts on the cell's channel. An unsubscribed channel is added to the playlist, the activity
	 * is finished and true is returned. A subscribed one is removed only while the playlist holds
	 * more than five: with six, removal leaves five; with five or fewer, a dialog explains the
	 * limit and false is returned. After removal the cell is refreshed and a popup with duration
	 * 2500 shows the channel name followed by the removed text. A null activity skips only the UI
	 * steps.
	 */
	public static boolean removeChannelWithPrompt(final Activity activity, final AddChannelCellView addChannelCellView)
	{
		final Channel channel = addChannelCellView.getBundle();
		if (!channel.isSubscribed())
		{
			MainActivity.getChannelPlaylist().add(channel);
			if (activity != null)
			{
				activity.finish();
			}
			return true;
		}
		final ChannelList channelPlaylist = MainActivity.getChannelPlaylist();
		// At least 5 channels must remain
		if (channelPlaylist.getCount() <= 5)
		{
			if (activity != null)
			{
				new MessageDialog(activity).setPositiveButton(activity.getBaseContext().getString(R.string.ok), new MinChannelsOkListener()).setMessage(activity.getBaseContext().getString(R.string.add_channel_min_5_channels)).setTitle(R.string.add_channel_remove_channels_disabled).show();
			}
			return false;
		}
		channelPlaylist.remove(channel);
		addChannelCellView.refresh();
		if (activity != null)
		{
			final NotificationPopup notificationPopup = new NotificationPopup(activity.getBaseContext());
			notificationPopup.setText(channel.getName() + activity.getBaseContext().getString(R.string.add_channel_channel_removed));
			notificationPopup.setDuration(2500);
			notificationPopup.show(addChannelCellView.getRootView());
		}
		return true;
	}
	
	/**
	 * Inverse of dpToPx: 30 px at 480 dpi gives 30 / 3.0 = 10 dp, with any fraction truncated.
	 */
	public static int pxToDp(final float px, final Context context)
	{
		return (int)(px / (context.getResources().getDisplayMetrics().densityDpi / 160.0f));
	}
	
	private static Object invokeMethodUnchecked(final Object o, final String name, final Class[] parameterTypes,
			final Object[] args)
	{
		try
		{
			Class<?> forName;
			if (o == null)
			{
				forName = Class.forName(null);
			}
			else
			{
				forName = o.getClass();
			}
			return forName.getMethod(name, parameterTypes).invoke(o, args);
		}
		catch (NoSuchMethodException ex)
		{
			// Each reflective checked exception becomes a RuntimeException carrying the original
			// as cause; for InvocationTargetException the called method's own exception sits one
			// level deeper.
			throw new RuntimeException(ex);
		}
		catch (IllegalAccessException ex2)
		{
			throw new RuntimeException(ex2);
		}
		catch (InvocationTargetException ex3)
		{
			throw new RuntimeException(ex3);
		}
		catch (ClassNotFoundException ex4)
		{
			throw new RuntimeException(ex4);
		}
	}

	/**
	 * Shows at most one yes/no prompt offering automatic video sharing, covering each network
	 * whose account is linked and whose shown-flag is not yet set in the private preferences file.
	 * With both accounts linked and neither flag set, the combined message is used; with one flag
	 * already set, only the other network is offered. Flags are stored before the dialog appears,
	 * so an offered network is not offered again even if the prompt is dismissed. Every path
	 * returns false.
	 */
	public static boolean showSocialShareDialogs()
	{
		Activity activity = (Activity) MainActivity.getActiveRegistry();

		final SharedPreferences sp = activity.getSharedPreferences("com.vodio.automaticSocialNetworkShareVideo", Context.MODE_PRIVATE);
		final String TWITTER_EVER = "TWITTER_DAILOG_DID_SHOW";
		final String FACEBOOK_EVER = "FACEBOOK_DAILOG_DID_SHOW";

		Account twitterAccount = MainActivity.findAccount(AccountType.ACCOUNT_TYPE_TWITTER);
		Account facebookAccount = MainActivity.findAccount(AccountType.ACCOUNT_TYPE_FACEBOOK);

		boolean showTwitterDialog = twitterAccount != null ? !sp.getBoolean(TWITTER_EVER, false) : false;
		boolean showFacebookDialog = facebookAccount != null ? !sp.getBoolean(FACEBOOK_EVER, false) : false;

		String msg = null;
		if (showFacebookDialog && showTwitterDialog)
			msg = activity.getString(R.string.auto_social_video_share_facebook_and_twitter);
		else if (showFacebookDialog)
			msg = activity.getString(R.string.auto_social_video_share_facebook);
		else if (showTwitterDialog)
			msg = activity.getString(R.string.auto_social_video_share_twitter);

		if (msg != null)
		{
			SharedPreferences.Editor e = sp.edit();

			if( showFacebookDialog ) {
				e.putBoolean(FACEBOOK_EVER, showFacebookDialog);
			}

			if( showTwitterDialog ) {
				e.putBoolean(TWITTER_EVER, showTwitterDialog);
			}

			// commit writes synchronously, so the flags are on disk before the dialog shows.
			e.commit();

			// The confirm listener receives both flags, i.e. exactly the networks this prompt
			// offered.
			new MessageDialog(activity)
					.setNegativeButton(activity.getBaseContext().getString(R.string.no),
							new ShareCancelListener())
					.setPositiveButton(activity.getBaseContext().getString(R.string.yes),
							new ShareConfirmListener(showFacebookDialog, showTwitterDialog)).setMessage(msg)
					.show();
		}
        return false;
	}

	public final int getMaxActionButtons()
	{
		return this.context.getResources()
				.getInteger(R.integer.abc_max_action_buttons);
	}

	/**
	 * Display width in pixels halved by integer division: 1080 and 1081 both give 540.
	 */
	public final int getHalfScreenWidth()
	{
		return this.context.getResources()
				.getDisplayMetrics()
				.widthPixels / 2;
	}

	public final boolean hasEmbeddedTabs()
	{
		return this.context.getResources()
				.getBoolean(R.bool.abc_action_bar_embed_tabs_pre_jb);
	}

	/**
	 * Reads index 0 of the attributes styled by actionBarStyle as a layout dimension, defaulting
	 * to 0. When hasEmbeddedTabs is false the height is capped at
	 * abc_action_bar_stacked_max_height, so 56 px against a 48 px cap gives 48. The TypedArray is
	 * recycled only after its last read, since it must not be used once recycled.
	 */
	public final int getActionBarHeight()
	{
		TypedArray val = this.context.obtainStyledAttributes(null, android.support.v7.a.a_2.a,
				R.attr.actionBarStyle, 0);
		int actionBarHeight = val.getLayoutDimension(0, 0);
		Resources res = this.context.getResources();

		if (!hasEmbeddedTabs())
		{
			// Without embedded tabs, cap the height at the stacked maximum.
			int stackedHeight = res.getDimensionPixelSize(
					R.dimen.abc_action_bar_stacked_max_height);

			actionBarHeight = Math.min(actionBarHeight, stackedHeight);
		}
		val.recycle();

		return actionBarHeight;
	}

	/**
	 * True when the app's target SDK is 13 or lower, false from 14 up.
	 */
	public final boolean targetsOldSdk()
	{
		return this.context.getApplicationInfo()
				.targetSdkVersion < 14;
	}

	public final int getTabMaxWidth()
	{
		Resources res = this.context.getResources();
		return res.getDimensionPixelSize(
				R.dimen.abc_action_bar_stacked_tab_max_width);
	}

	// Rethrows a checked exception without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T
	{
		// Type erasure makes this cast unchecked, so nothing is checked or converted at run time
		// and the original throwable leaves unchanged; the RuntimeException return type only lets
		// callers write throw sneakyThrow(t).
		throw (T) thrown;
	}
}
