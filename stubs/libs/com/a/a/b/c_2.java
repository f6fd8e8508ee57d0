/* Obfuscated name of Universal Image Loader 1.9.5 DisplayImageOptions and its Builder, handed on to the served library. */
package com.a.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class c_2 {
	final DisplayImageOptions real;

	c_2(DisplayImageOptions real) {
		this.real = real;
	}

	public static class a {
		private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

		public a b(int imageRes) {
			builder.showImageOnLoading(imageRes);
			return this;
		}

		public a c(int imageRes) {
			builder.showImageForEmptyUri(imageRes);
			return this;
		}

		public a d(int imageRes) {
			builder.showImageOnFail(imageRes);
			return this;
		}

		public a b(boolean cacheInMemory) {
			builder.cacheInMemory(cacheInMemory);
			return this;
		}

		public a d(boolean cacheOnDisk) {
			builder.cacheOnDisk(cacheOnDisk);
			return this;
		}

		public a e(boolean considerExifParams) {
			builder.considerExifParams(considerExifParams);
			return this;
		}

		public a a(com.a.a.b.c.a displayer) {
			builder.displayer(displayer.real);
			return this;
		}

		public c_2 d() {
			return new c_2(builder.build());
		}
	}
}
