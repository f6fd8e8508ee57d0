/*
 * Entry screen for online contests, shown only to a logged-in user; otherwise it redirects to the
 * login screen and finishes. It loads a description text, then offers three ways in: joining a
 * room by a typed 4 to 6 digit key, joining one of three fixed common rooms, or creating a room. A
 * successful player join parses the returned questions into TKMX objects and stores them in
 * App.tkmxList and ItemRecordDao. It then sets App.currentRoom, adds a push tag built from the
 * room key and opens a player screen. A typed key that the server marks with result "1" opens the
 * master screen instead and sets isMaster, so onDestroy turns the push agent off. The push agent
 * is enabled in onCreate and onResume because both join paths read its registration id.
 */
package com.norviria.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.norviria.base.App;
import com.norviria.dao.ItemRecordDao;
import com.norviria.model.TKMX;
import com.norviria.model.UXRequestCallBack;
import com.norviria.model.User;
import com.norviria.utils.ActivityKiller;
import com.norviria.utils.CommonUtils;
import com.norviria.utils.Constants;
import com.norviria.utils.HttpRequestUtil;
import com.norviria.utils.MenuSelectUtil;
import com.norviria.utils.PushUtils;
import com.norviria.utils.UserUtil;
import com.norviria.view.OnCountdownFinish;
import com.norviria.vo.TLJRoom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线考试选择
 * 
 */
