/*
 * Four fixed first-level categories, each with a display name and a numeric key from 1 to 4;
 * toString gives "name:key". The setters change the single shared constant for the whole program.
 */
package com.norviria.vo;

public enum VeidooFirst {
	WLZS("网络制式",1L),ZY("专业类",2L),ZSD("知识点",3L),SBS("设备商",4L);

	private long key;
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getKey() {
		return key;
	}

	public void setKey(long key) {
		this.key = key;
	}

	private VeidooFirst(String name, long key) {
		this.key = key;
		this.name = name;
	}

	@Override
	public String toString() {
		return name + ":" + key;
	}

}
