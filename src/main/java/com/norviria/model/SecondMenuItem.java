package com.norviria.model;

/**
 * A checkbox row of the filter menu's second level: one value of a category.
 */
public class SecondMenuItem {

	private long id;
	private String name;
	private boolean check;
	private int resid;
	private int resdbid;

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

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public void setResid(int resid) {
		this.resid = resid;
	}

	public void setResdbid(int resdbid) {
		this.resdbid = resdbid;
	}
}
