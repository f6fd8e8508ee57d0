/*
 * Network-type constants, each with a display name and a numeric id; toString gives "name:id". Ids
 * do not follow declaration order: LTE is 5 and WCDMA is 3.
 */
package com.norviria.vo;

public enum WLZS {
	GSM("GSM", 1L), CDMA("CDMA", 2L), LTE("LTE", 5L), WCDMA("WCDMA", 3L), TD_SCDMA(
			"TD-SCDMA", 4L), WLAN("WLAN", 6L), OTHER("其他",7L), COMMON("通用",8L);

	private long id;
	private String name;

	private WLZS(String name, long id) {
		this.id = id;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Scans values() in declaration order and returns the name of the first constant whose id
	 * matches. For example, 5 gives "LTE", while an id with no match, such as 9, gives an empty
	 * string rather than null.
	 */
	public static String getNameById(long id) {
		String result = "";
		for (WLZS enu : WLZS.values()) {
			if (enu.getId() == id) {
				result = enu.getName();
				break;
			}
		}
		return result;
	}

	@Override
	public String toString() {
		return name + ":" + id;
	}

}
