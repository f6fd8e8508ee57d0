package com.norviria.vo;

/**
 * 设备商: the filter menu's fourth category; ids are the values of the lb_cs column.
 */
public enum SBS {
	HUAWEI("华为", 1L), ZTE("中兴", 2L), ERICSSON("爱立信", 3L), NOKIA("诺基亚", 4L), DATANG("大唐", 5L), COMMON("通用", 6L);

	private long id;
	private String name;

	private SBS(String name, long id) {
		this.id = id;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public long getId() {
		return id;
	}
}
