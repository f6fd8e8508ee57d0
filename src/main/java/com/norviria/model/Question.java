/*
 * Maps the TKMX fields plus an Integer id to the TQuestion table. It is built empty, from all
 * fields, or by copying another TKMX field by field.
 */
package com.norviria.model;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "TQuestion")
public class Question extends TKMX {

	/**
	 * An Integer, so it can be null. The no-arg and copy constructors leave it that way.
	 */
	private Integer id;

	public Question() {
		super();
	}

	/**
	 * Passes the first 27 arguments to TKMX in the same order and keeps only id itself.
	 */
	public Question(String uuid, Integer zsd, Integer tx, Integer nd,
			String tmnr, String xx, String da, String gjz, String jx,
			Integer type, String myda, String starttime, String endtime,
			Integer ztsj, Integer xxgs, String fs, Integer sjsid,
			Integer lb_txzs, Integer lb_cs, Integer lb_txzy, String ds,
			Integer xtnd, Integer exttype, String exturl, Integer gcsdj,
			Integer bakup1, String bakup2, Integer id) {
		super(uuid, zsd, tx, nd, tmnr, xx, da, gjz, jx, type, myda, starttime,
				endtime, ztsj, xxgs, fs, sjsid, lb_txzs, lb_cs, lb_txzy, ds, xtnd,
				exttype, exturl, gcsdj, bakup1, bakup2);
		this.id = id;
	}

	/**
	 * Because it copies through TKMX getters, a Collection, Exclude or other subclass can become a
	 * Question. Only the shared fields carry over; their own id, uid or tid are dropped.
	 */
	public Question(TKMX tkmx) {
		super();
		this.uuid = tkmx.getUuid();
		this.zsd = tkmx.getZsd();
		this.tx = tkmx.getTx();
		this.nd = tkmx.getNd();
		this.tmnr = tkmx.getTmnr();
		this.xx = tkmx.getXx();
		this.da = tkmx.getDa();
		this.gjz = tkmx.getGjz();
		this.jx = tkmx.getJx();
		this.type = tkmx.getType();
		this.myda = tkmx.getMyda();
		this.starttime = tkmx.getStarttime();
		this.endtime = tkmx.getEndtime();
		this.ztsj = tkmx.getZtsj();
		this.xxgs = tkmx.getXxgs();
		this.fs = tkmx.getFs();
		this.sjsid = tkmx.getSjsid();
		this.lb_txzs = tkmx.getLb_txzs();
		this.lb_cs = tkmx.getLb_cs();
		this.lb_txzy = tkmx.getLb_txzy();
		this.ds = tkmx.getDs();
		this.xtnd = tkmx.getXtnd();
		this.exttype = tkmx.getExttype();
		this.exturl = tkmx.getExturl();
		this.gcsdj = tkmx.getGcsdj();
		this.bakup1 = tkmx.getBakup1();
		this.bakup2 = tkmx.getBakup2();
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

}
