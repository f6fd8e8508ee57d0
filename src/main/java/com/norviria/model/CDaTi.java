package com.norviria.model;

/**
 * A stored answer record, kept once per uuid.
 */
public class CDaTi {

	private Integer id;
	private String uuid;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getUuid() {
		return uuid;
	}
}
