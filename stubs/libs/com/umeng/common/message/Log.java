/* Stand-in for the Umeng SDK (closed, not served by any registry): its logger, handed on to Android's log. */
package com.umeng.common.message;

public class Log {
	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, String.valueOf(msg));
	}
}
