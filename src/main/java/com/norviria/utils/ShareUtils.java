package com.norviria.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Hands text or a picture to Android's share sheet.
 */
public class ShareUtils {
	private static final ShareUtils INSTANCE = new ShareUtils();

	public static ShareUtils getInstance() {
		return INSTANCE;
	}

	/** The share sheet needs no set-up; kept for the callers that prepare one. */
	public void configPlatforms(Activity activity) {
	}

	public void showShare(Activity activity, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(intent, "分享"));
	}

	/**
	 * Shares the picture at imagePath with title as its text; without a picture, the title alone.
	 */
	public void showShareWithImage(Activity activity, String title, String imagePath) {
		if (imagePath == null || !new File(imagePath).exists()) {
			showShare(activity, title);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/jpeg");
		intent.putExtra(Intent.EXTRA_TEXT, title);
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		activity.startActivity(Intent.createChooser(intent, "分享"));
	}
}
