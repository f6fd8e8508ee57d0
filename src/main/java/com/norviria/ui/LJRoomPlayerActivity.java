/*
 * Shows the waiting room of the match in App.currentRoom: a pull-to-refresh grid of players, a
 * scrolling message line and a header with the question count. updatePlayersGrid fetches the
 * players by room key and drives the flow. A room status of 1 starts a one-time countdown, and its
 * end launches LJPlayerTestActivity. isEnd or status 2 sorts the players and opens a score dialog
 * with a share action. Push messages reach update, which refreshes the grid, changes the message
 * line, starts the countdown or leaves; onCreate enables the push agent and registers the
 * listener, and onDestroy reverses both.
 */
package com.norviria.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.norviria.utils.ComparePlayer;
import com.norviria.utils.Constants;
import com.norviria.utils.IMessageListener;
import com.norviria.utils.LJRequestPlayer;
import com.norviria.utils.MenuSelectUtil;
import com.norviria.utils.ShareUtils;
import com.norviria.utils.UUIDUtils;
import com.norviria.view.CountDownView;
import com.norviria.vo.LJMessageVo;
import com.norviria.vo.TLJRoom;
import com.norviria.vo.WLZS;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LJRoomPlayerActivity extends Activity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<GridView>, IMessageListener {
	@ViewInject(R.id.tv_type)
	private TextView tv_type;
	@ViewInject(R.id.tv_totalnum)
	private TextView tv_totalnum;
	@ViewInject(R.id.tv_peoplenum)
	TextView tv_peoplenum;
	private LayoutInflater mInflater;
	@ViewInject(R.id.tv_message)
	private TextView tvMessage;
	@ViewInject(R.id.btn_right)
	private Button btnRight;
	@ViewInject(R.id.btn_back)
	private Button btnBack;
	private RelativeLayout mRootView;
	private CountDownView mCountDownView;
	PullToRefreshGridView mGridView;
	PlayerAdapter adapter;
	/**
	 * Shared with PlayerAdapter; refreshes clear and refill this same list and then notify the
	 * adapter, and showScores sorts it in place.
	 */
	List<TLJPlayer> list = new ArrayList<>();
	TLJRoom room;
	/**
	 * Read once in onCreate; unlike room, later refreshes never replace it.
	 */
	String roomKey = "";
	/**
	 * Set by a U_END message or a "true" test result and never reset, so every later refresh opens
	 * the score dialog.
	 */
	boolean isEnd = false;
	/**
	 * Set at the start of showCountDownView; both callers check it, so the countdown starts at
	 * most once, whether a U_BEGIN message or a status-1 refresh comes first.
	 */
	protected boolean hadJoin = false;
	private static final int TEST_BACK = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ljroomplayer);
		ViewUtils.inject(this);
		// App.currentRoom must be set before this activity starts, since it is dereferenced
		// without a check.
		roomKey = App.currentRoom.getUsekey();
		room = App.currentRoom;
		if (!App.pushAgent.isEnabled()) {
			App.pushAgent.enable();
		}
		// The request starts before initView, yet its callback uses adapter and mGridView, which
		// only initView assigns.
		updatePlayersGrid();
		initView();
		App.messageListeners.add(this);

	}

	private void initData() {
		list = new ArrayList<TLJPlayer>();
		String uuid = UUIDUtils.getUuid();
		// Builds 39 players with ids 1 to 39 and right counts of i % 17 (id 20 gets 3), all
		// sharing one room token.
		for (int i = 1; i < 40; i++) {
			TLJPlayer player = new TLJPlayer();
			player.setId(i);
			player.setDevicetoken(UUIDUtils.getUuid());
			player.setIntime(System.currentTimeMillis());
			player.setRightnum(i % 17);
			player.setStatus(i);
			player.setUsername(String.valueOf(i));
			player.setRoomtoken(uuid);
			player.setTotalnum(30);
			player.setUsekey("2233");
			list.add(player);
		}

	}

	@SuppressWarnings("deprecation")
	private void initView() {
		// The header reads 共, the question count, 道, the type name from WLZS.getNameById, then 题.
		tv_totalnum.setText("共" + room.getTinum() + "道"
				+ WLZS.getNameById(room.getTxzs()) + "题");
		tv_type.setVisibility(View.INVISIBLE);
		mInflater = LayoutInflater.from(this);
		mRootView = (RelativeLayout) findViewById(R.id.ll_root);
		tvMessage.setText("欢迎来到"+roomKey+" PK大赛现场，祝赛出好成绩！"
				+ Constants.getManySpace(10));
		mGridView = (PullToRefreshGridView) findViewById(R.id.gv_message);
		// Labels the start (pull-down) indicator; a pull calls onRefresh, and the fetch callback
		// ends the indicator.
		mGridView.getLoadingLayoutProxy(true, false).setPullLabel(
				getString(R.string.pull_to_load));
		mGridView.getLoadingLayoutProxy(true, true).setRefreshingLabel(
				getString(R.string.loading));
		mGridView.getLoadingLayoutProxy(true, false).setReleaseLabel(
				getString(R.string.release_to_load));
		btnRight.setVisibility(View.GONE);
		// A TextView marquee scrolls only while the view is selected.
		tvMessage.setSelected(true);
		adapter = new PlayerAdapter(this, list);
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(this);
		mGridView.setOnRefreshListener(this);
	}

	/**
	 * Sorts the shared list in place with ComparePlayer before the dialog shows it; an absent or
	 * JSON-null SHARE_IMAGE in the dialog's callback is shared with a null image path.
	 */
	final void showScores() {
		if (list != null) {
			ComparePlayer c = new ComparePlayer();
			Collections.sort(list, c);
			MenuSelectUtil.showScoreListDialog(this, list,
					new UXRequestCallBack() {

						@Override
						public void callback(JSONObject object) {
							String imgPath;
							try {
								imgPath = object.isNull("SHARE_IMAGE") ? null
										: object.getString("SHARE_IMAGE");
								ShareUtils share = ShareUtils.getInstance();
								share.configPlatforms(LJRoomPlayerActivity.this);
								share.showShareWithImage(
										LJRoomPlayerActivity.this, "【书友阁】相约论剑成绩排行",
										imgPath);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					});
		}

	}

	@Override
	protected void onDestroy() {
		// Reverses onCreate: removes this listener from App.messageListeners and disables the push
		// agent.
		remove();
		if (App.pushAgent.isEnabled()) {
			App.pushAgent.disable();
		}
		super.onDestroy();
	}

	@OnClick(R.id.btn_back)
	public void backOnClick(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * Opens LJPlayerTestActivity with the room's leavesecond as time, its question count and the
	 * room key, expecting a result under TEST_BACK; room is read when the countdown ends, so a
	 * status-1 refresh that replaced it supplies these values.
	 */
	final CountDownView.OnCountDownFinishedListener countDownFinishedListener = new CountDownView.OnCountDownFinishedListener() {
		@Override
		public void onCountDownFinished() {
			Intent intent = new Intent();
			intent.setClass(LJRoomPlayerActivity.this,
					LJPlayerTestActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("time", room.getLeavesecond());
			bundle.putInt("ti_num", room.getTinum());
			bundle.putString("key", roomKey);
			intent.putExtras(bundle);
			startActivityForResult(intent, TEST_BACK);
		}
	};

	/**
	 * Inflates the count_down layout onto the root view on each call; only the callers' hadJoin
	 * check prevents a second overlay.
	 */
	final void showCountDownView() {
		hadJoin = true;
		mInflater.inflate(R.layout.count_down, mRootView, true);
		mCountDownView = (CountDownView) mRootView
				.findViewById(R.id.count_down);
		mCountDownView.setCountDownFinishedListener(countDownFinishedListener);
		mCountDownView.startCountDown(5);
	}

	/**
	 * Fetches the players of roomKey; the callback refills list, shows the head count (12 players
	 * gives 共12人参加), then opens the scores on isEnd or status 2, and on status 1 without a
	 * countdown stores the returned room in App.currentRoom and here before starting it.
	 */
	private void updatePlayersGrid() {
		LJRequestPlayer.getPlayerByRoomKey(roomKey, this,
				new RequestPlayerCallback() {
					@Override
					public void callback(List<TLJPlayer> datas, TLJRoom room) {
						list.clear();
						list.addAll(datas);
						adapter.notifyDataSetChanged();
						tv_peoplenum.setText("共" + list.size() + "人参加");
						if (isEnd || room.getStatus() == 2) {
							showScores();
						}
						if (room.getStatus() == 1) {
							if (!hadJoin) {
								App.currentRoom = room;
								LJRoomPlayerActivity.this.room = room;
								showCountDownView();
							}
						}
						// Ends the pull indicator whichever branch ran.
						mGridView.onRefreshComplete();
					}
				});
	}

	/**
	 * Only TEST_BACK is handled and resultCode is ignored: no data refreshes the grid, a from_test
	 * extra of "true" marks the end first so the refresh shows scores, and extras without it do
	 * nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TEST_BACK:
			if (data != null) {
				Bundle bd = data.getExtras();
				if (bd != null) {
					String result = bd.getString("from_test");
					if (result != null && "true".equals(result)) {
						isEnd = true;
						updatePlayersGrid();
					}
				}
			} else {
				updatePlayersGrid();
			}
			break;
		}

	}

	@Override
	public void update(LJMessageVo msg) {
		String curTag = msg.getTag();
		// Messages whose tag lacks the current room's usekey are ignored.
		if (curTag.contains(room.getUsekey())) {
			switch (msg.getRes()) {
			case Constants.U_UPDATE_USERLIST:
				updatePlayersGrid();
				break;
			case Constants.U_BEGIN:
				// the match starts, unless a status-1 refresh already started its countdown
				if (!hadJoin) {
					showCountDownView();
				}
				break;
			case Constants.U_END:
				// the match is over
				isEnd = true;
				updatePlayersGrid();
				break;
			case Constants.U_MASTER_MSG:
				tvMessage
						.setText(msg.getContent() + Constants.getManySpace(10));
				break;
			// Both of these only refetch the grid, while U_PLAYER_OUT_RACE_RIGHT replaces the
			// message line.
			case Constants.U_PLAYER_CUO_MSG:
				updatePlayersGrid();
				break;
			case Constants.U_PLAYER_OUT_RACE_RIGHT:
				tvMessage
						.setText(msg.getContent() + Constants.getManySpace(10));
				break;
			case Constants.U_PLAYER_OUT_RACE_WORNG:
				updatePlayersGrid();
				break;
			case Constants.U_MASTER_NOT_START_UNTIL_TIMEOUT:
				// show the reason and leave the room
				MenuSelectUtil.showReminder(this,"温馨提示",
						msg.getContent(), new UXRequestCallBack() {

							@Override
							public void callback(JSONObject object) {
								LJRoomPlayerActivity.this.finish();

							}
						});

				break;
			}
		}
	}

	/**
	 * Also called by onDestroy, so this activity stops receiving push updates once destroyed.
	 */
	@Override
	public void remove() {
		App.messageListeners.remove(this);
	}

	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView) {
		updatePlayersGrid();
	}
}
