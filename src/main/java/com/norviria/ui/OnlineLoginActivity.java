/*
 * Runs a phone-number login screen and a popup shared by registration and password reset, posting
 * each step to an endpoint built from a base URL in resources. Login checks phone and password
 * locally, posts them with the device ID, and on success stores the returned user JSON, sets
 * RESULT_OK and finishes, first opening the user-info screen when the nickname is empty. In the
 * popup, the send button requests an SMS code. Its submit button confirms the code, then registers
 * or resets, and on success logs in with the same parameters. The phone and pass fields are
 * overwritten by whichever form last submitted.
 */
package com.norviria.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.norviria.base.App;
import com.norviria.utils.ActivityKiller;
import com.norviria.utils.UserUtil;
import com.norviria.view.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OnlineLoginActivity extends Activity {
	@ViewInject(R.id.et_phone)
	private EditText etPhone;
	@ViewInject(R.id.et_pass)
	private EditText etPass;
	@ViewInject(R.id.tv_title)
	private TextView title;
	@ViewInject( R.id.btn_back)
	private Button btnBack;
	@ViewInject( R.id.btn_online)
	private Button btnOnline;	
	@ViewInject(R.id.btn_right)
	private Button btnRegister;	
	@ViewInject(R.id.btn_login)
	private Button btnLogin;		
	/**
	 * Endpoint names are appended with no separator, so login posts to baseurl followed directly
	 * by appWebUserLogin.
	 */
	private String baseurl;

	
	/**
	 * deviceID is read once in onCreate and sent as sbch by both login and the popup's submit.
	 */
	String phone,pass,deviceID;
	/**
	 * Popup mode: it picks the submit button text, the code request type (1 for REGISTER, 2 for
	 * FORPSW) and the endpoint register posts to.
	 */
	private final static int FORPSW=1;
	private final static int REGISTER=2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onlinelogin);
		// Must run before any annotated field is touched; otherwise btnRegister is still null on
		// the next line.
		ViewUtils.inject(this); 
		
		// Strips the shared title button's icon and background so it shows only white text.
		btnRegister.setCompoundDrawables(null, null, null, null);
		btnRegister.setBackground(null);
		btnRegister.setBackgroundColor(0);
		btnRegister.setText("注册");
		btnRegister.setTextColor(Color.rgb(255,255,255));
		
		title.setText(R.string.login,null);
	
		baseurl=getResources().getString(R.string.baseurl);
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Activity.TELEPHONY_SERVICE);
	   // getDeviceId needs the phone-state permission and throws SecurityException without it.
	   deviceID=tm.getDeviceId(); //设备标识符
		ActivityKiller.getInstance().addActivity(this);
	}
	
	@OnClick(R.id.btn_login)
	public void loginOnclick(View v){
		phone = etPhone.getText().toString().trim();
		pass = etPass.getText().toString().trim();
		// The phone is checked first, so the password message appears only for a valid number.
		// After trim, a password of only spaces equals "" and is rejected.
		if (!isMobileNO(phone)) {
			Toast.makeText(getApplicationContext(), "用户名为手机号", Toast.LENGTH_LONG).show();
			
		} else if (pass.equalsIgnoreCase("")) {
			Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_LONG).show();
			
		} else {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("mobile", phone);
			map.put("password", pass);
			map.put("sbch", deviceID);
			RequestParams rp = App.buildRequestParams(map);
			login(rp);
		}
	}	
	/** 验证手机格式 */
	public static boolean isMobileNO(String mobiles) {
		// Accepts exactly 11 digits: 13x, 15x except 154, or 180/185–189, followed by 8 digits.
		// For example, 13812345678 matches, while 15412345678 and the 10-digit 1381234567 do not.
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
	@OnClick(R.id.btn_back)
	public void btnBackOnclick (View v){
		finish();		
	}
	@OnClick(R.id.btn_forpsw)
	public void btnForgetPsw(View v){
		popWin(FORPSW);
	}
	@OnClick(R.id.btn_wechat)
	public void btnWechat(View v){
		// Opens the same popup in password-reset mode, as the forgot-password button does.
		popWin(FORPSW);
	}	
	@OnClick(R.id.btn_right)
	public void btnRegisterOnclick (View v){//注册和忘记密码共用一个弹窗，通过 from 参数区分
		popWin(REGISTER);

	}	
	
	/**
	 * Inflates a new popup on each call. The listeners capture from, so each popup keeps its own
	 * mode.
	 */
	private void popWin(final int from){
		LayoutInflater mInflater = LayoutInflater.from(OnlineLoginActivity.this);
		View contentView = mInflater.inflate(R.layout.register, null);	
	
		final EditText phoneText = (EditText) contentView.findViewById(R.id.et_phone);
		final EditText codeText = (EditText) contentView.findViewById(R.id.et_code);
		final EditText passText = (EditText) contentView.findViewById(R.id.et_pass);
		Button sendButton = (Button) contentView.findViewById(R.id.btn_send);
		Button registerButton = (Button) contentView.findViewById(R.id.btn_register);
		registerButton.setText(from==REGISTER?"注册":"提交");
		final PopupWindow popup = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,  false);
			// The background drawable lets outside touches dismiss the popup. setFocusable(true)
			// lets its fields take keyboard input, and ADJUST_RESIZE keeps them above the
			// keyboard.
			popup.setBackgroundDrawable(new ColorDrawable(0x55000000));
			popup.setOutsideTouchable(true);
			popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			popup.setFocusable(true);
			sendButton.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					phone = phoneText.getText().toString().trim();
					if (!isMobileNO(phone)) {
						Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_LONG).show();
					} else {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("mobile", phone);
						map.put("type", from==REGISTER?"1":"2");
						RequestParams rp = App.buildRequestParams(map);
						sendCode(rp);
					}
			}});
			registerButton.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// Only the phone is validated here; the code and password go to the server as
					// typed, even when empty.
					phone = phoneText.getText().toString().trim();
					String code = codeText.getText().toString().trim();
					pass = passText.getText().toString().trim();
					if (!isMobileNO(phone)) {
						Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_LONG).show();
					} else {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("mobile", phone);
						map.put("username", phone);
						map.put("password", pass);
						map.put("sbch", deviceID);		
						map.put("yzm", code);
						// rp is final because register reuses it for login, which needs the
						// mobile, password and sbch keys this map already holds.
						final RequestParams rp = App.buildRequestParams(map);
						confirmMobileValidCode(rp,new Confirm() {
							public void callback(boolean confirmresult) {
								if (confirmresult) {
									// register returns before its request completes. Dismissing
									// the popup and logging in happen in its own callback, not
									// through this boolean.
									if (register(popup, rp, from)) {};
								}
							}
						});
					}			
			}});
			
			// The popup is anchored to the bottom of the login layout's root view.
			if (popup != null && !popup.isShowing()) {
				popup.showAtLocation(
						(View) findViewById(R.id.onlinelogin),
						Gravity.BOTTOM, 0, 0);
			}		
	}
	   /**
	    * Lets confirmMobileValidCode hand its asynchronous verdict back to the popup's submit
	    * handler.
	    */
	   abstract class Confirm {
		public abstract void callback(boolean confirmresult);
	}
	/**
	 * The caller always gets exactly one callback: false on network failure, otherwise the
	 * server's result field. Any parse failure leaves it false.
	 */
	final void confirmMobileValidCode(RequestParams rp,final Confirm confirm){
		HttpUtils httpUtils = App.getHttpUtils();
		String purl = new  StringBuilder(baseurl).append("confirmMobileValidCode").toString();
		final Dialog loadingDialog = LoadingDialog.createLoadingDialog(this, "验证中...");
		loadingDialog.show();
		httpUtils.send(HttpMethod.POST, purl,rp,
			    new RequestCallBack<String>() {
			        @Override
			        public void onFailure(HttpException e,String s) {
			        	e.printStackTrace();
			        	loadingDialog.dismiss();
			        	Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
			    		confirm.callback(false);
			    		}
			        @Override
			        public void onSuccess(ResponseInfo<String> responseInfo) {
			        	loadingDialog.dismiss();
			    		JSONObject jo;
			    		boolean result=false;
			    		String msg="";
						try {
							// msg is read before result, so a response without msg throws first
							// and result stays false even if the server sent true.
							jo = new JSONObject(responseInfo.result);
						   msg = jo.getString("msg");
						   result=jo.getBoolean("result");
						} catch (JSONException e) {
							e.printStackTrace();
						}
			    		if(!result){
			        	Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
			    		}
			    		confirm.callback(result);
			        }
			});
	}
	/**
	 * Posts the credentials and, on a true result, saves the user, returns RESULT_OK and finishes.
	 * On failure it only shows a toast and the screen stays open.
	 */
	final void login(RequestParams rp){
		HttpUtils httpUtils = App.getHttpUtils();
		String purl = new  StringBuilder(baseurl).append("appWebUserLogin").toString();
		Log.d("login", "login..............");
		final Dialog loadingDialog = LoadingDialog.createLoadingDialog(this, "登陆中...");
		loadingDialog.show();
		httpUtils.send(HttpMethod.POST, purl,rp,
			    new RequestCallBack<String>() {
			        @Override
			        public void onFailure(HttpException e,String s) {
			        	e.printStackTrace();
			        	loadingDialog.dismiss();
			        	Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
			    		}
			        @Override
			        public void onSuccess(ResponseInfo<String> responseInfo) {
			        	Log.d("loginback", responseInfo.result);
			        	loadingDialog.dismiss();
			    		JSONObject jo;
			    		boolean result=false;
			    		String msg="";
			    		String Webuser = null;
						try {
							// result is read before webUser, so a reply with result true but no
							// webUser still takes the success branch with Webuser null.
							jo = new JSONObject(responseInfo.result);
						   msg = jo.getString("msg");
						   result=jo.getBoolean("result");
						   Webuser = jo.getString("webUser");
						} catch (JSONException e) {
							e.printStackTrace();
						}
			    		if(!result){
			        	Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
			    		}else{
			    			SharedPreferences settings = getSharedPreferences("Uxue", MODE_PRIVATE);
			    			SharedPreferences.Editor editor = settings.edit();
			    			editor.putString("User_info", Webuser);
			    			// commit() writes synchronously, so the value is stored before the
			    			// nickname lookup below runs.
			    			editor.commit();
			    			//将数据返回
			        		Toast.makeText(getApplicationContext(), "登陆成功！", Toast.LENGTH_LONG).show();
			        		String Nicheng=UserUtil.getUserObj(OnlineLoginActivity.this).getNicheng();
			        		Intent data = new Intent(OnlineLoginActivity.this, MenuActivity.class);
			        		data.putExtra("FromLogin", "登陆成功");
			        		// The result is set before finish so the calling activity receives
			        		// RESULT_OK with the FromLogin extra.
			        		OnlineLoginActivity.this.setResult(RESULT_OK, data);
			        		// A null or empty nickname also opens UserInfoActivity. This activity
			        		// finishes in both cases.
			        		if(Nicheng==null||"".equals(Nicheng)){
			        			//如果为null 跳转到用户信息窗口
			        			startActivity(new Intent(OnlineLoginActivity.this,UserInfoActivity.class));
			        		}
			        		finish();
			    		}
			        }
			});
	}
	/**
	 * Shows the server's msg whether or not the send succeeded. A null or missing msg gives an
	 * empty toast, and unparsable JSON gives none.
	 */
	final void sendCode(RequestParams rp){
		HttpUtils httpUtils = App.getHttpUtils();
		String purl = new  StringBuilder(baseurl).append("sendMobileValidCode").toString();
		final Dialog loadingDialog = LoadingDialog.createLoadingDialog(this, "发送中...");
		loadingDialog.show();
		httpUtils.send(HttpMethod.POST, purl,rp,
			    new RequestCallBack<String>() {
			        @Override
			        public void onFailure(HttpException e,String s) {
			        	e.printStackTrace();
			        	loadingDialog.dismiss();
			        	Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
			    		}
			        @Override
			        public void onSuccess(ResponseInfo<String> responseInfo) {
			        	loadingDialog.dismiss();
			    		JSONObject jo;
			    		try {
							jo = new JSONObject(responseInfo.result);
							String msg =jo.isNull("msg")?"":jo.getString("msg");
			        		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
						} catch (JSONException e) {
							e.printStackTrace();
						}

			        }
			});
	}		
	/**
	 * Posts to the register or password-reset endpoint chosen by from. On success it dismisses the
	 * popup and logs in with the same rp, so the new or reset password is used at once.
	 */
	final boolean register(final PopupWindow popup,final RequestParams rp,final int from){
		HttpUtils httpUtils = App.getHttpUtils();
		String purl = new  StringBuilder(baseurl).append(from==REGISTER?"appWebUserRegister":"forgetWebUserPassword").toString();
		final Dialog loadingDialog = LoadingDialog.createLoadingDialog(this, "发送请求中...");
		loadingDialog.show();
		httpUtils.send(HttpMethod.POST, purl,rp,
			    new RequestCallBack<String>() {
			        @Override
			        public void onFailure(HttpException e,String s) {
			        	e.printStackTrace();
			        	loadingDialog.dismiss();
			        	Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
			    		}
			        @Override
			        public void onSuccess(ResponseInfo<String> responseInfo) {
			        	loadingDialog.dismiss();
			    		JSONObject jo;
			    		boolean result=false;
			    		String msg="";
						try {
							jo = new JSONObject(responseInfo.result);
						   msg = jo.getString("msg");
						   result=jo.getBoolean("result");
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
			    		if(result){
			    			popup.dismiss();
			        		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
			        		//成功后调用登陆方法
			        		login(rp);
			    		}else{
			        	Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
			    		}
			        }
			});
		// Reached as soon as the request is queued, before any response arrives.
		return false;
	}	
	   public void onResume() {
		      super.onResume();
		      // Analytics session tracking is paired: onResume here and onPause below, each after
		      // the super call.
		      MobclickAgent.onResume(this);
		    }
		   public void onPause() {
		      super.onPause();
		      MobclickAgent.onPause(this);
		    }
}
