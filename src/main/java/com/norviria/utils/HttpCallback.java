/*
 * Turns an xUtils string response into a JSONObject for a UXRequestCallBack, first dismissing any
 * loading dialog. A failure toasts a network error and passes {net:false, data:"{net:'wrong'}"},
 * with data as a plain string. A success passes the parsed body with net set to true.
 */
package com.norviria.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.norviria.model.UXRequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class HttpCallback extends RequestCallBack<String> {
	private final boolean showDialog;
	private final Context context;
	private final Dialog loadingDialog;
	private final UXRequestCallBack callback;

	HttpCallback(boolean showDialog, Context ctx, Dialog loadingDialog, UXRequestCallBack callback) {
		this.showDialog = showDialog;
		this.context = ctx;
		this.loadingDialog = loadingDialog;
		this.callback = callback;
	}
	
	@Override
	public void onFailure(HttpException e, String strMsg) {
		e.printStackTrace();
		
		// Mirrors the show condition in HttpRequestUtil, so the dialog is dismissed only if it was
		// shown.
		if (showDialog && context!=null) {
			loadingDialog.dismiss();
		}
		
		if(context!=null){
			Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
		}
		JSONObject obj = new JSONObject();
		try{
			obj.put("net", false);
			obj.put("data", "{net:'wrong'}");
		}catch(JSONException e1){
			e1.printStackTrace();
		}
		callback.callback(obj);
	}

	@Override
	public void onSuccess(ResponseInfo<String> resultData) {
		String result = resultData.result;
		Log.d("-->", result);
		if (showDialog && context!=null) {
			loadingDialog.dismiss();
		}
		// If the body is not a JSON object, obj stays null and the callback receives null.
		JSONObject obj = null;
		String msg = "";
		try {
			obj = new JSONObject(result);
			obj.put("net", true);
			if( !obj.isNull("msg") ){
				msg = obj.getString("msg");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		callback.callback(obj);
		// The server's msg is toasted after the callback runs, and only for requests that showed a
		// dialog.
		if (!"".equals(msg) && context!=null && showDialog) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}
	
}
