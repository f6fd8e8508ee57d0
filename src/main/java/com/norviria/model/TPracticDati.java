/*
 * A standalone record for the TPracticDati table. It does not extend TKMX but can be built from
 * one, copying only some of its fields. After that constructor, zjlbid and userid are filled
 * through their setters.
 */
package com.norviria.model;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "TPracticDati")
public class TPracticDati {

	private Integer id;

	
	private String uuid;
	
	private String tid;//题id
	
	private Integer type;//考试类型
	
	private String da;
	
	private String creater;
	
	private String starttime;// 开始做题时间
	
	private String endtime;// 结束做题时间

	private Integer ztsj;
	
	private Integer  backup1;
	
	private String backup2;
	
	private String zjlbid;
	
	private String userid;
	

	public TPracticDati() {
		super();
	}


	/**
	 * The parameter order differs from the field order: zjlbid and userid come between uuid and
	 * tid, and starttime and endtime come last.
	 */
	public TPracticDati(String uuid, String zjlbid, String tid, String userid,
			Integer type, String da, String creater, Integer ztsj,
			Integer backup1, String backup2,String starttime,String endtime) {
		super();
		this.uuid = uuid;
		this.zjlbid = zjlbid;
		this.tid = tid;
		this.userid = userid;
		this.type = type;
		this.da = da;
		this.creater = creater;
		this.ztsj = ztsj;
		this.backup1 = backup1;
		this.backup2 = backup2;
		this.starttime = starttime;
		this.endtime = endtime;
	}
	
	/**
	 * uuid and tid both take the source uuid, and bakup1/bakup2 land in backup1/backup2. creater,
	 * starttime, endtime, zjlbid and userid stay null.
	 */
	public TPracticDati(TKMX tkmx) {
		super();
		this.uuid = tkmx.getUuid();
		this.tid = tkmx.getUuid();
		this.type = tkmx.getType();
		this.da = tkmx.getDa();
		this.ztsj = tkmx.getZtsj();
		this.backup1 = tkmx.getBakup1();
		this.backup2 = tkmx.getBakup2();
	}

	public String getUuid() {
		return uuid;
	}

	public void setZjlbid(String zjlbid) {
		this.zjlbid = zjlbid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
