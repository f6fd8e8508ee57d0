/*
 * Lets a logged-in user create a PK room: three radio groups choose the question type, time limit
 * and question count, and an entered numeric key names the room. Without a stored user it opens
 * the login screen and closes instead. The create request sends these choices with a push device
 * token. On success the returned room becomes App.currentRoom, the device is tagged as that room's
 * master for pushes, and the master screen opens with the key.
 */
package com.norviria.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.norviria.base.App;
import com.norviria.model.UXRequestCallBack;
import com.norviria.model.User;
import com.norviria.utils.CommonUtils;
import com.norviria.utils.Constants;
import com.norviria.utils.HttpRequestUtil;
import com.norviria.utils.PushUtils;
import com.norviria.utils.ToastUtils;
import com.norviria.utils.UserUtil;
import com.norviria.vo.TLJRoom;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class LJRoomActivity extends Activity {
	@ViewInject(R.id.btn_back)
	private Button btnBack;
	
	@ViewInject(R.id.btn_right)
	private Button btnRight;
	
	@ViewInject(R.id.et_key)
	private EditText et_key;
	@ViewInject(R.id.rg_type)
	private RadioGroup rg_type;
	@ViewInject(R.id.rg_time)
	private RadioGroup rg_time;
	@ViewInject(R.id.rg_num)
	private RadioGroup rg_num;
	
	private User user;
	String roomKey;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.createroom);
		ViewUtils.inject(this);
		user=UserUtil.getUserObj(this);
		if(user == null){
			Intent intent=new Intent(this,OnlineLoginActivity.class);
			startActivity(intent);
			finish();
		}else {
			initView();
			if(!App.pushAgent.isEnabled()) {
	        	App.pushAgent.enable();
	        }
		}
	}
	
	@OnClick(R.id.btn_create)
	public void practiceOnclick(View v){
		// Defaults apply when a group has no checked button: type 1, 300 seconds and 10 questions;
		// rb_tds maps to 4 and rb_lte to 5.
		int lx=1;
		switch(rg_type.getCheckedRadioButtonId()){
		case R.id.rb_gsm:
			lx=1;
			break;
		case R.id.rb_tds:
			lx=4;
			break;
		case R.id.rb_lte:
			lx=5;
			break;
		}
		int time=300;
		switch(rg_time.getCheckedRadioButtonId()){
		case R.id.rb_s10:
			time=600;
			break;
		case R.id.rb_s15:
			time=900;
			break;
		}
		int number=10;
		switch(rg_num.getCheckedRadioButtonId()){
		case R.id.rb_n20:
			number=20;
			break;
		case R.id.rb_n30:
			number=30;
			break;
		}
		roomKey = et_key.getText().toString();
		// A fresh registration id is cached in App.deviceInfo; when none is available, the token
		// saved in shared preferences is sent instead.
		String devicetoken=App.pushAgent.getRegistrationId();
		if(!TextUtils.isEmpty(devicetoken)){
			App.deviceInfo.put("deviceToken", devicetoken);
		}else{
			devicetoken=CommonUtils.getSharePref(this, "deviceToken");
		}
		// Accepts only 4 to 6 digits, so "1234" or "123456" pass but "12a4" does not; on failure
		// no request is sent.
		if(!roomKey.matches("^\\d{4,6}$")){
			Toast.makeText(LJRoomActivity.this, "请输入4位随机码", Toast.LENGTH_SHORT).show();
			return ;
		}
		Map<String, Object> params = new HashMap<String,Object>();
		params.put("userid", user.getUuid());
		params.put("usekey", roomKey);
		params.put("txzs", lx);
		params.put("leavesecond", time);
		params.put("tinum", number);
		params.put("devicetoken", devicetoken);
		HttpRequestUtil.request(LJRoomActivity.this, "lj_createRoom", params, true, new UXRequestCallBack() {
			@Override
			public void callback(JSONObject serverData) {
				try {
					JSONObject jsonObj=serverData.getJSONObject("data");
					String result=jsonObj.get("result").toString();
					String msg = jsonObj.get("msg").toString();
					// The server signals success with data.result "0"; any other value shows its
					// msg, or a fallback text when msg is empty.
					if(!result.equalsIgnoreCase("0")){
						Toast.makeText(LJRoomActivity.this,msg==null||"".equals(msg)?"发生错误":msg, Toast.LENGTH_SHORT).show();
					}else{
						Gson j=new Gson();
						JSONObject datasObj=null;
						// On success the room sits at data.data.room as a JSON string parsed by
						// Gson; if data.data is null or the room parses to null, nothing further
						// happens and the screen stays open.
						if (jsonObj.isNull("data")){
						}else{
							datasObj = jsonObj.getJSONObject("data");
						}
						if(datasObj!=null) {
							TLJRoom room = j.fromJson(datasObj.getString("room"), TLJRoom.class);
							if(room!=null) {	
								App.currentRoom = room;
								// Tags this device with U_TAG_MASTER followed by the key, so
								// pushes sent to that tag reach it.
								registerTag();
								Intent mIntent = new Intent();
								mIntent.setClass(LJRoomActivity.this, LJRoomMasterActivity.class);
								Bundle mBundle = new Bundle();
								mBundle.putString("key", roomKey);
								mIntent.putExtras(mBundle);
								startActivity(mIntent);
								finish();
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	PushAgent mPushAgent;
	/**
	 * Starts the push agent, shows the registration id when there is one, and installs a handler
	 * for custom messages.
	 */
	private void initPush(){
		mPushAgent=PushAgent.getInstance(LJRoomActivity.this);
		mPushAgent.onAppStart();
		mPushAgent.enable();
		String device_token = mPushAgent.getRegistrationId();
		if(!TextUtils.isEmpty(device_token)){
			ToastUtils.show(LJRoomActivity.this, device_token);
			Log.d("devicetoken---->", device_token);
		}
		UmengMessageHandler messageHandler = new UmengMessageHandler() {
			@Override
			public void dealWithCustomMessage(final Context context, final UMessage msg) {
				// The text update and toast are posted to the main looper because views may only
				// be touched on the main thread.
				new Handler(getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						Log.d("msg------->",msg.custom);
						btnCreate.setText(msg.custom);
						Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
					}
				});
			}
		};
	    mPushAgent.setMessageHandler(messageHandler);
	}
	@OnClick(R.id.btn_back)
	public void backOnClick(View v) {
		finish();
	}
	
	@ViewInject(R.id.btn_create)
	Button btnCreate;
	
	final void registerTag() {
		 new PushUtils().addTagTask(Constants.U_TAG_MASTER+roomKey);  
	}
	private void initView() {
		btnRight.setVisibility(View.GONE);
	}
}
