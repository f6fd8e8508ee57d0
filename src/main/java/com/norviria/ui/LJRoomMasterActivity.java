/*
 * Host-side screen for a timed room contest: it shows the room's players in a pull-to-refresh
 * grid, runs a countdown, lets the host start and then stop the race, and posts the host's
 * messages to the room. Every refresh path (pull gesture, push message, stop response) goes
 * through updatePlayersGrid, which reloads the shared player list by room key and shows ranked
 * scores once isEnd is set. The flags isToEnd and isEnd track the phase: the right button sends
 * lj_startRacing first, then lj_stopRacing. The activity adds itself to App.messageListeners in
 * onCreate and removes itself in onDestroy, and push messages tagged with this room drive updates
 * in between.
 */
package com.norviria.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.norviria.adapter.PlayerAdapter;
import com.norviria.base.App;
import com.norviria.model.RequestPlayerCallback;
import com.norviria.model.TLJPlayer;
import com.norviria.model.UXRequestCallBack;
import com.norviria.model.User;
import com.norviria.utils.ComparePlayer;
import com.norviria.utils.Constants;
import com.norviria.utils.HttpRequestUtil;
import com.norviria.utils.IMessageListener;
import com.norviria.utils.LJRequestPlayer;
import com.norviria.utils.MenuSelectUtil;
import com.norviria.utils.ShareUtils;
import com.norviria.utils.UUIDUtils;
import com.norviria.utils.UserUtil;
import com.norviria.view.CountdownTimer;
import com.norviria.view.OnCountdownFinish;
import com.norviria.vo.LJMessageVo;
import com.norviria.vo.TLJRoom;
import com.norviria.vo.WLZS;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LJRoomMasterActivity extends Activity implements
		AdapterView.OnItemClickListener , PullToRefreshBase.OnRefreshListener<GridView>,IMessageListener,OnCountdownFinish{
	@ViewInject(R.id.btn_right)
	Button btnRight;
	@ViewInject(R.id.tv_totalnum)
	private TextView tv_totalnum;
	@ViewInject(R.id.tv_peoplenum)
	TextView tv_peoplenum;
	PullToRefreshGridView mGridView;
	PlayerAdapter adapter;
	/**
	 * The same instance is handed to PlayerAdapter, so refreshes change its contents in place
	 * instead of assigning a new list.
	 */
	List<TLJPlayer> list = new ArrayList<TLJPlayer>();
	/**
	 * Set once the race has started, so the next button press or countdown end stops the race
	 * instead of starting it.
	 */
	boolean isToEnd = false;
	/**
	 * Once true, each later grid refresh also sorts the players and opens the score dialog.
	 */
	boolean isEnd = false;
	@ViewInject(R.id.tv_message)
	private TextView tvMessage;

	@ViewInject(R.id.et_message)
	EditText et_message;

	@ViewInject(R.id.btn_send)
	Button btn_send;

	@ViewInject(R.id.btn_back)
	private Button btnBack;
	@ViewInject(R.id.tv_type)
	private TextView tv_type;
	private String roomKey;
	private int time;
	CountdownTimer countdownTimer;
	private User user;
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ljroommaster);
		ViewUtils.inject(this);
		// App.currentRoom must be set before this screen opens; time is the seconds left and seeds
		// the countdown.
		roomKey = App.currentRoom.getUsekey();
		time = App.currentRoom.getLeavesecond();
		user = UserUtil.getUserObj(this);
		initView();
		// Runs after initView because the fetch callback uses adapter and mGridView, which
		// initView creates.
		updatePlayersGrid();
		//注册消息推送监听
		App.messageListeners.add(this);
		//检查是否开启推送
		if(!App.pushAgent.isEnabled()){
			App.pushAgent.enable();
		}
	}
	/**
	 * 
	 * 函数功能说明：刷新后更新组件布局
	 */
	final  void updatePlayersGrid() {
		LJRequestPlayer.getPlayerByRoomKey(roomKey,
				LJRoomMasterActivity.this, new RequestPlayerCallback() {
					@Override
					public void callback(List<TLJPlayer> players,
							TLJRoom lJRoom) {
						
						// Clearing and refilling keeps the adapter's list reference valid, so
						// notifyDataSetChanged sees the new players.
						list.clear();
						list.addAll(players);
						adapter.notifyDataSetChanged();
						tv_peoplenum.setText("共" + list.size()+"人");
						// Scores are shown only after the list holds the fresh results, so the
						// ranking matches the latest data.
						if (isEnd) {
							showScores();
						}
						// Ends the pull-to-refresh spinner; the same call runs when the refresh
						// came from a message or the stop button.
						mGridView.onRefreshComplete();

					}

				});
	}
	/**
	 * 
	 * 函数功能说明：成绩分享
	 */
	final void showScores() {
		ComparePlayer comparePlayer = new ComparePlayer();
		// Sorting in place also reorders the list the grid adapter shows.
		Collections.sort(list, comparePlayer);	
		// With no players, no score dialog is shown.
		if(list.size() > 0){
			MenuSelectUtil.showScoreListDialog(
					LJRoomMasterActivity.this, list, new UXRequestCallBack() {

						@Override
						public void callback(JSONObject response) {
							String picUrl = null;
							try {
								// A missing or null SHARE_IMAGE leaves picUrl null, and that value
								// is passed to the share call as is.
								picUrl = response.isNull("SHARE_IMAGE") ? null
										: response.getString("SHARE_IMAGE");
								ShareUtils share = ShareUtils.getInstance();
								share.configPlatforms(LJRoomMasterActivity.this);
								share.showShareWithImage(
										LJRoomMasterActivity.this, "【U学派】相约论剑成绩排行", picUrl);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					});
		}	
	}
	/**
	 * 
	 * 函数功能说明：集体PK赛 初始化测试数据
	 */
	private void initData() {
		list = new ArrayList<TLJPlayer>();
		String roomtoken = UUIDUtils.getUuid();
		roomKey = "2233";
		for (int i = 1; i < 40; i++) {
			TLJPlayer player = new TLJPlayer();
			player.setId(i);
			player.setDevicetoken(UUIDUtils.getUuid());
			player.setIntime(System.currentTimeMillis());
			player.setRightnum(i);
			player.setStatus(0);
			player.setUsername(String.valueOf(i) + "afdsdffdfd");
			player.setRoomtoken(roomtoken);
			player.setTotalnum(30);
			player.setUsekey(roomKey);

			list.add(player);
		}
	}

	private void initView() {
		// For example, a room with 30 questions shows 共30道 followed by the question-type name from
		// WLZS and 题.
		tv_totalnum.setText("共"+App.currentRoom.getTinum()+"道"+WLZS.getNameById(App.currentRoom.getTxzs())+"题");
		tvMessage.setText("欢迎来到" + roomKey+" PK大赛现场，祝赛出好成绩！"
				+ Constants.getManySpace(10));
		mGridView = (PullToRefreshGridView) this.findViewById(R.id.gv_message);
		mGridView.getLoadingLayoutProxy(true, false).setPullLabel(
				getString(R.string.pull_to_load));
		mGridView.getLoadingLayoutProxy(true, true).setRefreshingLabel(
				getString(R.string.loading));
		mGridView.getLoadingLayoutProxy(true, false).setReleaseLabel(
				getString(R.string.release_to_load));
		btnRight.setText("开始");
		btnRight.setCompoundDrawables(null, null, null, null);
		tvMessage.setSelected(true);

		adapter = new PlayerAdapter(LJRoomMasterActivity.this, list);
		mGridView.setAdapter(adapter);
		mGridView.setOnRefreshListener(this);
		mGridView.setOnItemClickListener(this);
		tv_type.setVisibility(View.VISIBLE);
		countdownTimer = new CountdownTimer(this,
				time, tv_type);
		countdownTimer.setOnCountdownFinish(this);
		countdownTimer.start();
		// Status 0 keeps the start state, 1 switches the button to stop mode, 2 hides the button
		// and stops the countdown started just above, and any other value closes the screen.
		switch (App.currentRoom.getStatus()) {
			case 0:
				break;
			case 1:
				isToEnd = true;
				btnRight.setText("结束");
				break;
			case 2:
				btnRight.setVisibility(View.GONE);
				tvMessage.setText(roomKey + "考试PK大赛 已经结束，请离开"
						+ Constants.getManySpace(10));
				countdownTimer.stop();
				break;
			default:
				finish();
				break;
		}
	}

	@OnClick(R.id.btn_back)
	public void backOnClick(View v) {
		finish();
	}
	/**
	 * 
	 * 函数功能说明：开始结束按钮点击事件。
	 */
	@OnClick(R.id.btn_right)
	public void btnRightOnClick(View v) {
		// Starting resets the countdown to the room's initial seconds; stopping leaves the
		// countdown as it is.
		if (!isToEnd) {
			countdownTimer.setSeconds(time);
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", user.getUuid());
		params.put("usekey", roomKey);
		// The action is chosen from isToEnd at click time; the callback reads the flag again to
		// decide what to update.
		HttpRequestUtil.request(LJRoomMasterActivity.this,
				isToEnd ? "lj_stopRacing" : "lj_startRacing", params, true,
				new UXRequestCallBack() {

					@Override
					public void callback(JSONObject response) {
						try {
							// On a stop response, isEnd is set before the refresh so that the
							// refreshed grid also opens the score dialog.
							if (isToEnd) {
								isEnd = true;								
								btnRight.setVisibility(View.GONE);
								updatePlayersGrid();
								if(countdownTimer != null){
									countdownTimer.stop();
								}
							}
							// Set after both start and stop responses, which puts the button into
							// stop mode after a start.
							isToEnd = true;
							btnRight.setText("结束");
							
							// A response without data throws here and skips the toast, but the
							// state changes above are already applied.
							JSONObject data = response.getJSONObject("data");
							String msg = data.isNull("msg") ? ""
									: data.getString("msg");
							if (!"".equals(msg)) {
								Toast.makeText(LJRoomMasterActivity.this, msg,
										Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@OnClick(R.id.btn_send)
	public void onBtnSendClick(View v) {
		String content = et_message.getText().toString();
		// Empty input is ignored, and more than 250 characters is rejected with a toast.
		if ("".equalsIgnoreCase(content)) {
			return;
		}
		if(content.length()>250){
			Toast.makeText(this, "您说的太多了，请输入更少的内容。", Toast.LENGTH_LONG).show();
			return;
		}
		// Blocks repeat sends until the response arrives; the callback enables the button again
		// before it parses anything.
		btn_send.setEnabled(false);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", user.getUuid());
		params.put("usekey", roomKey);
		params.put("type", Constants.U_MASTER_MSG);
		params.put("content", content);
		HttpRequestUtil.request(this, "lj_publishInfo", params, true,
				new UXRequestCallBack() {

					@Override
					public void callback(JSONObject response) {
						btn_send.setEnabled(true);
						try {
							JSONObject data = null;
							// A missing data field is treated as an empty object, so the input is
							// still cleared.
							if(response.isNull("data")){
								data = new JSONObject();
							}else{
								data = response.getJSONObject("data");
							}
							
							String msg = data.isNull("msg") ? ""
									: data.getString("msg");
							et_message.setText(null);
							if (!"".equals(msg)) {
								Toast.makeText(LJRoomMasterActivity.this, msg,
										Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		// Unregistering stops push messages from reaching a destroyed activity.
		remove();
		if(countdownTimer != null){
			countdownTimer.stop();
		}
		super.onDestroy();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void update(LJMessageVo messageVo) {
		// The match is a substring test: room key 22 also accepts a tag containing 2233.
		if(messageVo.getTag().contains(roomKey)){
			// Code 2 sets isEnd before refreshing so scores appear, 3 hides the button and stops
			// the countdown, 4 and 6 put the content in the scrolling banner, 1, 5 and 7 only
			// refresh, and other codes are ignored.
			switch (messageVo.getRes()) {
			case 1:
				updatePlayersGrid();
				break;
			case 2:
				isEnd = true;
				updatePlayersGrid();
				break;
			case 3:
				btnRight.setVisibility(View.GONE);
				countdownTimer.stop();
				updatePlayersGrid();
				break;
			case 4:
			case 6:
				tvMessage.setText(messageVo.getContent() +""				
						+ Constants.getManySpace(10));
				break;
			case 5:
			case 7:
				updatePlayersGrid();
				break;			
			default:
				break;
			}
		}
		
	}
	@Override
	public void remove() {
		App.messageListeners.remove(this);
	}
	@Override
	public void onCountdownFinish() {
		// If the race is running, the timeout stops it through the button handler, which does not
		// use its view argument. Otherwise the race never started: the room is told it timed out,
		// and the host's reminder dialog closes the screen when confirmed.
		if(isToEnd){
			btnRightOnClick(null);
		}else{
			btnRight.setVisibility(View.GONE);
			tvMessage.setText(roomKey + "考试PK大赛 已经结束，请离开"
					+ Constants.getManySpace(10));
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userid", user.getUuid());
			params.put("usekey", roomKey);
			params.put("content", "论剑比赛已超时，请退出。。。");
			params.put("type", Constants.U_MASTER_NOT_START_UNTIL_TIMEOUT);
			HttpRequestUtil.request(this, "lj_publishInfo", params, false,
					new UXRequestCallBack() {						
						@Override
						public void callback(JSONObject response) {
							MenuSelectUtil.showReminder(LJRoomMasterActivity.this, "温馨提示", "论剑比赛已超时，请退出。。。", new UXRequestCallBack() {
								
								@Override
								public void callback(JSONObject response) {									
									finish();
								}
							});
						}
					});
		}
	}
	/* 
	 * 下拉刷新时重新获取选手数据
	 */
	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView) {
		// Pull-to-refresh reuses the shared reload, whose callback ends the refresh animation.
		updatePlayersGrid();
	}
}
