/* Obfuscated name of Universal Image Loader 1.9.5 Md5FileNameGenerator, handed on to the served library. */
package com.a.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c extends a {
	public c() {
		super(new Md5FileNameGenerator());
	}
}
