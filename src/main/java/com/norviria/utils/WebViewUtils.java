package com.norviria.utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sets a WebView up to show pages in itself, with JavaScript on.
 */
public class WebViewUtils {
	public static void init(WebView webView) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
	}
}
