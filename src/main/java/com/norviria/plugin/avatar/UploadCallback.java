/*
 * Handles the reply to the avatar upload. On failure it closes the loading dialog and shows a
 * network-error toast. On success it closes the dialog and reads msg, result and data from the
 * JSON body. When result is true and data is present, the path from "/upload" on is saved as the
 * user's avatar inside the "User_info" JSON in the "Uxue" preferences.
 */
package com.norviria.plugin.avatar;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.norviria.model.User;
import com.norviria.utils.UserUtil;

import org.json.JSONException;
import org.json.JSONObject;

//上传用户头像的事件响应回调函数
class UploadCallback extends RequestCallBack<String> {
	private final Dialog dialog;
	private final Context context;
	//构造函数
	UploadCallback(Dialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}
	//请求失败的回调函数
	@Override
	public void onFailure(HttpException error, String msg) {
		error.printStackTrace();
		dialog.dismiss();
		Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
	}

	//请求成功的回调函数
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		dialog.dismiss();
		String msg = "";
		boolean result = false;
		String data = null;
		try {
			// If parsing fails, result stays false and data becomes "". Nothing is saved, and the
			// toast shows the empty msg.
			JSONObject jobj = new JSONObject(responseInfo.result);
			msg = jobj.getString("msg");
			result = jobj.getBoolean("result");
			data = jobj.isNull("data") ? null : jobj.getString("data");
		} catch (JSONException e) {
			e.printStackTrace();
			data = "";
		}
		Log.d("-->", msg + data);
		if (result&&data!=null) {
			// data must contain "/upload". For example, "abc/upload/a.jpg" becomes
			// "/upload/a.jpg", the relative form that refreshLoginState appends to baseurl.
			data = data.substring(data.indexOf("/upload"));
			SharedPreferences prefs = context.getSharedPreferences("Uxue", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			User u = UserUtil.getUserObj(context);
			u.setTouxiang(data);
			Gson gson = new Gson();
			// The whole user object is re-serialised with Gson and replaces the stored
			// "User_info".
			String userJson = gson.toJson(u);
			editor.putString("User_info",userJson);
			editor.commit();
		}
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
}