public class OnlineChooseActivity extends Activity implements
		OnCountdownFinish {

	/**
	 * Fixed room codes sent as the usekey to the common-room join request.
	 */
	private static final int GSM = 1;
	private static final int LET = 5;
	private static final int TDS = 4;

	@ViewInject(R.id.btn_back)
	private Button btnBack;

	@ViewInject(R.id.btn_join)
	private Button BtnJoin;

	@ViewInject(R.id.btn_right)
	private Button btnSearch;

	@ViewInject(R.id.btn_create)
	private Button btnCreateRoom;

	@ViewInject(R.id.btn_join)
	private Button btnJoin;

	@ViewInject(R.id.tv_desc)
	TextView tv_desc;

	/**
	 * Set once in onCreate; a null user means not logged in.
	 */
	User user;
	/**
	 * Holds the key typed into the dialog, or the key of the joined common room. The push tag and
	 * the next screen's "key" extra both use it.
	 */
	String result_RoomKey = "";
	/**
	 * Becomes true only when a typed-key join returns "1".
	 */
	boolean isMaster = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onlinechoose);
		user = UserUtil.getUserObj(this);
		if (user == null) {
			startActivity(new Intent(this, OnlineLoginActivity.class));
			this.finish();
		} else {
			// Injection also binds the @OnClick handlers, so clicks that read user.getUuid() are
			// wired only when user is non-null.
			ViewUtils.inject(this);
			btnSearch.setVisibility(View.GONE);
			if (!App.pushAgent.isEnabled())
				App.pushAgent.enable();
			this.getLJDesc();
			ActivityKiller.getInstance().addActivity(this);
		}
	}

	private void getLJDesc() {
		HttpRequestUtil.request(this, "lj_desc_job",
				new HashMap<String, Object>(), true, new UXRequestCallBack() {
					@Override
					public void callback(JSONObject jSON) {
						try {
							JSONObject jso = jSON.getJSONObject("data");
							// A missing inner "data" gives an empty description.
							String desc = jso.isNull("data") ? "" : jso
									.get("data").toString();
							tv_desc.setText(desc);
							// The prefix is four characters, so spans starting at 4 style only the
							// description. Example: for desc "abc", the length is 7 and the
							// smaller size and green color cover indices 4 to 7.
							String result = "全国赛事" + desc;
							SpannableString ss = new SpannableString(result);
							AbsoluteSizeSpan ass = new AbsoluteSizeSpan(
									CommonUtils.getDimenT(12,
											OnlineChooseActivity.this));
							ss.setSpan(ass, 4, result.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							ForegroundColorSpan colorSpan = new ForegroundColorSpan(
									getResources().getColor(R.color.green));
							ss.setSpan(colorSpan, 4, result.length(),
									Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							tv_desc.setText(ss);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@OnClick(R.id.btn_join)
	public void joinOnclick(View v) {
		MenuSelectUtil.showEditDialog(this, "信息提示",
				new UXRequestCallBack() {
					@Override
					public void callback(JSONObject jso) {
						try {
							// If "result" is missing, result_RoomKey keeps its previous value,
							// which starts as "".
							result_RoomKey = jso.getString("result");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Accepts only 4 to 6 digits, such as "1234"; "123" or "12a4" fails, shows
						// a toast and reopens the dialog through joinOnclick(null), which ignores
						// its argument.
						if (result_RoomKey.matches("^\\d{4,6}$")) {
							Toast.makeText(OnlineChooseActivity.this,
									"进入房间中.....", Toast.LENGTH_SHORT).show();
							Map<String, Object> params = new HashMap<String, Object>();
							String deviceToken = App.pushAgent
									.getRegistrationId();
							// A fresh registration id is preferred and cached in App.deviceInfo;
							// otherwise the token saved in shared preferences under "deviceToken"
							// is sent.
							if (!TextUtils.isEmpty(deviceToken))
								App.deviceInfo.put("deviceToken", deviceToken);
							else
								deviceToken = CommonUtils.getSharePref(
										OnlineChooseActivity.this,
										"deviceToken");
							params.put("userid", user.getUuid());
							params.put("usekey", result_RoomKey);
							params.put("devicetoken", deviceToken);
							HttpRequestUtil.request(OnlineChooseActivity.this,
									"lj_joinRoom", params, true,
									new UXRequestCallBack() {
										@Override
										public void callback(JSONObject json) {
											try {
												JSONObject jso = json
														.getJSONObject("data");
												String result = jso.get(
														"result").toString();
												String msg = jso.get("msg")
														.toString();
												// Result "0" leads to the player screen, "1" to the
												// master screen, and anything else shows the server
												// msg or "发生错误".
												if (result.equalsIgnoreCase("0")) {
													JSONArray datas = jso
															.isNull("dataList") ? null
															: jso.getJSONArray("dataList");
													// Without "dataList", even a "0" result only shows
													// the message. The room itself is read from the
													// nested data.room string.
													if (datas != null) {
														Gson gson = new Gson();
														List<TKMX> items = new ArrayList<TKMX>();
														int length = datas
																.length();
														TKMX item;
														for (int i = 0; i < length; i++) {
															item = gson
																	.fromJson(datas.getString(i),
																			TKMX.class);
															// Null entries are skipped, and each kept question
															// gets type 0 before storage.
															if (item != null) {
																item.setType(0);
																items.add(item);
															}
														}
														ItemRecordDao itemDao = new ItemRecordDao();
														// The in-memory list and the stored records receive
														// the same items, so both hold only this room's
														// questions.
														App.tkmxList = items;
														itemDao.replaceAll(items);
														TLJRoom room = gson
																.fromJson(jso.getJSONObject(
																		"data")
																		.getString(
																				"room"),
																		TLJRoom.class);
														// A null room leaves this screen open with no
														// message, though the questions are already stored.
														if (room != null) {
															App.currentRoom = room;
															// tag
															PushUtils pUtils = new PushUtils();
															// For example, key "1234" yields U_TAG_PLAYER
															// followed by "1234".
															pUtils.addTagTask(Constants.U_TAG_PLAYER
																	+ result_RoomKey);
															Intent intent = new Intent();
															intent.setClass(
																	OnlineChooseActivity.this,
																	LJRoomPlayerActivity.class);
															Bundle bundle = new Bundle();
															bundle.putString(
																	"key",
																	result_RoomKey);
															intent.putExtras(bundle);
															startActivity(intent);
															// Only this player path finishes the chooser; the
															// master and common-room paths leave it on the back
															// stack.
															OnlineChooseActivity.this
																	.finish();
														}
													} else
														Toast.makeText(
																OnlineChooseActivity.this,
																msg == null
																		|| "".equals(msg) ? "发生错误"
																		: msg,
																Toast.LENGTH_SHORT)
																.show();
												} else if (result
														.equalsIgnoreCase("1")) {
													// Set before the room is parsed, so push is disabled
													// on destroy even when no master screen opens.
													isMaster = true;
													TLJRoom room = new Gson().fromJson(
															jso.getJSONObject(
																	"data")
																	.getString(
																			"room"),
															TLJRoom.class);
													if (room != null) {
														// A missing "ltime" throws, and the catch skips
														// navigation. Only a positive value overrides the
														// room's remaining seconds.
														int sec = jso
																.getInt("ltime");
														if (sec > 0)
															room.setLeavesecond(sec);
														App.currentRoom = room;
														Intent intent = new Intent();
														intent.setClass(
																OnlineChooseActivity.this,
																LJRoomMasterActivity.class);
														Bundle bundle = new Bundle();
														bundle.putString("key",
																result_RoomKey);
														intent.putExtras(bundle);
														startActivity(intent);
													}
												} else
													Toast.makeText(
															OnlineChooseActivity.this,
															msg == null
																	|| "".equals(msg) ? "发生错误"
																	: msg,
															Toast.LENGTH_SHORT)
															.show();
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
									});
						} else {
							Toast.makeText(OnlineChooseActivity.this,
									"输入有误，请重新输入", Toast.LENGTH_LONG).show();
							joinOnclick(null);
						}
					}
				});
	}

	@OnClick(R.id.btn_tds)
	public void joinTDSOnclick(View v) {
		this.joinCommonRoom(TDS);
	}

	@OnClick(R.id.btn_gsm)
	public void joinGSMOnclick(View v) {
		this.joinCommonRoom(GSM);
	}

	@OnClick(R.id.btn_let)
	public void joinLETOnclick(View v) {
		this.joinCommonRoom(LET);
	}

	/**
	 * Mirrors the player branch of joinOnclick but calls "lj_joinRoom_job" with the fixed code,
	 * has no master branch and takes the key from the returned room.
	 */
	private void joinCommonRoom(int i) {
		Map<String, Object> params = new HashMap<String, Object>();
		String deviceToken = App.pushAgent.getRegistrationId();
		if (!TextUtils.isEmpty(deviceToken))
			App.deviceInfo.put("deviceToken", deviceToken);
		else
			deviceToken = CommonUtils.getSharePref(OnlineChooseActivity.this,
					"deviceToken");
		params.put("userid", user.getUuid());
		params.put("usekey", "" + i);
		params.put("devicetoken", deviceToken);
		HttpRequestUtil.request(this, "lj_joinRoom_job", params, true,
				new UXRequestCallBack() {
					@Override
					public void callback(JSONObject json) {
						try {
							JSONObject jso = json.getJSONObject("data");
							String result = jso.get("result").toString();
							String msg = jso.get("msg").toString();
							if (result.equalsIgnoreCase("0")) {
								JSONArray datas = jso.isNull("dataList") ? null
										: jso.getJSONArray("dataList");
								if (datas != null) {
									Gson gson = new Gson();
									List<TKMX> items = new ArrayList<TKMX>();
									int length = datas.length();
									TKMX item;
									for (int i = 0; i < length; i++) {
										item = gson.fromJson(datas.getString(i),
												TKMX.class);
										if (item != null) {
											item.setType(0);
											items.add(item);
										}
									}
									ItemRecordDao itemDao = new ItemRecordDao();
									App.tkmxList = items;
									itemDao.replaceAll(items);
									TLJRoom room = gson.fromJson(jso.getJSONObject(
											"data").getString("room"),
											TLJRoom.class);
									if (room != null) {
										App.currentRoom = room;
										// Stored before tagging, so the push tag and the extra use
										// the server-assigned key rather than the code.
										result_RoomKey = room.getUsekey();
										// tag
										PushUtils pUtils = new PushUtils();
										pUtils.addTagTask(Constants.U_TAG_PLAYER
												+ result_RoomKey);
										Intent intent = new Intent();
										intent.setClass(OnlineChooseActivity.this,
												LJRoomPlayerCommonActivity.class);
										Bundle bundle = new Bundle();
										bundle.putString("key",
												result_RoomKey);
										intent.putExtras(bundle);
										startActivity(intent);
									}
								} else
									Toast.makeText(OnlineChooseActivity.this,
											msg == null || "".equals(msg) ? "发生错误"
													: msg, Toast.LENGTH_SHORT)
											.show();
							} else
								Toast.makeText(OnlineChooseActivity.this,
										msg == null || "".equals(msg) ? "发生错误"
												: msg, Toast.LENGTH_SHORT)
										.show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	public void onCountdownFinish() {
		// Shows only a toast.
		Toast.makeText(this, "进入考试", Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (!App.pushAgent.isEnabled())
			App.pushAgent.enable();
	}

	@Override
	protected void onDestroy() {
		// Disables push only after a master join; player joins leave it enabled.
		if (isMaster && App.pushAgent.isEnabled())
			App.pushAgent.disable();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@OnClick(R.id.btn_back)
	public void backOnclick(View v) {
		this.finish();
	}

	/**
	 * 创建房间
	 * 
	 * @param v
	 */
	@OnClick(R.id.btn_create)
	public void createOnClick(View v) {
		// Does not finish this screen, so back returns here.
		startActivity(new Intent(this, LJRoomActivity.class));
	}
}
