/* Obfuscated name of Universal Image Loader 1.9.5 ImageLoader, handed on to the served library. */
package com.a.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class d_2 {
	private static final d_2 INSTANCE = new d_2();

	public static d_2 a() {
		return INSTANCE;
	}

	public void a(e_2 configuration) {
		ImageLoader.getInstance().init(configuration.real);
	}

	public void a(String uri, ImageView imageView, c_2 options) {
		ImageLoader.getInstance().displayImage(uri, imageView, options.real);
	}
}
