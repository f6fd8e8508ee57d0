package com.norviria.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that register in onCreate, so leaving the app finishes them all.
 */
public class ActivityKiller {
	private static final ActivityKiller INSTANCE = new ActivityKiller();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static ActivityKiller getInstance() {
		return INSTANCE;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * Finishes every registered screen that is still open.
	 */
	public void exitKeepingAliveActivity() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
