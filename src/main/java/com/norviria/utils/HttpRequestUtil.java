/*
 * Entry point for server calls. The two request overloads differ only in taking a map, which
 * App.buildRequestParams converts, or ready RequestParams. Both end in httpRequest, which POSTs to
 * App.baseUrl plus the given path and hands the response to HttpCallback.
 */
package com.norviria.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.norviria.base.App;
import com.norviria.model.UXRequestCallBack;
import com.norviria.ui.R;
import com.norviria.view.LoadingDialog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestUtil {
	public static void request(final Context ctx, String url, Map<String, Object> param, final boolean showDialog, final UXRequestCallBack callback){
		RequestParams params = App.buildRequestParams(param);
		httpRequest(ctx, url, params, showDialog, callback);
	}
	
	public static void request(final Context ctx, String url, RequestParams params, final boolean showDialog, final UXRequestCallBack callback){
		httpRequest(ctx, url, params, showDialog, callback);
	}
	
	/**
	 * With no network, nothing is sent. The callback runs immediately with {result:false, msg,
	 * net:false}, so readers of "net" take their offline branch as on a failed request.
	 */
	private static void httpRequest(final Context ctx, String url, RequestParams params, final boolean showDialog, final UXRequestCallBack callback) {
		int netState = NetUtil.getNetworkState(ctx);
		if (netState == 0) {
			Toast.makeText(ctx, R.string.net_error, Toast.LENGTH_SHORT).show();
			JSONObject obj = new JSONObject();
			try {
				obj.put("result", false);
				obj.put("msg", "网络不通");
				obj.put("net", false);
				callback.callback(obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// request
			String fullUrl = App.baseUrl + url;
			Log.d("-->", "to get data from " + fullUrl);
			// The dialog is created on every online call so HttpCallback always receives one; it
			// is shown only under the same showDialog and non-null context test that HttpCallback
			// uses to dismiss it.
			final Dialog loadingDialog = LoadingDialog.createLoadingDialog(ctx,
					"请求数据中...");
			if (showDialog && ctx!=null) {
				loadingDialog.show();
			}
			// Always POST; the result arrives later through HttpCallback.
			App.getHttpUtils().send(HttpRequest.HttpMethod.POST,
					fullUrl,
					params,
					new HttpCallback(showDialog, ctx, 
							loadingDialog, callback));
		}
	}
}
