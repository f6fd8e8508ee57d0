package com.norviria.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norviria.model.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user, kept as JSON under User_info in prefs Uxue; logout stores "".
 */
public class UserUtil {
	private static final String PREFS = "Uxue";
	private static final String USER_INFO = "User_info";
	/** Set by WelcomeActivity once the first-run guide has been shown. */
	private static final String WELCOME_SHOWN = "Welcome_shown";

	private static String userJson(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(USER_INFO, "");
	}

	/**
	 * The stored user, or null when nobody is logged in or the stored text is not a user.
	 */
	public static User getUserObj(Context context) {
		String json = userJson(context);
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return new Gson().fromJson(json, User.class);
		} catch (JsonSyntaxException e) {
			return null;
		}
	}

	/**
	 * One field of the stored user, or "" when it is missing.
	 */
	public static String getUserValue(Context context, String key) {
		try {
			return new JSONObject(userJson(context)).optString(key, "");
		} catch (JSONException e) {
			return "";
		}
	}

	public static boolean checkUserLogin(Context context) {
		return getUserObj(context) != null;
	}

	public static void saveUserInfo(Context context, User user) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString(USER_INFO, new Gson().toJson(user)).commit();
	}

	/**
	 * True until WelcomeActivity has been shown once.
	 */
	public static boolean isWelcome(Context context) {
		return !context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(WELCOME_SHOWN, false);
	}

	public static void setWelcomeShown(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
		editor.putBoolean(WELCOME_SHOWN, true).commit();
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
