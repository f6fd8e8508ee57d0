/*
 * Carries the logged-in user's profile as plain fields, each with a getter and setter except
 * touxian, which has only a getter and so keeps whatever Gson put into it when the stored JSON was
 * read.
 */
package com.norviria.model;

/**
 * The logged-in user, stored as JSON in prefs Uxue/User_info; field names are the server's
 * webUser keys.
 */
public class User {

	/**
	 * The field names double as JSON keys, both for Gson and for UserUtil.getUserValue, so
	 * renaming a field stops users who are already stored from reading back into it.
	 */
	private String uuid;
	private String username;
	private String mobile;
	private String nicheng;
	private String xm;
	/**
	 * xingbie and touxian are boxed Integers, so they stay null when the stored JSON lacks them,
	 * and callers must check before unboxing.
	 */
	private Integer xingbie;
	private String chushengnianyue;
	private String danwei;
	private String touxiang;
	private Integer touxian;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNicheng() {
		return nicheng;
	}

	public void setNicheng(String nicheng) {
		this.nicheng = nicheng;
	}

	public String getXm() {
		return xm;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}

	public Integer getXingbie() {
		return xingbie;
	}

	public void setXingbie(Integer xingbie) {
		this.xingbie = xingbie;
	}

	public String getChushengnianyue() {
		return chushengnianyue;
	}

	public void setChushengnianyue(String chushengnianyue) {
		this.chushengnianyue = chushengnianyue;
	}

	public String getDanwei() {
		return danwei;
	}

	public void setDanwei(String danwei) {
		this.danwei = danwei;
	}

	public String getTouxiang() {
		return touxiang;
	}

	public void setTouxiang(String touxiang) {
		this.touxiang = touxiang;
	}

	public Integer getTouxian() {
		return touxian;
	}
}
