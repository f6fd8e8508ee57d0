/*
 * Broadcasts the launcher's install-shortcut intent, naming the shortcut after the app's label and
 * opening clazz through ACTION_MAIN.
 */
package com.norviria.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Puts a shortcut with a number in its name on the launcher.
 */
public class AppShortCutUtil {
	public static boolean addNumShortCut(Context context, Class<?> clazz, boolean isShowNum, String num,
			boolean isStroke) {
		Intent launch = new Intent(context, clazz).setAction(Intent.ACTION_MAIN);
		String name = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// With isShowNum set, the number is added in brackets; for example, the label "App" with
		// num "3" gives "App(3)".
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, isShowNum ? name + "(" + num + ")" : name);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		context.sendBroadcast(shortcut);
		// The result is true whenever the broadcast is sent; it does not report whether a launcher
		// added the shortcut.
		return true;
	}
}
