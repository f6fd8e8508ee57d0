/*
 * Stores a collected question in the Collection table and keeps that table in step with the
 * server. addCollection sends the signed-in user's uid and the question's tid to addScbByUID, and
 * saves locally through CollectionDao only when the reply's result is true. delectCollection sends
 * deleteScbByUidTid and deletes locally under the same condition. Both hand an anonymous
 * UXRequestCallBack to HttpRequestUtil.request, so the local change happens only inside that
 * callback.
 */
package com.norviria.model;

import android.content.Context;

import com.lidroid.xutils.db.annotation.Table;
import com.norviria.base.App;
import com.norviria.dao.CollectionDao;
import com.norviria.utils.HttpRequestUtil;
import com.norviria.utils.UserUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

@Table(name="Collection")
public class Collection extends TKMX{

	
	private String tid;//试题ID
	
	private Integer id;//题目ID
	
	private String uid;//用户ID


	public Collection(String tid, Integer zsd, Integer tx, Integer nd,
			String tmnr, String xx, String da, String gjz, String jx,
			Integer type, String myda, String starttime, String endtime,
			Integer ztsj, Integer xxgs, String fs, Integer sjsid,
			Integer lb_txzs, Integer lb_cs, Integer lb_txzy, String ds,
			Integer xtnd, Integer exttype, String exturl, Integer gcsdj,
			Integer bakup1, String bakup2, Integer id, String zjid,String uid) {
		// The tid argument is also passed up as the parent's uuid, so after this constructor tid
		// and uuid hold the same value.
		super(tid, zsd, tx, nd, tmnr, xx, da, gjz, jx, type, myda, starttime,
				endtime, ztsj, xxgs, fs, sjsid, lb_txzs, lb_cs, lb_txzy, ds, xtnd,
				exttype, exturl, gcsdj, bakup1, bakup2);
		this.id = id;
		this.tid = tid;
		this.uid = uid;
	}

	public Collection() {
		super();
	}



	public String getTid() {
		return tid;
	}



	public void setTid(String tid) {
		this.tid = tid;
	}



	/**
	 * tid and uuid both take the source uuid, while uid and id stay null. delectCollection on such
	 * an object therefore sends nothing until setUid has been called.
	 */
	public  Collection(TKMX tkmx){
		super();
		this.tid = tkmx.getUuid();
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



	public String getUid() {
		return uid;
	}



	public void setUid(String uid) {
		this.uid = uid;
	}






	/**
	 * Returns without sending a request or saving anything when UserUtil.getUserObj yields null.
	 */
	public static void addCollection(final Context c,final TKMX tkmx){
		
		final  Collection collection = new Collection(tkmx);
		final User user  = UserUtil.getUserObj(c);
	   if(user!= null){
		   Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("uid", user.getUuid());
			paramsMap.put("tid", collection.getTid());
			HttpRequestUtil.request(c, "addScbByUID", App.buildRequestParams(paramsMap), true, new UXRequestCallBack() {

				@Override
				public void callback(JSONObject object) {
					try {
						// getBoolean throws JSONException when result is missing or can't be read
						// as a boolean. The catch below only prints the exception, so the local
						// save is skipped.
						if(object.getBoolean("result")){
							//存入自己的本地库
							new CollectionDao().saveIfAbsent(tkmx);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
			});
		}
	}

	public static void delectCollection(final Context c,final Collection collection){
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// Both guards must pass. A null or empty uid, or a null Context, returns silently with
		// nothing sent and nothing deleted.
		if(collection.getUid()!=null&&!"".equals(collection.getUid())){
			if(c!=null){
				//从云服务器删除
				paramsMap.put("tid", collection.getUuid());
				paramsMap.put("uid", collection.getUid());
				HttpRequestUtil.request(c, "deleteScbByUidTid", App.buildRequestParams(paramsMap), false, new UXRequestCallBack() {
					
					@Override
					public void callback(JSONObject object) {
						try {
							// A false result leaves the local row in place, so the local table
							// only loses entries the server reported as deleted.
							if(object.getBoolean("result")){
								//删除数据库
								new CollectionDao().deleteByUuid(collection.getUuid());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			
			}
		}
	}
}
