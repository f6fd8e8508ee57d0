/*
 * Runs a timed exam. On create it reads a time slot and a question count from the intent, asks the
 * server for a question set built from the user's menu selections, and shows each question as a
 * page of a ViewPager under a countdown. The page listener, the collect button, the answer-sheet
 * popup and autoNext all share the question list and the current index. Submitting saves one
 * answer record per question locally and posts them all. It happens from the button, after a
 * confirm if some are unanswered, or when the countdown ends. On a success result it counts the
 * outcomes, saves the questions not answered right, shows a score dialog and swaps the pages for
 * review fragments.
 */
package com.norviria.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Interpolator;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.norviria.adapter.DatikaAdapter;
import com.norviria.adapter.FragmentPageAdapter;
import com.norviria.adapter.FragmentStateAdapter;
import com.norviria.dao.CollectionDao;
import com.norviria.dao.PracticDatiDao;
import com.norviria.dao.QuestionDao;
import com.norviria.dao.WrongDao;
import com.norviria.fragment.OnlineExamFragment;
import com.norviria.fragment.PracticeContentFragment;
import com.norviria.model.Collection;
import com.norviria.model.TKMX;
import com.norviria.model.TPracticDati;
import com.norviria.model.UXRequestCallBack;
import com.norviria.model.User;
import com.norviria.model.Wrong;
import com.norviria.utils.ActivityKiller;
import com.norviria.utils.HttpRequestUtil;
import com.norviria.utils.MenuSelectUtil;
import com.norviria.utils.UserUtil;
import com.norviria.view.CountdownTimer;
import com.norviria.view.FixedSpeedScroller;
import com.norviria.view.OnCountdownFinish;
import com.norviria.view.SetQuestionsDealog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineExamActivity extends FragmentActivity implements
		OnPageChangeListener, OnCountdownFinish {
	/**
	 * Each entry is a number of minutes times 60, so index 2 gives 1800; the intent's "time" extra
	 * picks the index, and a value outside 0 to 5 throws.
	 */
	private static final int[] times = { 10 * 60, 20 * 60, 30 * 60, 40 * 60, 50 * 60, 60 * 60 };
	private Bundle extras;
	/* 问题列表 */
	List<TKMX> list;
	@ViewInject(R.id.btn_back)
	private Button btnBack;
	@ViewInject(R.id.btn_share)
	private Button btnShare;
	@ViewInject(R.id.btn_collect)
	private Button btnColection;
	@ViewInject(R.id.btn_datika)
	private Button btnDatika;
	@ViewInject(R.id.tv_l)
	private TextView tvL;
	@ViewInject(R.id.tv_m)
	private TextView tvM;
	@ViewInject(R.id.tv_r)
	private TextView tvR;
	@ViewInject(R.id.tv_ra)
	TextView tvRa;
	@ViewInject(R.id.tv_title)
	private TextView tvTitle;
	@ViewInject(R.id.vp_content)
	ViewPager viewPager;
	/**
	 * Index of the page on screen, kept in step by the page listener, grid clicks and autoNext and
	 * read by the collect button and the popup counter.
	 */
	Integer current = 0;
	CountdownTimer countdownTimer;
	PagerAdapter pagerAdapter;
	SetQuestionsDealog dialog;
	TextView tvCurrent;
	PopupWindow pop;
	private DatikaAdapter datikaAdapter;
	/**
	 * Reset on every page selection so that countTime measures only the time spent on the question
	 * now shown.
	 */
	public Long starttime = System.currentTimeMillis();
	public Long endtime;
	private CollectionDao collectionDao = null;
	private int time;
	private int ti_num;

	/* 答案错误的问题数 */
	int wrongQ = 0;
	/* 答案正确的问题数 */
	int rightQ = 0;
	/* 未作答的问题 */
	int noAnswer = 0;
	private WrongDao tWrongDao;
	/* 组卷练习id */
	String zjlbid;
	/**
	 * Becomes true only after the server accepts the paper; until then leaving asks first and a
	 * finished countdown submits.
	 */
	boolean is_commit = false;
	/* 答题记录的DAO */
	PracticDatiDao tPracticDatiDao;
	private Intent intent;
	private String userid;
	/**
	 * Holds one exam fragment per question until a successful submit, then one review fragment per
	 * question.
	 */
	List<Fragment> flist = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Its pages are built anew below, so the system restores none of an earlier instance.
		super.onCreate(null);
		setContentView(R.layout.onlineexam);
		ViewUtils.inject(this);
		//获取传输的数据
		intent = getIntent();
		extras = intent.getExtras();
		// The slot index and the question count both come from the extras, so the activity has to
		// be started with them.
		time = times[extras.getInt("time")];
		ti_num = extras.getInt("ti_num");
		// 初始化数据
		initData();
		// 初始化popUp
		initPopUp();
		// Stays hidden until initView runs, which happens only once the questions have arrived and
		// the countdown is created.
		tvM.setVisibility(View.INVISIBLE);
		// Page changes drive the question number label, the timing start and the collect button
		// state.
		viewPager.setOnPageChangeListener(this);
		ActivityKiller.getInstance().addActivity(this);
		Log.d("exam", "Create()");
	}

	/**
	 * Called after a fresh adapter is set, first when the questions load and again after a
	 * successful submit, so it resets the labels and starts a new countdown each time.
	 */
	final void initView() {
		// Shows the total, for example "/20", next to the current number from the line below.
		tvR.setText(Html.fromHtml("/" + list.size()));
		tvRa.setText(String.valueOf(current + 1));
		tvTitle.setText("组卷考试");
		tvL.setText("考试模式");

		// Swaps ViewPager's private scroller for a FixedSpeedScroller that reuses ViewPager's own
		// interpolator; if a field is missing or cannot be set, the exception is swallowed and the
		// default scroller stays.
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			Field fi = ViewPager.class.getDeclaredField("sInterpolator");
			fi.setAccessible(true);
			Interpolator obj = (Interpolator) fi.get(null);
			FixedSpeedScroller mScroller = new FixedSpeedScroller(
					viewPager.getContext(), obj);
			field.set(viewPager, mScroller);
		} catch (NoSuchFieldException e1) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
		// 设置剩余时间
		tvM.setVisibility(View.VISIBLE);
		// 计时
		countdownTimer = new CountdownTimer(this, time, tvM);
		/* 设置倒计时结束时的回调函数 */
		countdownTimer.setOnCountdownFinish(this);
		// A new timer is made on every call, so the review pages after a submit run their own
		// countdown.
		countdownTimer.start();

	}

	/**
	 * The list is created empty here, before the popup adapter takes it, and is filled only in the
	 * request callback.
	 */
	private void initData() {
		list = new ArrayList<TKMX>();
		Map<String, Object> map = new HashMap<String, Object>();
		User userObj = UserUtil.getUserObj(this);
		// Without a stored user it opens the login screen and finishes, so no request is sent and
		// the list stays empty.
		if (userObj == null) {
			Intent passiveRegisterIntent = new Intent(this,
					OnlineLoginActivity.class);
			startActivity(passiveRegisterIntent);
			finish();
		} else {
		// 获取uuid
		userid = userObj.getUuid();
		// 保存参数到Map
		map.put("uid", userid);
		// The requested question count; the server may return fewer, and the page total comes from
		// what is actually parsed.
		map.put("size", ti_num);
		// The selected IDs of four menus, numbered 1 to 4, become the filters of the paper.
		map.put("wlzs", MenuSelectUtil.getSelectedIDs(this, 1));
		map.put("zyl", MenuSelectUtil.getSelectedIDs(this, 2));
		map.put("zsd", MenuSelectUtil.getSelectedIDs(this, 3));
		map.put("sbs", MenuSelectUtil.getSelectedIDs(this, 4));
		// All page setup waits for this callback; a JSONException anywhere in it leaves the pager
		// without an adapter and the countdown unstarted.
		HttpRequestUtil.request(this, "getTiKuByZJKS",
				map, true, new UXRequestCallBack() {
					
		public void callback(JSONObject result) {
						JSONObject data;
						try {
							data = result.getJSONObject("data");
							/* 组卷练习id */
							zjlbid = data.isNull("data")?"":data.getString("data");
							JSONArray dataList;
							// A null or missing dataList is treated as empty, which gives zero
							// pages.
							if(data.isNull("dataList")){
								dataList = new JSONArray();
							}else{
								dataList = data.getJSONArray("dataList");
							}
							int size = dataList.length();
							/* 解析问题 */
							for (int i = 0; i < size; i++) {
								TKMX item = new TKMX();
								JSONObject object = dataList.getJSONObject(i);
								item.setTmnr(object.isNull("tmnr")?"":object.getString("tmnr"));
								item.setDa(object.isNull("da")?"":object.getString("da"));
								item.setJx(object.isNull("jx")?"":object.getString("jx"));
								item.setXx(object.isNull("xx")?"":object.getString("xx"));
								item.setXxgs(object.isNull("xxgs")?0:object.getInt("xxgs"));
								item.setTx(object.isNull("tx")?0:object.getInt("tx"));
								item.setSjsid(object.isNull("sjsid")?0:object.getInt("sjsid"));
								item.setUuid(object.isNull("uuid")?"":object.getString("uuid"));
								item.setLb_cs(object.isNull("lbCs")?0:object.getInt("lbCs"));
								item.setLb_txzs(object.isNull("lbTxzs")?0:object.getInt("lbTxzs"));
								item.setLb_txzy(object.isNull("lbTxzy")?0:object.getInt("lbTxzy"));
								item.setZsd(object.isNull("zsd")?0:object.getInt("zsd"));
								item.setNd(object.isNull("nd")?0:object.getInt("nd"));
								item.setGjz(object.isNull("gjz")?"":object.getString("gjz"));
								item.setFs(object.isNull("fs")?"":object.getString("fs"));
								item.setDs(object.isNull("ds")?"":object.getString("ds"));
								item.setXtnd(object.isNull("xtnd")?0:object.getInt("xtnd"));
								item.setGcsdj(object.isNull("gcsdj")?0:object.getInt("gcsdj"));
								item.setExturl(object.isNull("exturl")?"":object.getString("exturl"));
								item.setExttype(object.isNull("exttype")?0:object.getInt("exttype"));
								list.add(item);
							}
							// One exam fragment per question, in list order, so page position and
							// list index match.
							for (TKMX it : list) {
								Fragment fragment = new OnlineExamFragment(it,OnlineExamActivity.this);
								flist.add(fragment);
							}
							pagerAdapter = new FragmentPageAdapter(
									getSupportFragmentManager(), flist);
							viewPager.setAdapter(pagerAdapter);
							// Runs after the adapter is set so that list.size() already counts the
							// parsed questions.
							initView();
							/* 保存当前配置的问题 */
							QuestionDao qdao = new QuestionDao();
							// The whole question set is saved locally in the background.
							qdao.saveAllAsync(list);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Swipes, grid jumps and autoNext all end up here, so this is where the number label is
		// kept current.
		current = position;
		tvRa.setText(String.valueOf(current + 1));
		// 放到访问并且作答下一题之前，计算用户答题耗时
		starttime = System.currentTimeMillis();
		// The button reflects the collected flag stored on the question itself, so it stays right
		// when moving back to an earlier page.
		if (!list.get(current).isIs_collection()) {
			btnColection.setText("收藏本题");
			btnColection.setTextColor(Color.BLACK);
			btnColection.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.u_dt_tab_icon04),
					null, null);
		} else {
			btnColection.setText("取消收藏");
			btnColection.setTextColor(getResources().getColor(
					R.color.theme_blue));
			btnColection.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(R.drawable.u_dt_tab_icon04_on),
					null, null);
		}
	}

	/***********************************
	 * *******************按钮监听方法***********
	 ***********************************************/
	@OnClick(R.id.btn_back)
	public void btnBackOnclick(View view) {
		// Before submitting, leaving needs a confirm; the reply's "result" decides, and a missing
		// or unreadable result counts as yes.
		if (!is_commit) {
			MenuSelectUtil.showReminder(this, null, "你还没有提交，确定要退出吗？", new UXRequestCallBack() {
						public void callback(JSONObject json) {
							boolean result;
							try {
								result = json.getBoolean("result");
							} catch (JSONException e) {
								result = true;
								e.printStackTrace();
							}
							if(result){
								finish();
							}
						}
					});
		} else {
			finish();
		}
	}

	@OnClick(R.id.btn_collect)
	public void btnCollectOnclick(View view) {
		// Does nothing when no questions have loaded or no user is stored.
		TKMX it = null;
		if (list.size() > 0 && list.get(current) != null) {
			it = list.get(current);
		}
		if (it != null && UserUtil.getUserObj(this) != null) {
			// A collected question is removed by building a Collection with the user's uid;
			// otherwise it is added, and in both cases the flag and the button flip together.
			if (it.isIs_collection()) {
				Collection clettion = new Collection(it);
				clettion.setUid(UserUtil.getUserObj(this).getUuid());
				Collection.delectCollection(this, clettion);
				it.setIs_collection(false);
				btnColection.setText("收藏本题");
				btnColection.setTextColor(Color.BLACK);
				btnColection.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources()
								.getDrawable(R.drawable.u_dt_tab_icon04), null,
						null);
			} else {
				Collection.addCollection(this, it);
				it.setIs_collection(true);
				btnColection.setText("取消收藏");
				btnColection.setTextColor(getResources().getColor(
						R.color.theme_blue));
				btnColection.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(
								R.drawable.u_dt_tab_icon04_on), null, null);
			}
		}

	}

	@OnClick(R.id.btn_datika)
	public void btnDatikaOnclick(View view) {
		// Refreshes the counter and the grid each time it opens so the sheet shows the latest
		// answers.
		if (!pop.isShowing()) {
			tvCurrent.setText(String.valueOf(current + 1) + "/" + list.size());
			pop.showAtLocation(btnDatika, Gravity.LEFT
					| Gravity.BOTTOM, 0, btnDatika.getHeight());
			pop.setFocusable(true);
			datikaAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCountdownFinish() {
		// When time runs out, the paper is submitted without asking about unanswered questions.
		// The review pages that follow a submit restart the countdown, and submit nothing again.
		if (!is_commit) {
			commitExamPaper();
		}

	}

	@OnClick(R.id.btn_commit)
	public void btnCommitOnclick(View view) {
		checkNoAnswer();
	}

	/**
	 * A question of type 1 counts as right, type 0 as unanswered and any other type as wrong, for
	 * example types 1, 0, 2 give one of each and two Wrong records. The counters are reset first
	 * so a repeat call does not add to old totals.
	 */
	final void calcuAndPersisWrong() {
		List<Wrong> lst = new ArrayList<Wrong>();
		wrongQ = 0;
		noAnswer = 0;
		rightQ = 0;
		for (TKMX it : list) {
			// 1 表示答对，0 表示未作答
			if (it.getType() != 1) {
				Wrong w = new Wrong(it);
				w.setUid(userid);
				lst.add(w);
				if (it.getType() == 0) {
					noAnswer++;
				} else {
					wrongQ++;
				}
			} else  {
				rightQ++;
			}
		}
		// The DAO is made on first use and kept for later submits.
		if (tWrongDao == null) {
			tWrongDao = new WrongDao();
		}
		tWrongDao.saveAllAsync(lst);
	}

	/**
	 * Stops at the first unanswered question; an empty list returns false.
	 */
	private boolean calcuNoAnswer() {
		boolean noAnswer = false;
		for (TKMX it : list) {
			if (it.getType() == 0) {
				noAnswer = true;
				break;
			}
		}
		return noAnswer;
	}

	/**
	 * With unanswered questions the user is asked first, and a missing or unreadable reply counts
	 * as yes; in every path that submits, the timer is stopped before the paper goes out.
	 */
	private void checkNoAnswer() {
		if (calcuNoAnswer()) {
			MenuSelectUtil.showReminder(this, null, "你还有题目未完成，确定要提交吗？", new UXRequestCallBack() {
						public void callback(JSONObject json) {
							boolean result;
							try {
								result = json.getBoolean("result");
							} catch (JSONException e) {
								result = true;
								e.printStackTrace();
							}
							if(result){
								countdownTimer.stop();
								commitExamPaper();
							}
						}
					});
		} else {
			countdownTimer.stop();
			commitExamPaper();
		}
	}

	/**
	 * Every question becomes a record, answered or not, and the records are saved locally before
	 * the server is asked.
	 */
	final void commitExamPaper() {
		List<TPracticDati> l = new ArrayList<TPracticDati>();
		for (TKMX it : list) {
			TPracticDati pd = new TPracticDati(it);
			pd.setZjlbid(zjlbid);
			pd.setUserid(userid);
			l.add(pd);
		}
		if (tPracticDatiDao == null) {
			tPracticDatiDao = new PracticDatiDao();
		}
		tPracticDatiDao.saveAllAsync(l);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("list", l);
		HttpRequestUtil.request(this, "appSubmitAnswer",
				map, true, new UXRequestCallBack() {
					
					public void callback(JSONObject result) {
						String msg = "";
						try {
							JSONObject data = result.getJSONObject("data");
							String retlt = data.isNull("result")?"":data.getString("result");
							msg = data.isNull("msg")?"":data.getString("msg");
							// Only the string "1" counts as success; any other result leaves
							// is_commit false so the paper can be submitted again.
							if ("1".equals(retlt)) {
								if (tPracticDatiDao == null) {
									tPracticDatiDao = new PracticDatiDao();
								}
								is_commit = true;
								tPracticDatiDao.markBackedUp(zjlbid);
								// The counts must be ready before the score dialog, which reads
								// rightQ, wrongQ and noAnswer.
								calcuAndPersisWrong();
								showScoreDialog();
								// The exam fragments are replaced by review fragments for the same
								// questions in the same order.
								flist.clear();
								for (TKMX it : list) {
									Fragment fragment = new PracticeContentFragment(it);
									flist.add(fragment);
								}
								pagerAdapter = new FragmentStateAdapter(
										getSupportFragmentManager(), flist);
								// The old page views are cleared before the new adapter is
								// attached so no exam page stays on screen.
								viewPager.removeAllViews();
								pagerAdapter.notifyDataSetChanged();
								viewPager.setAdapter(pagerAdapter);
								// Review starts from the first question, and initView resets the
								// labels and starts a new countdown.
								current = 0;
								initView();
							}
							// Any message from the server is shown, whether or not the submit
							// succeeded.
							if (!"".equals(msg)) {
								Toast.makeText(OnlineExamActivity.this, msg,
										Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	final void showScoreDialog() {
		// The dialog is built only once and reused on later calls; its callback fills the title
		// and four lines from the current counters and the score.
		dialog = dialog != null ? dialog : new SetQuestionsDealog(this,
				R.style.customDialog, R.layout.alerttitlelist,
				new UXRequestCallBack() {
					
					public void callback(JSONObject json) {
						((TextView) dialog.findViewByID(R.id.tv_title))
								.setText("你的考试成绩出来啦");
						ListView v = (ListView) dialog.findViewByID(R.id.lv_list);
						String[] data = { "作对的题数：" + rightQ, "做错的题数："
								+ wrongQ, "未作答题数：" + noAnswer,
								"考试总成绩：" + calc().intValue() };
						ArrayAdapter adapter = new ArrayAdapter(
								OnlineExamActivity.this, R.layout.alertlistitem,
								R.id.tv_item, data);
						v.setAdapter(adapter);
						v.setOnItemClickListener(new OnItemClickListener() {

							
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// Tapping any line closes the dialog.
								dialog.dismiss();

							}
						});

					}
				});

		dialog.show();
	}

	/**
	 * Score as the percentage of questions answered right, for example 7 of 10 gives 70.0. The
	 * dialog shows intValue, so 2 of 3 shows 66; with no questions the division gives NaN, which
	 * intValue turns into 0.
	 */
	final Float calc() {
		int total = rightQ + wrongQ + noAnswer;
		return rightQ / (new Float(total)) * 100;
	}

	/**
	 * Moves one page on unless the last question is shown; the number label is then updated by
	 * onPageSelected.
	 */
	public void autoNext() {
		if (current < list.size() - 1) {
			current = current + 1;
			viewPager.setCurrentItem(current, true);
			// The popup counter is set here too, since it is otherwise set only when the popup
			// opens or a grid cell is clicked.
			tvCurrent.setText(String.valueOf(current + 1) + "/" + list.size());
		}

	}

	/**
	 * Built once in onCreate, before any question has loaded; the grid adapter is given the same
	 * list object the request callback fills later.
	 */
	private void initPopUp() {
		if (pop == null) {
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.datika, null);
			pop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			pop.setBackgroundDrawable(new ColorDrawable(0x55000000));
			pop.setFocusable(true);
			pop.setTouchable(true);
			pop.setOutsideTouchable(true);
			pop.update();
			view.findViewById(R.id.btn_closed).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Closing checks that the popup is still showing, so a second tap does
							// nothing.
							if (pop != null && pop.isShowing()) {
								pop.dismiss();
							}
						}
					});
			GridView gv = (GridView) view.findViewById(R.id.gv_content);
			datikaAdapter = new DatikaAdapter(list, this);
			gv.setAdapter(datikaAdapter);
			gv.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// A grid cell's position is the question index, so the pager jumps straight to
					// that page and the popup closes.
					current = position;
					tvRa.setText(String.valueOf(current + 1));
					viewPager.setCurrentItem(current);
					tvCurrent.setText(String.valueOf(current + 1) + "/"
							+ list.size());
					if (pop != null && pop.isShowing()) {
						pop.dismiss();
					}
				}
			});
			// Kept in a field because the open handler, grid clicks and autoNext all update this
			// counter.
			tvCurrent = (TextView) view.findViewById(R.id.tv_current);
			tvCurrent.setText(String.valueOf(current + 1) + "/" + list.size());
			gv.setFocusable(true);
		}

	}

	/**
	 * Stamps the question with the time since its page was last selected, in whole seconds rounded
	 * down, for example 45.8 seconds gives 45.
	 */
	public void countTime(TKMX it) {
		endtime = System.currentTimeMillis();
		// 转时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String start = sdf.format(new Date(starttime));
		String end = sdf.format(new Date(endtime));
		int timeInterval = (int) (endtime - starttime) / 1000;
		// 将数据设置完成，其中包括修改开始时间、结束时间和答题用时
		it.setStarttime(start);
		it.setEndtime(end);
		it.setZtsj(timeInterval);
		Log.d("time", String.valueOf(timeInterval));
	}
	@Override
	public void onResume() {
		super.onResume();
		// Session tracking for the analytics library follows the activity's resume and pause.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// A screen left before its time is up submits nothing when the time runs out.
		if (countdownTimer != null) {
			countdownTimer.stop();
		}
		super.onDestroy();
	}
}
