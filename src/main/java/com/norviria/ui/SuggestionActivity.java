/*
 * Feedback form: the user picks a category from a spinner and types a message, which is posted to
 * the server's addSuggset endpoint as one JSON string. The spinner listener keeps the chosen
 * category in the type field, and the sender's id is read from the user record stored in the
 * "Uxue" preferences. A loading dialog covers the request and is dismissed in either callback.
 */
package com.norviria.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.norviria.utils.ActivityKiller;
import com.norviria.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestionActivity extends Activity {
	@ViewInject(R.id.btn_back)
	private Button btnBack;
	@ViewInject(R.id.tv_title)
	private TextView title;
	@ViewInject(R.id.btn_right)
	private Button btnSearch;
	@ViewInject(R.id.btn_submit)
	private Button submit;
	@ViewInject(R.id.s_select)
	private Spinner select;
	@ViewInject(R.id.et_content)
	private EditText content;
	
	/**
	 * Category sent with the suggestion; starts as the first entry of update_select, or "" when
	 * that array is empty, and is replaced by the text of whichever spinner item is selected.
	 */
	String type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suggestion);
		ViewUtils.inject(this);
		
		btnSearch.setVisibility(View.GONE);

		title.setText(R.string.suggestion_title, null);
		
		String[] vals=this.getResources().getStringArray(R.array.update_select);    
		type=vals.length>0?vals[0]:"";
		// 记下所选的意见类型
        select.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The item view is cast to TextView, so the spinner's item layout must be a
				// TextView or this throws ClassCastException.
				type = ((TextView) arg1).getText().toString();  
				Log.i("info", "您选择的是："+((TextView) arg1).getText());  
				arg0.setVisibility(View.VISIBLE);  
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				arg0.setVisibility(View.VISIBLE);
			}
		});

		ActivityKiller.getInstance().addActivity(this);
	}
	
	@OnClick(R.id.btn_back)
	public void btnBackOnclick(View v) {
		finish();
	}
	
	@OnClick(R.id.btn_submit)
	public void btnSubmitOnclick(View v) {
		String info = content.getText().toString().trim();
		// The text is trimmed first, so a message of only spaces counts as empty and nothing is
		// sent.
		if ("".equals(info)) {
			Toast.makeText(getApplicationContext(), "意见内容不能为空哦。", Toast.LENGTH_LONG).show();
			return;
		} else {
			//取用户id
			Map<String,String> params = new HashMap<String,String>();
			params.put("type", type);
			params.put("info", info);
			SharedPreferences sp = getSharedPreferences("Uxue", MODE_PRIVATE);
			String userInfoStr = sp.getString("User_info", "");
			Gson gson = new Gson();
			// Stays "" when no user record is stored or the record has no readable "uuid"; the
			// request still goes out with an empty uid.
			String uid = "";
			if (!"".equals(userInfoStr)) {
				try {
					uid = new JSONObject(userInfoStr).getString("uuid");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			params.put("uid", uid);
			// Gson turns the map into one JSON object with keys type, info and uid, which travels
			// as the single form field jsonConditionStr.
			String jsonConditionStr = gson.toJson(params);
			
			RequestParams p = new RequestParams("UTF-8");
			p.addBodyParameter("jsonConditionStr", jsonConditionStr);

			HttpUtils httpUtils = new HttpUtils();
			String url = getResources().getString(R.string.baseurl)+ "addSuggset";
			// Shown before send and dismissed in both onFailure and onSuccess, so every finished
			// request clears it.
			final Dialog dialog =  LoadingDialog.createLoadingDialog(SuggestionActivity.this, "提交中...");
			dialog.show();
			httpUtils.send(HttpRequest.HttpMethod.POST,
					url,
					p,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException e, String arg1) {
							e.printStackTrace();
							dialog.dismiss();
							Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							Log.d("suggest", arg0.result);
							dialog.dismiss();
							JSONObject jso=null;
							String msg = "";
							// A reply that is not JSON or lacks "msg" only prints a stack trace;
							// the toast below still appears.
							try {
								jso = new JSONObject(arg0.result);
								msg = jso.getString("msg");
							} catch (JSONException e) {
								e.printStackTrace();
							}
														
							Toast.makeText(getApplicationContext(), "提交成功！", Toast.LENGTH_LONG).show();

						}

					});
			

		}
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
