/* Obfuscated name of Universal Image Loader 1.9.5 FadeInBitmapDisplayer, handed on to the served library. */
package com.a.a.b.c;

import android.view.View;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class b {
	public static void a(View imageView, int durationMillis) {
		FadeInBitmapDisplayer.animate(imageView, durationMillis);
	}
}
