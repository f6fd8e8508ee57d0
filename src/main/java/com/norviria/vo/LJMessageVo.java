package com.norviria.vo;

/**
 * A PK room push message: tag names the room (U_MASTER_key or U_PLAYER_key), res its kind (the
 * Constants.U_* codes), content its text.
 */
public class LJMessageVo {

	private String tag;
	private int res;
	private String content;

	public String getTag() {
		return tag;
	}

	public int getRes() {
		return res;
	}

	public String getContent() {
		return content;
	}
}
