package com.norviria.ui;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
