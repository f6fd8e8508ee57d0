/*
 * Collection passes anonymous subclasses to HttpRequestUtil.request and reads a boolean result
 * key.
 */
package com.norviria.model;

import org.json.JSONObject;

public abstract class UXRequestCallBack {
	
	
	public abstract void callback(JSONObject object);

}
