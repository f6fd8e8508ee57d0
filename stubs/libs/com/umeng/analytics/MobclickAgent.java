/* Stand-in for the Umeng SDK (closed, not served by any registry): analytics is off here, every call does nothing. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onKillProcess(Context context) {
	}

	public static void setDebugMode(boolean debug) {
	}
}
