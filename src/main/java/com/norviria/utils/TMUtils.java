/*
 * Turns a question's type code and category code into display names, with fallbacks for null or
 * unknown codes.
 */
package com.norviria.utils;

import com.norviria.vo.WLZS;

/**
 * Names of a question's type and network category.
 */
public class TMUtils {
	public static String getNameByTx(Integer tx) {
		if (tx == null) {
			return "未知";
		}
		switch (tx) {
		case 1:
			return "单选题";
		case 2:
			return "多选题";
		case 3:
			return "判断题";
		default:
			return "未知";
		}
	}

	public static String getNameByZs(Integer lb_txzs) {
		// null gives ""; any other code is looked up in WLZS.
		return lb_txzs == null ? "" : WLZS.getNameById(lb_txzs);
	}
}
