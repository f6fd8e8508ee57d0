/* Stand-in for the Umeng SDK (closed, not served by any registry): the device's push tags, kept on the device. */
package com.umeng.message.tag;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class TagManager {
	private final Set<String> tags = new LinkedHashSet<String>();

	public static class Result {
		private final String text;

		Result(Set<String> tags) {
			text = "tags=" + tags;
		}

		@Override
		public String toString() {
			return text;
		}
	}

	public synchronized Result reset() {
		tags.clear();
		return new Result(tags);
	}

	public synchronized Result add(String... newTags) {
		tags.addAll(Arrays.asList(newTags));
		return new Result(tags);
	}
}
