package com.norviria.model;

import com.lidroid.xutils.db.annotation.Table;

/**
 * A banner ad from getAdList, kept so the banner can show without network. xtype 0 opens url,
 * 1-14 open a menu entry.
 */
@Table(name = "TAd")
public class TAd {

	private int id;
	private String imgUrl;
	private String url;
	private int xtype;
	private int sortNum;
	private int status;
	private String title;
	private Long date;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getXtype() {
		return xtype;
	}

	public void setXtype(int xtype) {
		this.xtype = xtype;
	}

	public void setSortNum(int sortNum) {
		this.sortNum = sortNum;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDate(Long date) {
		this.date = date;
	}
}
