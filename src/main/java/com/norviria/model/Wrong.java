/*
 * Stores a question record from TKMX in the xUtils table TWrong and adds a row id, a uid and a
 * tid. A record is built in one of two ways. The long constructor passes the question fields up to
 * TKMX. The copy constructor copies the fields of an existing TKMX item and sets tid to that
 * item's uuid.
 */
package com.norviria.model;

import com.lidroid.xutils.db.annotation.Table;

@Table(name="TWrong")
public class Wrong extends TKMX {

	/**
	 * Row id. The no-argument and copy constructors leave it null, so only the long constructor or
	 * setId gives it a value.
	 */
	private Integer id;
	
	private String uid;
	private String tid;
	
	public Wrong() {}
	
	public Wrong(String tid, Integer zsd, Integer tx, Integer nd,
			String tmnr, String xx, String da, String gjz, String jx,
			Integer type, String myda, String starttime, String endtime,
			Integer ztsj, Integer xxgs, String fs, Integer sjsid,
			Integer lb_txzs, Integer lb_cs, Integer lb_txzy, String ds,
			Integer xtnd, Integer exttype, String exturl, Integer gcsdj,
			Integer bakup1, String bakup2, Integer id, String ignoredTid, String uid) {
		// The tid argument is used twice: TKMX receives it here, and this.tid is set from it just
		// below.
		super(tid, zsd, tx, nd, tmnr, xx, da, gjz, jx, type, myda, starttime,
				endtime, ztsj, xxgs, fs, sjsid, lb_txzs, lb_cs, lb_txzy, ds,
				xtnd, exttype, exturl, gcsdj, bakup1, bakup2);
		this.id = id;
		this.tid = tid;
		this.uid = uid;
	}
	
	/**
	 * Calls super() and then copies the item's fields one by one. tid and uuid both take
	 * item.getUuid(), so the copy's tid equals its source's uuid. id and uid stay null until they
	 * are set afterwards.
	 */
	public Wrong(TKMX item){
		 super();
		 tid = item.getUuid();
		 uuid = item.getUuid();
		 zsd = item.getZsd();
		 tx = item.getTx();
		 nd = item.getNd();
		 tmnr = item.getTmnr();
		 xx = item.getXx();
		 da = item.getDa();
		 gjz = item.getGjz();
		 jx = item.getJx();
		 type = item.getType();
		 myda = item.getMyda();
		 starttime = item.getStarttime();
		 endtime = item.getEndtime();
		 ztsj = item.getZtsj();
		 xxgs = item.getXxgs();
		 fs = item.getFs();
		 sjsid = item.getSjsid();
		 lb_txzs = item.getLb_txzs();
		 lb_cs = item.getLb_cs();
		 lb_txzy = item.getLb_txzy();
		 ds = item.getDs();
		 xtnd = item.getXtnd();
		 exttype = item.getExttype();
		 exturl = item.getExturl();
		 gcsdj = item.getGcsdj();
		 bakup1 = item.getBakup1();
		 bakup2 = item.getBakup2();
	}

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	
}
