/*
 * Sets up the whole app when its process starts and holds static state that other classes read
 * directly. onCreate reads the server base URL from resources, configures the global image loader,
 * creates the database helper, and registers the push handlers. Network code shares one lazily
 * created HttpUtils and uses buildRequestParams to wrap any object as a single JSON form field.
 * Custom push messages flow from PushMessageHandler through MessageClickTask to the newest entry
 * of messageListeners.
 */
package com.norviria.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.message.PushAgent;
import com.norviria.model.TKMX;
import com.norviria.ui.R;
import com.norviria.utils.CommonUtils;
import com.norviria.utils.Constants;
import com.norviria.utils.IMessageListener;
import com.norviria.vo.TLJRoom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class App extends Application implements DbUtils.DbUpgradeListener {

	/**
	 * Reset to null on every onCreate; nothing in this class sets it to a room.
	 */
	public static TLJRoom currentRoom;
	
	public static DbUtils dbUtils = null;
	public  static String baseUrl;
	private static HttpUtils httpUtils;
	public static List<TKMX> tkmxList = null;
	private static final String TAG = App.class.getName();
	/**
	 * MessageClickTask notifies only the last element, so the order in which screens add listeners
	 * decides which one receives a push payload.
	 */
	public static List<IMessageListener> messageListeners = new ArrayList<IMessageListener>();

	public static Map<String, String> deviceInfo;

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first because image and request paths elsewhere are built by prefixing this
		// value.
		baseUrl = this.getApplicationContext().getResources().getString(R.string.baseurl);
		App.initImageLoader(getApplicationContext());
		// Must exist before initPush runs, because saveDeviceToken writes into it; reversing the
		// two calls would throw a NullPointerException.
		deviceInfo = new HashMap<String, String>();
		currentRoom=null;
		// Creates the helper only while the static is still null, and passes this as the upgrade
		// listener so onUpgrade is called on a version change.
		if (dbUtils == null) {
			dbUtils = DbUtils.create(this, Constants.DBNAME, Constants.DBVERSION, this);
		}
		MobclickAgent.setDebugMode(false);
		initPush();
	}

	public static PushAgent pushAgent;

	public void initPush() {

		pushAgent = PushAgent.getInstance(this);
		pushAgent.setDebugMode(false);
		// Enables push only when it is off, so a repeat start does not re-enable it.
		if (!pushAgent.isEnabled()) {
			pushAgent.enable();
		}
		PushMessageHandler push_handler = new PushMessageHandler(this);
		pushAgent.setMessageHandler(push_handler);
		NotificationClickHandler click_handler = new NotificationClickHandler(
				this);
		pushAgent.setNotificationClickHandler(click_handler);
		saveDeviceToken();
	}

	/**
	 * Has to run before any ImageLoader display call. The disk cache is capped at 50 * 1024 * 1024
	 * = 52,428,800 bytes and names files by the MD5 of the URL. LIFO order loads the most recently
	 * requested image first.
	 */
	public static void initImageLoader(Context context) {
		// global image loader configuration
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Created on the first call and returned unchanged on later calls.
	 */
	public static HttpUtils getHttpUtils() {
		if (httpUtils == null) {
			httpUtils = new HttpUtils();
		}
		return httpUtils;
	}

	/**
	 * Both overloads turn the argument into JSON with Gson and send it as the single UTF-8 form
	 * field jsonConditionStr. For example, a map {uid=42} is sent as jsonConditionStr={"uid":"42"}
	 * when the value is the string "42". A Map argument binds to this overload at compile time.
	 */
	public static RequestParams buildRequestParams(Map<String, Object> params) {
		Gson gson = new Gson();
		String jsonStr = gson.toJson(params);

		RequestParams requestParams = new RequestParams("UTF-8");
		Log.d("-->", jsonStr);
		requestParams.addBodyParameter("jsonConditionStr", jsonStr);
		return requestParams;
	}

	public static RequestParams buildRequestParams(Object params) {
		Gson gson = new Gson();
		String jsonStr = gson.toJson(params);

		RequestParams requestParams = new RequestParams("UTF-8");
		Log.d("-->", jsonStr);
		requestParams.addBodyParameter("jsonConditionStr", jsonStr);
		return requestParams;
	}

	@Override
	public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
		// no action
	}

	/**
	 * If the push SDK has no registration id yet, the id is empty and nothing is stored. Otherwise
	 * the token goes both into deviceInfo and into shared preferences under "deviceToken".
	 */
	private void saveDeviceToken() {
		String deviceToken = pushAgent.getRegistrationId();
		if (!TextUtils.isEmpty(deviceToken)) {
			deviceInfo.put("deviceToken", deviceToken);
			CommonUtils.addSharePref(this, "deviceToken", deviceToken);
			Log.d("---->", deviceToken);
		}

	}

}
