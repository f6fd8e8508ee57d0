/*
 * Runs a timed quiz for the current room: each question becomes one fragment page in a ViewPager,
 * and a countdown starts from the room's remaining seconds. Question fragments call back through
 * I_LJTestActivity to move to the next page, stamp answer timing and submit. The test ends when
 * the countdown finishes, when a submission with a false argument gets its server response, or
 * when a U_END message for this room arrives. Each of these paths tallies the answers, saves every
 * question not answered right as a Wrong record and shows a score dialog whose dismissal finishes
 * the activity. The activity listens for messages from onCreate until onDestroy.
 */
package com.norviria.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.norviria.adapter.FragmentStateAdapter;
import com.norviria.base.App;
import com.norviria.dao.ItemRecordDao;
import com.norviria.dao.PracticDatiDao;
import com.norviria.dao.WrongDao;
import com.norviria.fragment.LjExamQuestionFragment;
import com.norviria.model.TKMX;
import com.norviria.model.TPracticDati;
import com.norviria.model.User;
import com.norviria.model.UXRequestCallBack;
import com.norviria.model.Wrong;
import com.norviria.utils.ActivityKiller;
import com.norviria.utils.Constants;
import com.norviria.utils.HttpRequestUtil;
import com.norviria.utils.IMessageListener;
import com.norviria.utils.MenuSelectUtil;
import com.norviria.utils.UserUtil;
import com.norviria.view.CountdownTimer;
import com.norviria.view.FixedSpeedScroller;
import com.norviria.view.OnCountdownFinish;
import com.norviria.view.SetQuestionsDealog;
import com.norviria.vo.LJMessageVo;
import com.norviria.vo.TLJRoom;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LJPlayerCommonTestActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, I_LJTestActivity,
		IMessageListener, OnCountdownFinish {
	/**
	 * Static, so it is shared by all instances; it is true between onStart and onStop, and
	 * showScoreDialog shows its dialog only while it is true.
	 */
	static boolean active = false;

	private Bundle bundle;
	private Intent intent;

	@ViewInject(R.id.btn_back)
	private Button btnBack;

	@ViewInject(R.id.btn_share)
	private Button btnRight;

	@ViewInject(R.id.tv_title)
	private TextView tvTitle;
	@ViewInject(R.id.tv_l)
	private TextView warningView;
	@ViewInject(R.id.tv_m)
	private TextView countdownView;
	@ViewInject(R.id.tv_r)
	private TextView totalCountView;
	@ViewInject(R.id.tv_ra)
	private TextView currentIndexView;

	@ViewInject(R.id.tv_message)
	private TextView tvMessage;
	@ViewInject(R.id.vp_content)
	private ViewPager viewPager;

	List<TKMX> list;
	private PagerAdapter pagerAdapter;
	/**
	 * Index of the shown page, kept by onPageSelected and toNext; the screen shows it plus one.
	 */
	private Integer current = 0;
	public Long endtime;
	/**
	 * Reset on each page selection, so countTime measures the time spent on the current page.
	 */
	public Long starttime = System.currentTimeMillis();

	CountdownTimer countdownTimer;
	/**
	 * These tallies are rebuilt by calcuAndPersisWrong, and the score dialog shows rightQ.
	 */
	private int wrongQ = 0;
	int rightQ = 0;
	private int noAnswer = 0;

	private List<Fragment> flist = new ArrayList<>();
	private TLJRoom room;

	private int time;

	private String key;

	private int ti_num;

	private User user;
	/**
	 * Set once the answers are tallied; after that, back leaves without asking.
	 */
	private boolean is_commit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Its pages are built anew below, so the system restores none of an earlier instance.
		super.onCreate(null);
		setContentView(R.layout.lj_player_test);
		ViewUtils.inject(this);
		// App.currentRoom must be set before launch, because its fields are read at once.
		room = App.currentRoom;
		time = room.getLeavesecond();
		key = room.getUsekey();
		ti_num = room.getTinum();
		user = UserUtil.getUserObj(this);
		// These ids are cached for the Wrong and TPracticDati records built later.
		userid = user.getUuid();
		zjlbid = room.getZjid();
		initData();
		viewPager.setOnPageChangeListener(this);
		// Registered for room messages; remove(), called from onDestroy, unregisters it.
		App.messageListeners.add(this);
		ActivityKiller.getInstance().addActivity(this);
	}

	private void initData() {
		// Uses the list already held in App when there is one, and otherwise loads all records
		// from the DAO.
		List<TKMX> tempList = App.tkmxList;
		if (tempList != null) {
			list = tempList;
		} else {
			ItemRecordDao tkmxDao = new ItemRecordDao();
			list = tkmxDao.findAll();
		}
		// One fragment per question in list order, so a page index is a list index; the fragments
		// get the same TKMX objects that the tallies later read.
		for (TKMX tkmx : list) {
			LjExamQuestionFragment eqf = new LjExamQuestionFragment(tkmx, this);
			flist.add(eqf);
		}
		pagerAdapter = new FragmentStateAdapter(getSupportFragmentManager(), flist);
		viewPager.setAdapter(pagerAdapter);
		initView();
	}

	private void initView() {
		btnRight.setVisibility(View.GONE);
		// Shows "/N" beside the current index, for example "/20" for twenty questions.
		totalCountView.setText(Html.fromHtml("/" + list.size()));
		currentIndexView.setText(String.valueOf(current + 1));
		tvTitle.setText("公共论剑PK");
		warningView.setText("做错马上出局，请小心");
		// Reflection swaps ViewPager's private scroller for a FixedSpeedScroller built with
		// ViewPager's static interpolator; if a field is missing or inaccessible, the exception is
		// dropped and the default scroller stays.
		try {
			Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
			scrollerField.setAccessible(true);

			Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
			interpolatorField.setAccessible(true);

			FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(), (Interpolator) interpolatorField.get(null));
			scrollerField.set(viewPager, scroller);
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
		// 倒计时
		countdownView.setVisibility(View.VISIBLE);
		// Counts down from the room's remaining seconds and calls onCountdownFinish on this
		// activity.
		countdownTimer = new CountdownTimer(this, time, countdownView);
		countdownTimer.setOnCountdownFinish(this);
		countdownTimer.start();
	}

	@Override
	public void onCountdownFinish() {
		calcuAndPersisWrong();
		showScoreDialog();
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Fires on swipes as well as on toNext, which keeps current in step and restarts the page
		// timer.
		current = position;
		currentIndexView.setText(String.valueOf(current + 1));
		starttime = System.currentTimeMillis();
	}

	@OnClick(R.id.btn_commit)
	public void btnCommitOnclick(View view) {
		// Asks for confirmation first if any question is unanswered; either way, committing only
		// stops the timer.
		checkNoAnswer();
	}

	@OnClick(R.id.btn_back)
	public void btnBackOnclick(View view) {
		if (!is_commit) {
			MenuSelectUtil.showReminder(this, null, "你还没有交卷，确定要退出吗？", new UXRequestCallBack() {

				@Override
				public void callback(JSONObject data) {
					// Defaults to true, so a reply without "result" still exits.
					boolean isOk = true;
					try {
						isOk = data.getBoolean("result");
					} catch (JSONException e1) {
						e1.printStackTrace();
					}

					if (isOk) {
						finish();
					}
				}
			});
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the timer before teardown, then unregisters from room messages.
		if (countdownTimer != null) {
			countdownTimer.stop();
		}
		remove();
		super.onDestroy();
	}

	final void calcuAndPersisWrong() {
		List<Wrong> wrongList = new ArrayList<Wrong>();
		// Counters are reset so repeated calls do not accumulate. Type 1 counts as right, 0 or
		// none as unanswered and any other value as wrong. Everything not right is saved as a
		// Wrong record. Once tallied, the test is over and back leaves without asking.
		is_commit = true;
		wrongQ = 0;
		noAnswer = 0;
		rightQ = 0;
		// For example, types 1, 0, 2 and null give rightQ 1, noAnswer 2, wrongQ 1 and three Wrong
		// records.
		for (TKMX item : list) {
			if (item.getType() == null || item.getType() != 1) {
				Wrong wo = new Wrong(item);
				wo.setUid(userid);
				wrongList.add(wo);
				if (item.getType() == null || item.getType() == 0) {
					noAnswer++;
				} else {
					wrongQ++;
				}
			} else {
				rightQ++;
			}
		}
		// Created on first use and kept for later calls.
		tWrongDao = tWrongDao == null ? new WrongDao() : tWrongDao;
		tWrongDao.saveAllAsync(wrongList);
	}

	private WrongDao tWrongDao;

	private boolean calcuNoAnswer() {
		for (TKMX item : list) {
			// Returns true as soon as any question has type 0 or none.
			if (item.getType() == null || item.getType() == 0) {
				return true;
			}
		}
		return false;
	}

	private void checkNoAnswer() {
		if (calcuNoAnswer()) {
			MenuSelectUtil.showReminder(this, null, "你还有题目未完成，确定要提交吗？", new UXRequestCallBack() {

				@Override
				public void callback(JSONObject data) {
					// Same default as the back prompt: a missing "result" counts as confirmed.
					boolean isOk = true;
					try {
						isOk = data.getBoolean("result");
					} catch (JSONException e1) {
						e1.printStackTrace();
					}

					if (isOk) {
						countdownTimer.stop();
					}
				}
			});
		} else {
			countdownTimer.stop();
		}
	}

	@Override
	public void commitExamPaper(final boolean rightOrWrong) {
		// true sends status "0", and false sends "1".
		final String status = rightOrWrong ? "0" : "1";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userid", user.getUuid());
		map.put("usekey", key);
		map.put("status", status);
		HttpRequestUtil.request(this, "lj_submitAnswer_job", map, true, new UXRequestCallBack() {

			@Override
			public void callback(JSONObject data) {
				// Only a false argument ends the test here, and with true the response is ignored.
				// For example, commitExamPaper(false) stops the timer, tallies, shows the score
				// and saves an answer record for every question.
				if (!rightOrWrong) {
					countdownTimer.stop();
					calcuAndPersisWrong();
					showScoreDialog();
					List<TPracticDati> datiList = new ArrayList<TPracticDati>();
					for (TKMX item : list) {
						TPracticDati dati = new TPracticDati(item);
						dati.setZjlbid(zjlbid);
						dati.setUserid(userid);
						datiList.add(dati);
					}
					// Created on first use and reused.
					tPracticDatiDao = tPracticDatiDao == null ? new PracticDatiDao() : tPracticDatiDao;
					tPracticDatiDao.saveAllAsync(datiList);
					return;
				}
			}
		});
	}

	PracticDatiDao tPracticDatiDao;
	String userid, zjlbid;

	@Override
	public void onStart() {
		super.onStart();
		active = true;
	}

	@Override
	public void onStop() {
		active = false;
		super.onStop();
	}

	SetQuestionsDealog dialog;

	final void showScoreDialog() {
		// Built once and reused; its callback fills the title and a single line built from rightQ.
		dialog = dialog == null ? new SetQuestionsDealog(this, R.style.customDialog, R.layout.alerttitlelist, new UXRequestCallBack() {

			@Override
			public void callback(JSONObject data) {
				((TextView) dialog.findViewByID(R.id.tv_title)).setText("比赛成绩");
				ListView lv = (ListView) dialog.findViewByID(R.id.lv_list);
				String[] items = { "连续做对" + rightQ + "题！比赛结束可刷新显示排名。" };
				lv.setAdapter(new ArrayAdapter<String>(LJPlayerCommonTestActivity.this, R.layout.alertlistitem, R.id.tv_item, items));
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						dialog.dismiss();
					}
				});
			}
		}) : dialog;
		// Dismissing the dialog, by tapping its line or otherwise, finishes the activity.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				finish();
			}

		});
		// Shown only while the activity is started; otherwise nothing is shown, but the tally
		// stands.
		if (active) {
			dialog.show();
		}
	}

	private Float calc() {
		float percent = 0;
		// Right answers as a percentage: 3 right, 1 wrong and 1 unanswered give 60. With all
		// tallies zero, 0/0 gives NaN.
		float total = rightQ + wrongQ + noAnswer;
		percent = ((float) rightQ / total) * 100;
		return percent;
	}

	@Override
	public void toNext() {
		// Stops at the last page; the pre-increment moves current before the scroll starts.
		if (current < list.size() - 1) {
			viewPager.setCurrentItem(++current, true);
		}
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void countTime(TKMX item) {
		endtime = System.currentTimeMillis();
		// Times are formatted in the device's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String starttimeStr = sdf.format(new Date(starttime));
		String endtimeStr = sdf.format(new Date(endtime));
		// The cast applies to the millisecond difference, then integer division truncates, so 2500
		// ms gives 2.
		int cost = (int) (endtime - starttime) / 1000;
		item.setStarttime(starttimeStr);
		item.setEndtime(endtimeStr);
		item.setZtsj(cost);
		Log.d("time", String.valueOf(cost));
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

	@Override
	public void update(LJMessageVo msg) {
		// Only messages whose tag contains this room's key are handled. U_END ends the test with
		// RESULT_OK and "from_test" set, and other codes are ignored.
		if (msg.getTag().contains(room.getUsekey())) {
			int result = msg.getRes();
			switch (result) {
			case Constants.U_END:
				if (countdownTimer != null) {
					countdownTimer.stop();
				}
				Intent bateResult = new Intent(this, LJRoomPlayerActivity.class);
				bateResult.putExtra("from_test", "true");
				setResult(RESULT_OK, bateResult);
				// Tallying and the score dialog follow, as in the other ways the test ends.
				calcuAndPersisWrong();
				showScoreDialog();
				break;
			}
		}
	}

	@Override
	public void remove() {
		// Undoes the registration made in onCreate.
		App.messageListeners.remove(this);
	}
}
