/* Obfuscated name of Universal Image Loader 1.9.5 FileNameGenerator, handed on to the served library. */
package com.a.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

public abstract class a {
	public final FileNameGenerator real;

	protected a(FileNameGenerator real) {
		this.real = real;
	}
}
