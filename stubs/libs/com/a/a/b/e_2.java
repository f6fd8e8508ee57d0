/* Obfuscated name of Universal Image Loader 1.9.5 ImageLoaderConfiguration and its Builder, handed on to the served library. */
package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class e_2 {
	final ImageLoaderConfiguration real;

	e_2(ImageLoaderConfiguration real) {
		this.real = real;
	}

	public static class a {
		private final ImageLoaderConfiguration.Builder builder;

		public a(Context context) {
			builder = new ImageLoaderConfiguration.Builder(context);
		}

		public a b(int threadPriority) {
			builder.threadPriority(threadPriority);
			return this;
		}

		public a a() {
			builder.denyCacheImageMultipleSizesInMemory();
			return this;
		}

		public a b(com.a.a.a.a.b.a fileNameGenerator) {
			builder.diskCacheFileNameGenerator(fileNameGenerator.real);
			return this;
		}

		public a f(int diskCacheSize) {
			builder.diskCacheSize(diskCacheSize);
			return this;
		}

		public a a(com.a.a.b.a.g type) {
			builder.tasksProcessingOrder(type.real);
			return this;
		}

		public a b() {
			builder.writeDebugLogs();
			return this;
		}

		public e_2 c() {
			return new e_2(builder.build());
		}
	}
}
