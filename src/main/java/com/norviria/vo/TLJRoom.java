/*
 * Holds one room record with no logic of its own. The record covers tokens and keys for the room
 * and its user, a count of interface calls, and creation, start and end times. It also stores the
 * status, the idle timeout, and the caller's id, platform token and display name. Values go in
 * through the full constructor or the setters and come back unchanged through the getters.
 */
package com.norviria.vo;

public class TLJRoom {
	/**
	 * Every field is a boxed type, so a field that is never set stays null. The one exception is
	 * tinum, which starts at 0.
	 */
	private Integer id;
	private String roomtoken;
	private String userid;
	private String usekey;
	private Integer txzs;
	// 调用接口次数
	private Integer tinum = 0;
	// 房间的创建时间
	private Long createtime;
	// 房间开始的使用时间
	private Long starttime;
	// 房间的状态
	private Integer status;
	// 房间的空闲超时时间
	private Integer leavesecond;
	// 房间的结束时间
	private Long endtime;
	// 主叫用户标识
	private String zjid;
	// 主叫用户的平台标识
	private String devicetoken;
	// 主叫用户的显示名称
	private String username;
	/**
	 * Leaves all fields null except tinum, which keeps its initial 0.
	 */
	public TLJRoom() {
		
	}

	/**
	 * The parameter order differs from the field order: zjid comes before starttime and endtime.
	 * Because several arguments share a type, such as the Longs or the Strings, swapping them
	 * still compiles. Passing a null tinum replaces the 0 default.
	 */
	public TLJRoom(Integer id, String roomtoken, String userid, String usekey,
			Integer txzs, Integer tinum, Long createtime, Integer status
			,Integer leavesecond,String zjid,Long starttime,Long endtime,String devicetoken,String username) {
		super();
		this.id = id;
		this.roomtoken = roomtoken;
		this.userid = userid;
		this.usekey = usekey;
		this.txzs = txzs;
		this.tinum = tinum;
		this.createtime = createtime;
		this.status = status;
		this.leavesecond=leavesecond;
		this.zjid=zjid;
		this.starttime=starttime;
		this.endtime=endtime;
		this.devicetoken=devicetoken;
		this.username=username;
	}

	public String getDevicetoken() {
		return devicetoken;
	}


	public void setDevicetoken(String devicetoken) {
		this.devicetoken = devicetoken;
	}


	public String getZjid() {
		return zjid;
	}


	public void setZjid(String zjid) {
		this.zjid = zjid;
	}


	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getRoomtoken() {
		return roomtoken;
	}

	public void setRoomtoken(String roomtoken) {
		this.roomtoken = roomtoken;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsekey() {
		return usekey;
	}

	public void setUsekey(String usekey) {
		this.usekey = usekey;
	}

	public Integer getTxzs() {
		return txzs;
	}

	public void setTxzs(Integer txzs) {
		this.txzs = txzs;
	}

	public Integer getTinum() {
		return tinum;
	}

	/**
	 * Accepts null, which replaces the initial 0.
	 */
	public void setTinum(Integer tinum) {
		this.tinum = tinum;
	}

	public Long getCreatetime() {
		return createtime;
	}

	public void setCreatetime(Long createtime) {
		this.createtime = createtime;
	}

	public Long getStarttime() {
		return starttime;
	}

	public void setStarttime(Long starttime) {
		this.starttime = starttime;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getLeavesecond() {
		return leavesecond;
	}

	public void setLeavesecond(Integer leavesecond) {
		this.leavesecond = leavesecond;
	}

	public Long getEndtime() {
		return endtime;
	}

	public void setEndtime(Long endtime) {
		this.endtime = endtime;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
