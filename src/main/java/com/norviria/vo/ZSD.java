package com.norviria.vo;

/**
 * 知识点: the filter menu's third category; ids are the values of the zsd column.
 */
public enum ZSD {
	PRINCIPLE("原理", 1L), SIGNALING("信令流程", 2L), PARAMETER("参数配置", 3L), FAULT("故障处理", 4L), OPTIMIZE("网络优化", 5L), COMMON("通用", 6L);

	private long id;
	private String name;

	private ZSD(String name, long id) {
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
