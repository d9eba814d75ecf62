/*
 * Keeps the app's small settings in one private preferences file, and reads a few values from the
 * manifest meta-data. The settings are a tab feed id, a first-run flag, a remember flag, and a
 * user and a pass string, each with its own static getter and setter. Every call reopens the same
 * file by name, so all methods see one shared store. Every setter writes with commit(). Three
 * tracking checks build on the meta-data readers, and two further helpers report the version name
 * and whether a network is active.
 */
package com.bridavio.fmlink;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

public final class SharedPreferencesHelper {
	
	private static final String LOG_TAG = "SharedPreferencesHelper";	
	/**
	 * Every preference method opens the file under this name, so renaming it would leave values
	 * saved under the old name unread.
	 */
	private static final String PREFS_FILE_NAME = "AppPreferences";
	private static final String PREF_TAB_FEED_KEY = "tabFeed";
	public static final String FIRSTTime = "FIRSTTime";
	
	private static final String USER = "user";
	private static final String PASS = "pass";
	public static final String REMEMBER = "remember";
	
	/**
	 * The three dialog ids are 0, 1 and 2, all distinct; CHANNEL_SUBMENU_GROUP also holds 0 but is
	 * a separate kind of id.
	 */
	public static final int CHANNEL_SUBMENU_GROUP = 0;		
	public static final int DIALOG_ABOUT = 0;	
	public static final int DIALOG_NO_CONNECTION = 1;
	public static final int DIALOG_UPDATE_PROGRESS = 2;
	
	/**
	 * Returns defaultTabFeedId until setPrefTabFeedId has stored a value under PREF_TAB_FEED_KEY.
	 */
	public static long getPrefTabFeedId(Context ctx, long defaultTabFeedId) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Activity.MODE_PRIVATE);
		return prefs.getLong(PREF_TAB_FEED_KEY, defaultTabFeedId);
	}
		
	public static void setPrefTabFeedId(Context ctx, long feedId) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Activity.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putLong(PREF_TAB_FEED_KEY, feedId);
		// commit() writes synchronously, so the new value is on disk when this method returns.
		editor.commit();
	}
	
	public static boolean getFirstTime(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Activity.MODE_PRIVATE);
		// Defaults to true, so a fresh install counts as a first run until setFirstTime(ctx,
		// false) is stored.
		return prefs.getBoolean(FIRSTTime, true);
	}
	
	public static void setFirstTime(Context ctx, boolean flag) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Activity.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putBoolean(FIRSTTime, flag);
		editor.commit();
	}
	
	public static int getSplashDuration(Context ctx) {
		// This value is kept only when the package lookup throws; if the lookup succeeds but the
		// key is absent, Bundle.getInt gives 0 instead.
		int splashScreenDuration = 2000;
		
		try {
			// GET_META_DATA is needed for ai.metaData to be filled in; without it the bundle comes
			// back null.
			ApplicationInfo ai =ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);			
			Bundle aBundle = ai.metaData;
			splashScreenDuration = aBundle.getInt("splash_screen_duration");
		} catch (NameNotFoundException nnfe) {
			Log.e(LOG_TAG, "", nnfe);
		}
		
		return splashScreenDuration;
	}
	
	public static String getFlurryAnalyticsApiKey(Context ctx) {	
		// Stays null when the lookup fails or the meta-data has no such key, and
		// trackFlurryAnalytics relies on that.
		String flurryAnalyticsApiKey = null;
		
		try {
			ApplicationInfo ai =ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);			
			Bundle aBundle = ai.metaData;
			flurryAnalyticsApiKey = aBundle.getString("FLURRY_API_KEY");
		} catch (NameNotFoundException nnfe) {
			Log.e(LOG_TAG, "", nnfe);
		}
		
		return flurryAnalyticsApiKey;
	}
	
	public static String getGoogleAnalyticsProfileId(Context ctx) {	
		String googleAnalyticsProfileId = null;
		
		try {
			ApplicationInfo ai =ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);			
			Bundle aBundle = ai.metaData;
			googleAnalyticsProfileId = aBundle.getString("GOOGLE_ANALYTICS_PROFILE_ID");
		} catch (NameNotFoundException nnfe) {
			Log.e(LOG_TAG, "", nnfe);
		}
		
		return googleAnalyticsProfileId;
	}	
	
	public static String getMobclixApplicationId(Context ctx) {	
		String mobclixApplicationId = null;
		
		try {
			ApplicationInfo ai =ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);			
			Bundle aBundle = ai.metaData;
			mobclixApplicationId = aBundle.getString("com.mobclix.APPLICATION_ID");
		} catch (NameNotFoundException nnfe) {
			Log.e(LOG_TAG, "", nnfe);
		}
		
		return mobclixApplicationId;
	}
	
	public static boolean trackFlurryAnalytics(Context ctx) {
		String flurryKey = getFlurryAnalyticsApiKey(ctx);
		// Tracking is on only when a key exists and differs, ignoring case, from the fixed string
		// here, so leaving that string in the manifest turns tracking off.
		return flurryKey != null && !flurryKey.equalsIgnoreCase("xxxxxxxxxxxxxxxxxxxx");
	}
	
	public static boolean trackGoogleAnalytics(Context ctx) {
		String profileKey = getGoogleAnalyticsProfileId(ctx);
		// Same rule as trackFlurryAnalytics, with the profile id compared against its own fixed
		// string.
		return profileKey != null && !profileKey.equalsIgnoreCase("UA-xxxxx-xx");
	}
	
	public static boolean getRemember(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Activity.MODE_PRIVATE);
		// Defaults to true, so remembering is on until setRemember(ctx, false) is stored.
		return prefs.getBoolean(REMEMBER, true);
	}
	
	public static void setRemember(Context ctx, boolean flag) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Activity.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putBoolean(REMEMBER, flag);
		editor.commit();
	}
	
	public static String getUser(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Activity.MODE_PRIVATE);
		// Returns the empty string, never null, when no user has been saved; getPass behaves the
		// same way.
		return prefs.getString(USER, "");
	}
	
	public static void setUser(Context ctx, String user) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Activity.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putString(USER, user);
		editor.commit();
	}

	public static String getPass(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Activity.MODE_PRIVATE);
		return prefs.getString(PASS, "");
	}
	
	public static void setPass(Context ctx, String pass) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Activity.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putString(PASS, pass);
		editor.commit();
	}

	public static boolean trackMobclixSession(Context ctx) {		
		String mobclixAppId = getMobclixApplicationId(ctx);
		// Same rule as the other tracking checks: the id must be present and differ, ignoring
		// case, from the fixed string.
		return mobclixAppId != null && !mobclixAppId.equalsIgnoreCase("xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx");
	}
	
	public static CharSequence getVersionName(Context ctx) {
		// Returned unchanged if the package lookup throws.
		CharSequence version_name = "";			
		
		try {
			// Flag 0 asks for no extra package details; only versionName is read.
			PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			version_name = packageInfo.versionName;
		} catch (NameNotFoundException nnfe) {
			Log.e(LOG_TAG, "", nnfe);
		}
		
		return version_name;
	}
	
	public static boolean isOnline(Context ctx) {
		ConnectivityManager cm = 
			(ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, and that case falls through
		// to false; a network still connecting counts as online.
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null) {
			return ni.isConnectedOrConnecting();
		}
		return false;
	}

}
