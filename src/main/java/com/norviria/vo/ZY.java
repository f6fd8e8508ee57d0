/*
 * Fourteen subject categories, each with a display name and an id; toString gives "name:id". There
 * is no lookup by id here, and the setters change the single shared constant.
 */
package com.norviria.vo;

public enum ZY {
	/**
	 * Ids run 1 to 14 in declaration order, so each id equals ordinal() + 1 as long as setId is
	 * never called.
	 */
	LINELESS("无线理论", 1L), NET_MAN("网管操作", 2L), SOFTWARE("专业软件应用", 3L), OFFICE("办公软件", 4L), BASE(
			"基站设备", 5L), SYS_SEO("系统指标优化", 6L), TEST_SEO("测试指标优化", 7L), TEST_WORK(
			"测试及工作规范", 8L), LINELESS_ARG("无线功能及其参数", 9L), KERNAL("核心网理论", 10L), GPP(
			"3GPP、3GPP2规范", 11L), BACK_SYS("天馈系统", 12L), DATA_TRANS(
			"数据传输原理", 13L),COMMON("通用",14L);

	private long id;
	private String name;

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

	private ZY(String name, long id) {
		this.id = id;
		this.name = name;
	}

	@Override
	public String toString() {
		return name + ":" + id;
	}

}
