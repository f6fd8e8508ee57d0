/*
 * Holds one player's entry in a PK room as plain fields filled through setters; only id, username,
 * the two counts and status can be read back, while the device token, entry time, room token and
 * usekey are write-only here.
 */
package com.norviria.model;

/**
 * One player of a PK room, as the server lists it; status 0 in the room, 1 answering, 2 handed
 * in, 3 left.
 */
public class TLJPlayer {

	private int id;
	private String username;
	/**
	 * rightnum and totalnum are boxed, so either stays null until it is set, and unboxing it into
	 * an int would then throw a NullPointerException.
	 */
	private Integer rightnum;
	private Integer totalnum;
	private int status;
	private String devicetoken;
	private long intime;
	private String roomtoken;
	private String usekey;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public Integer getRightnum() {
		return rightnum;
	}

	public void setRightnum(Integer rightnum) {
		this.rightnum = rightnum;
	}

	public Integer getTotalnum() {
		return totalnum;
	}

	public void setTotalnum(Integer totalnum) {
		this.totalnum = totalnum;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setDevicetoken(String devicetoken) {
		this.devicetoken = devicetoken;
	}

	public void setIntime(long intime) {
		this.intime = intime;
	}

	public void setRoomtoken(String roomtoken) {
		this.roomtoken = roomtoken;
	}

	public void setUsekey(String usekey) {
		this.usekey = usekey;
	}
}
