/* Obfuscated name of Universal Image Loader 1.9.5 BitmapDisplayer, handed on to the served library. */
package com.a.a.b.c;

import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public abstract class a {
	public final BitmapDisplayer real;

	protected a(BitmapDisplayer real) {
		this.real = real;
	}
}
