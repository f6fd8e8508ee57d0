package com.norviria.utils;

import java.util.Arrays;

public class ArrayUtils {
	/**
	 * True when both hold the same answers, whatever their order.
	 */
	public static boolean isEqual(String[] correct, String[] chosen) {
		String[] a = correct.clone();
		String[] b = chosen.clone();
		Arrays.sort(a);
		Arrays.sort(b);
		return Arrays.equals(a, b);
	}
}
