/*
 * Holds the shared question fields that CTKMX, Collection, Exclude, LJTI and Question extend.
 * Their copy constructors read these fields back through the getters. The fields are protected so
 * subclasses assign them directly. The no-arg constructor keeps the initializers: type 0, myda
 * empty, ztsj 0, bakup1 0 and is_collection false. The all-arguments constructor overwrites every
 * field except is_collection, including with null.
 */
package com.norviria.model;

import com.lidroid.xutils.db.annotation.Transient;

public class TKMX   {
	
	protected  String  uuid; 
	
	protected Integer zsd;
	
	protected Integer tx;
	
	protected Integer nd;
	
	protected String tmnr;
	
	protected String xx;
	
	protected String da;
	
	protected String gjz;
	
	protected String jx;
	
	/**
	 * Starts at 0 only through the no-arg constructor. The full and copy constructors assign
	 * whatever they receive, null included.
	 */
	protected Integer type = 0;
	
	protected String myda = "";//我的答案，排除、笔记的答案就是试题的答案，其它收藏、错题库的答案是查看到的像是时候的我的答案
	
	/**
	 * Kept as plain text; nothing in this class parses it or compares it with endtime.
	 */
	protected String starttime;// 开始做题时间
	
	protected String endtime;// 结束做题时间
	
	/**
	 * Not derived from starttime and endtime anywhere here. A null passed to the full constructor
	 * replaces the 0 default, so code that unboxes it must allow for null.
	 */
	protected Integer ztsj = 0;//做题时间(秒)
	
	@Transient
	protected boolean is_collection = false;//是否是收藏
	
	protected Integer xxgs;
	
	protected String fs;
	
	protected Integer sjsid;
	
	protected Integer lb_txzs;
	
	protected Integer lb_cs;
	
	protected Integer lb_txzy;
	
	protected String ds; 
	
	protected Integer xtnd;
	
	protected Integer exttype;
	
	protected String exturl;
	
	protected Integer gcsdj;
	
	/**
	 * Follows the same default rule as type: 0 only when the object is built through the no-arg
	 * constructor.
	 */
	protected Integer bakup1 = 0;
	
	protected String bakup2;

	public boolean isIs_collection() {
		return is_collection;
	}

	public void setIs_collection(boolean is_collection) {
		this.is_collection = is_collection;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public Integer getZsd() {
		return zsd;
	}

	public void setZsd(Integer zsd) {
		this.zsd = zsd;
	}

	public Integer getTx() {
		return tx;
	}

	public void setTx(Integer tx) {
		this.tx = tx;
	}

	public Integer getNd() {
		return nd;
	}

	public void setNd(Integer nd) {
		this.nd = nd;
	}

	public String getTmnr() {
		return tmnr;
	}

	public void setTmnr(String tmnr) {
		this.tmnr = tmnr;
	}

	public String getXx() {
		return xx;
	}

	public void setXx(String xx) {
		this.xx = xx;
	}

	public String getDa() {
		return da;
	}

	public void setDa(String da) {
		this.da = da;
	}

	public String getGjz() {
		return gjz;
	}

	public void setGjz(String gjz) {
		this.gjz = gjz;
	}

	public String getJx() {
		return jx;
	}

	public void setJx(String jx) {
		this.jx = jx;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getMyda() {
		return myda;
	}

	public void setMyda(String myda) {
		this.myda = myda;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public Integer getZtsj() {
		return ztsj;
	}

	public void setZtsj(Integer ztsj) {
		this.ztsj = ztsj;
	}

	public Integer getXxgs() {
		return xxgs;
	}

	public void setXxgs(Integer xxgs) {
		this.xxgs = xxgs;
	}

	public String getFs() {
		return fs;
	}

	public void setFs(String fs) {
		this.fs = fs;
	}

	public Integer getSjsid() {
		return sjsid;
	}

	public void setSjsid(Integer sjsid) {
		this.sjsid = sjsid;
	}

	public Integer getLb_txzs() {
		return lb_txzs;
	}

	public void setLb_txzs(Integer lb_txzs) {
		this.lb_txzs = lb_txzs;
	}

	public Integer getLb_cs() {
		return lb_cs;
	}

	public void setLb_cs(Integer lb_cs) {
		this.lb_cs = lb_cs;
	}

	public Integer getLb_txzy() {
		return lb_txzy;
	}

	public void setLb_txzy(Integer lb_txzy) {
		this.lb_txzy = lb_txzy;
	}

	public String getDs() {
		return ds;
	}

	public void setDs(String ds) {
		this.ds = ds;
	}

	public Integer getXtnd() {
		return xtnd;
	}

	public void setXtnd(Integer xtnd) {
		this.xtnd = xtnd;
	}

	public Integer getExttype() {
		return exttype;
	}

	public void setExttype(Integer exttype) {
		this.exttype = exttype;
	}

	public String getExturl() {
		return exturl;
	}

	public void setExturl(String exturl) {
		this.exturl = exturl;
	}

	public Integer getGcsdj() {
		return gcsdj;
	}

	public void setGcsdj(Integer gcsdj) {
		this.gcsdj = gcsdj;
	}

	public Integer getBakup1() {
		return bakup1;
	}

	public void setBakup1(Integer bakup1) {
		this.bakup1 = bakup1;
	}

	public String getBakup2() {
		return bakup2;
	}

	public void setBakup2(String bakup2) {
		this.bakup2 = bakup2;
	}

	/**
	 * Leaves each field at its initializer. Subclass copy constructors call this first and then
	 * overwrite the fields one by one.
	 */
	public TKMX() {
		super();
	}

	/**
	 * Assigns all 27 arguments in declaration order. Many adjacent parameters share a type, so a
	 * swapped argument in a subclass super call still compiles and silently stores values in the
	 * wrong fields.
	 */
	public TKMX(String uuid, Integer zsd, Integer tx, Integer nd, String tmnr,
			String xx, String da, String gjz, String jx, Integer type,
			String myda, String starttime, String endtime, Integer ztsj,
			Integer xxgs, String fs, Integer sjsid, Integer lb_txzs,
			Integer lb_cs, Integer lb_txzy, String ds, Integer xtnd,
			Integer exttype, String exturl, Integer gcsdj, Integer bakup1,
			String bakup2) {
		super();
		this.uuid = uuid;
		this.zsd = zsd;
		this.tx = tx;
		this.nd = nd;
		this.tmnr = tmnr;
		this.xx = xx;
		this.da = da;
		this.gjz = gjz;
		this.jx = jx;
		this.type = type;
		this.myda = myda;
		this.starttime = starttime;
		this.endtime = endtime;
		this.ztsj = ztsj;
		this.xxgs = xxgs;
		this.fs = fs;
		this.sjsid = sjsid;
		this.lb_txzs = lb_txzs;
		this.lb_cs = lb_cs;
		this.lb_txzy = lb_txzy;
		this.ds = ds;
		this.xtnd = xtnd;
		this.exttype = exttype;
		this.exturl = exturl;
		this.gcsdj = gcsdj;
		this.bakup1 = bakup1;
		this.bakup2 = bakup2;
	}
	
	
	
}
