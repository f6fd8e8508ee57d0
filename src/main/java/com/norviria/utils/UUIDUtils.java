/*
 * Makes a random UUID as 32 hex digits with the hyphens removed.
 */
package com.norviria.utils;

import java.util.UUID;

public class UUIDUtils {
	public static String getUuid() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
