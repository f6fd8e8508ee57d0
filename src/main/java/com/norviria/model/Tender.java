/*
 * A plain bean with a getter and setter for each field. It has no table annotation and no link to
 * TKMX or its subclasses.
 */
package com.norviria.model;

public class Tender {
	
	 private String company;
	 /**
	  * The primitive long and int fields read 0 until set, so an id of 0 can't be told apart from
	  * one never assigned.
	  */
	 private long id;
	 private long linknum;
	 private String linkurl;
	 private int provinceid;
	 /**
	  * Kept as text while updatetime is a long. Nothing here converts between them or checks
	  * either format.
	  */
	 private String publishdate;
	 private int source;
	 private String tiptitle;
	 private int tiptype;
	 private String title;
	 private long updatetime;
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getLinknum() {
		return linknum;
	}
	public void setLinknum(long linknum) {
		this.linknum = linknum;
	}
	public String getLinkurl() {
		return linkurl;
	}
	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}
	public int getProvinceid() {
		return provinceid;
	}
	public void setProvinceid(int provinceid) {
		this.provinceid = provinceid;
	}
	public String getPublishdate() {
		return publishdate;
	}
	public void setPublishdate(String publishdate) {
		this.publishdate = publishdate;
	}
	public int getSource() {
		return source;
	}
	public void setSource(int source) {
		this.source = source;
	}
	public String getTiptitle() {
		return tiptitle;
	}
	public void setTiptitle(String tiptitle) {
		this.tiptitle = tiptitle;
	}
	public int getTiptype() {
		return tiptype;
	}
	public void setTiptype(int tiptype) {
		this.tiptype = tiptype;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public long getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(long updatetime) {
		this.updatetime = updatetime;
	}
	 
	
}
