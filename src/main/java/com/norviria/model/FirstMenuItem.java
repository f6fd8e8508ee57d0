package com.norviria.model;

/**
 * A row of the filter menu's first level: one category and the names chosen in it.
 */
public class FirstMenuItem {

	private long id;
	private String name;
	private String content;
	private int resid;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getResid() {
		return resid;
	}

	public void setResid(int resid) {
		this.resid = resid;
	}
}
