package com.norviria.vo;

/**
 * One company exam of the my-exams list; status 1 not started, 0 running, -1 over, and the
 * seconds left until its start and end.
 */
public class ZjInfo {

	private long id;
	private String title;
	private String zjid;
	private int status;
	private long leaveStartSecond;
	private long leaveEndSecond;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getZjid() {
		return zjid;
	}

	public void setZjid(String zjid) {
		this.zjid = zjid;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getLeaveStartSecond() {
		return leaveStartSecond;
	}

	public void setLeaveStartSecond(long leaveStartSecond) {
		this.leaveStartSecond = leaveStartSecond;
	}

	public long getLeaveEndSecond() {
		return leaveEndSecond;
	}

	public void setLeaveEndSecond(long leaveEndSecond) {
		this.leaveEndSecond = leaveEndSecond;
	}
}
