/* Obfuscated name of Universal Image Loader 1.9.5 SimpleBitmapDisplayer, handed on to the served library. */
package com.a.a.b.c;

import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class e extends a {
	public e() {
		super(new SimpleBitmapDisplayer());
	}
}
