/* Obfuscated name of Universal Image Loader 1.9.5 RoundedBitmapDisplayer, handed on to the served library. */
package com.a.a.b.c;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class c extends a {
	public c(int cornerRadiusPixels) {
		super(new RoundedBitmapDisplayer(cornerRadiusPixels));
	}
}
