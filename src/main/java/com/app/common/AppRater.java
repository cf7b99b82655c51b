/*
 * Decides when to show the rate screen and the +1 screen from launch counts and elapsed days kept
 * in SharedPreferences, and records the user's answers so the rate prompt stops. promptIfDue and
 * checkPlusOne each keep their own counter and first-launch time in separate preference files. The
 * answer helpers write "rateclicked" or "dontshow" to the ".appirater" file through prefsEditor,
 * and that is the file promptIfDue checks. Test-mode resource booleans skip all counting and show
 * the screen on every call.
 */
package com.app.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.activities.FeedbackActivity;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.PlusOneActivity;
import com.app.vodioapp.ui.activities.RateActivity;

public final class AppRater {
	
	/**
	 * Set once checkPlusOne has shown its screen or found it suppressed. It is static and never
	 * stored, so it lasts only until the process ends.
	 */
	private static boolean plusOneFinished = false;

	public static void promptIfDue(Context context) {
		boolean testMode = context.getResources().getBoolean(R.bool.appirator_test_mode);
		SharedPreferences sharedPrefs =  context.getSharedPreferences(context.getPackageName() + ".appirater", Context.MODE_PRIVATE); 
		// Outside test mode either flag ends prompting for good, and the counter is not updated
		// after that.
		if (!testMode && (sharedPrefs.getBoolean("dontshow", false) || sharedPrefs.getBoolean("rateclicked", false))) { 
			return; 
		}
		SharedPreferences.Editor editor = sharedPrefs.edit();
		if (testMode) {
			showRateScreen(context);
		} else {
			// Increment launch counter. 
			long launch_count = sharedPrefs.getLong("launch_count", 0); 
			
			// Get date of first launch.
			long date_firstLaunch = sharedPrefs.getLong("date_firstlaunch", 0); 
			long date_reminder_pressed = sharedPrefs.getLong("date_reminder_pressed", 0);
			
			try {
				int version_code = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
				int last_version_code = sharedPrefs.getInt("versioncode", 0);
				// A new versionCode, or a first run where the stored value defaults to 0, restarts
				// the count. The first-launch time is not reset, so the day wait still counts from
				// the very first launch.
				if (last_version_code != version_code) //if version changed, then reset launch count
				{
					launch_count = 0;
				}
				editor.putInt("versioncode", version_code);
			}
			catch (Exception e) {
			}
			
			// The count is written whether or not a screen is shown, so every call counts as one
			// launch.
			long new_launch_count = launch_count + 1;
			editor.putLong("launch_count", new_launch_count); 
			
			// Set first launch date
			if(date_firstLaunch == 0) { 
				date_firstLaunch = System.currentTimeMillis(); 
				editor.putLong("date_firstlaunch", date_firstLaunch); 
			} 
			
			// Wait for enough launches and days before opening
			if(new_launch_count >= context.getResources().getInteger(R.integer.appirator_launches_until_prompt)) { 
				// Example: with 3 days configured and a first launch at time T, the screen shows
				// only once the clock reaches T + 259,200,000 ms. The final 1000L carries the
				// product into long.
				if (System.currentTimeMillis() >= date_firstLaunch +  
						(context.getResources().getInteger(R.integer.appirator_days_until_prompt) * 24 * 60 * 60 * 1000L)){ 
					// A reminder time of 0 means none was recorded. Otherwise the screen also
					// waits days_before_reminding after it. Nothing in this class writes that key.
					if (date_reminder_pressed == 0) {
						showRateScreen(context);
					} else {
						if (System.currentTimeMillis() >= date_reminder_pressed +  
								(context.getResources().getInteger(R.integer.appirator_days_before_reminding) * 24 * 60 * 60 * 1000L)) {
							showRateScreen(context);
						}
					}
				}
			}
			editor.commit(); 	
		}
	}
	
	public static void handleRatingChoice(Context context, int rating) {
		// Ratings 1 to 3 open feedback. Any other value, such as 4, 5, 0 or a negative, opens the
		// market page instead.
		boolean lowRating = rating > 0 && rating < 4;
		if (lowRating) {
			Intent intent = new Intent(context, FeedbackActivity.class);
			intent.putExtra("after_rate", true);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			// Both branches set "rateclicked" in the ".appirater" file (the market branch does it
			// in openMarketRating), which stops promptIfDue.
			SharedPreferences.Editor sdkEditor = prefsEditor(context);
			if (sdkEditor != null)
			{
				sdkEditor.putBoolean("rateclicked", true);
				sdkEditor.commit();
			}
		} else {
			openMarketRating(context);
		}
	}
	
	/**
	 * Returns true only when this call started the +1 screen.
	 */
	public static boolean checkPlusOne(Context context) {
		if (plusOneFinished) {
			return false;
		}
		boolean testMode = context.getResources().getBoolean(R.bool.appirator_test_mode_gplus);
		boolean plusOneShown = false;
        SharedPreferences sharedPrefs =  context.getSharedPreferences(context.getPackageName() + ".+1", Context.MODE_PRIVATE);
        // Reads the ".+1" file, not the rate file, so rate answers and suppressPrompt do not
        // affect the +1 prompt.
        if ( !testMode && (sharedPrefs.getBoolean("dontshow", false) || sharedPrefs.getBoolean("rateclicked", false)))  { 
        	plusOneFinished = true;
            return plusOneShown; 
        }
		SharedPreferences.Editor editor = sharedPrefs.edit();
		
		if (testMode) {
			showPlusOneScreen(context);
			plusOneShown = true;
		} else {
			
			// Increment launch counter. 
			long launch_count = sharedPrefs.getLong("launch_count", 0); 
			
			// Get date of first launch.
			long date_firstLaunch = sharedPrefs.getLong("date_firstlaunch", 0); 
			
			long new_launch_count = launch_count + 1;
			editor.putLong("launch_count", new_launch_count); 
			
			// Set first launch date
			if(date_firstLaunch == 0) { 
				date_firstLaunch = System.currentTimeMillis(); 
				editor.putLong("date_firstlaunch", date_firstLaunch); 
			} 
			
			// Wait for enough viewed videos and days before opening
			if(new_launch_count >= context.getResources().getInteger(R.integer.appirator_video_viewed_until_prompt)) { 
				if (System.currentTimeMillis() >= date_firstLaunch +  
						(context.getResources().getInteger(R.integer.appirator_days_until_prompt_gplus) * 24 * 60 * 60 * 1000L)){ 
					showPlusOneScreen(context);
					// Storing "dontshow" and setting the static flag limits the +1 screen to one
					// showing outside test mode.
					editor.putBoolean("dontshow", true);
					plusOneShown = true;
					plusOneFinished = true;
				}
			}
			editor.commit(); 
		}
		
		return plusOneShown;
	}

	public static void suppressPrompt(Context context) {
		SharedPreferences.Editor sdkEditor = prefsEditor(context);
		if (sdkEditor != null)
		{
			sdkEditor.putBoolean("dontshow", true);
			sdkEditor.commit();
		}
	}
	
	public static void openMarketRating(Context context) {
		MainActivity.dismissPopups();
		String marketUrl = context.getString(R.string.appirator_market_url);
		// The package name fills the placeholder in the market URL format resource.
		String url = String.format(marketUrl, context.getPackageName());
		Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// FLAG_ACTIVITY_NEW_TASK lets the start succeed when the context is not an Activity.
		in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(in);
		SharedPreferences.Editor sdkEditor = prefsEditor(context);
		if (sdkEditor != null)
		{
			sdkEditor.putBoolean("rateclicked", true);
			sdkEditor.commit();
		}
	}
	
	/**
	 * Opens the same ".appirater" file that promptIfDue reads, so whatever the helpers write here
	 * controls the rate prompt.
	 */
	private static SharedPreferences.Editor prefsEditor(Context context) {
		
		SharedPreferences prefs =  
			context.getSharedPreferences(context.getPackageName() + ".appirater", Context.MODE_PRIVATE); 

		return prefs.edit();
	}
	
	private static void showRateScreen(Context context) {
		// Closes MainActivity's drawer before launching the rate screen in a new task.
		MainActivity.getInstance().closeDrawer();
		Intent in = new Intent(context, RateActivity.class);
		in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(in);
	}
	
	private static void showPlusOneScreen(Context context) {
		MainActivity.getInstance().closeDrawer();
		Intent in = new Intent(context, PlusOneActivity.class);
		in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(in);
	}
}
