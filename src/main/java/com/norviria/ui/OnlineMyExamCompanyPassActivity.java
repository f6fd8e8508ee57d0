/*
 * Shows a pager of questions fetched from the server for the id passed as the "zjlbid" intent
 * extra, with one fragment per question. onCreate checks the intent and the stored user. It then
 * calls initData, which creates the question list and sends the request, initPopUp, which builds
 * the answer-card popup over that list, and initView, which shows the counters. When the response
 * arrives, the callback fills the list, replaces the pager adapter, refreshes the counters and
 * saves the rows through CTKMXDao. The field current holds the selected index, kept in step by
 * page changes and answer-card taps, and the share and collect handlers read the question at that
 * index.
 */
package com.norviria.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.norviria.adapter.DatikaAdapter;
import com.norviria.adapter.FragmentPageAdapter;
import com.norviria.dao.CTKMXDao;
import com.norviria.fragment.PracticeQuestionFragment;
import com.norviria.model.CTKMX;
import com.norviria.model.Collection;
import com.norviria.model.TKMX;
import com.norviria.model.UXRequestCallBack;
import com.norviria.model.User;
import com.norviria.utils.ActivityKiller;
import com.norviria.utils.HttpRequestUtil;
import com.norviria.utils.MenuSelectUtil;
import com.norviria.utils.ShareUtils;
import com.norviria.utils.ToastUtils;
import com.norviria.utils.UserUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineMyExamCompanyPassActivity extends FragmentActivity
		implements OnPageChangeListener {

	@ViewInject(R.id.btn_back)
	private Button btnBack;

	@ViewInject(R.id.vp_content)
	ViewPager viewPager;
	@ViewInject(R.id.tv_l)
	private TextView tvL;
	@ViewInject(R.id.tv_m)
	private TextView tvM;
	@ViewInject(R.id.tv_r)
	private TextView tvR;
	// 收藏
	@ViewInject(R.id.btn_collect)
	private Button btnColection;

	// 答题卡
	@ViewInject(R.id.btn_datika)
	private Button btnDatika;
	// 分享
	@ViewInject(R.id.btn_share)
	private Button btnShare;
	@ViewInject(R.id.tv_title)
	private TextView tvTitle;

	/**
	 * Created empty in initData and filled only by the request callback; the same list object is
	 * passed to DatikaAdapter.
	 */
	List<TKMX> list;

	PagerAdapter pagerAdapter;
	/**
	 * Non-empty value of the "zjlbid" extra, sent as the "zjid" request parameter and set on every
	 * saved row.
	 */
	private String zjid;
	private User user;
	// 练习答题卡
	private DatikaAdapter datikaAdapter;
	/**
	 * Answer-card popup, built once by initPopUp; tvCurrent is its "current/total" label.
	 */
	PopupWindow pop;
	TextView tvCurrent;

	/**
	 * Zero-based index of the shown question; every on-screen counter adds one to it.
	 */
	public Integer current = 0;
	@ViewInject(R.id.tv_ra)
	TextView tvRa;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The setup below runs only when the intent carries a non-empty "zjlbid" and a user is
		// stored. Otherwise the screen finishes or goes to login.
		// Its pages are built anew below, so the system restores none of an earlier instance.
		super.onCreate(null);
		setContentView(R.layout.practice);
        // Resolves the @ViewInject fields and @OnClick handlers against the layout just set, so it
        // must follow setContentView.
        ViewUtils.inject(this);
		Intent lIntent = getIntent();
		if (lIntent == null) {
			finish();
			return;
		}
		Bundle lBundle = lIntent.getExtras();
		if (lBundle == null) {
			finish();
			return;
		}
		zjid = lBundle.getString("zjlbid", "");
		if ("".equals(zjid)) {
			finish();
			return;
		}

		user = UserUtil.getUserObj(this);
		if (user == null) {
			startActivity(new Intent(OnlineMyExamCompanyPassActivity.this,
					OnlineLoginActivity.class));
			finish();
		} else {
			btnColection.setVisibility(View.GONE);
			// initData must run first because it creates list, which initPopUp hands to the
			// answer-card adapter and initView reads; the list is still empty here, so the
			// counters show "1" and "/0" until the response arrives.
			initData();
			initPopUp();
			tvM.setVisibility(Button.INVISIBLE);
			// The empty adapter gives the pager something to show until the request returns; if
			// the callback ran before this line, its pages would be replaced by this empty one.
			pagerAdapter = new FragmentPageAdapter(
					getSupportFragmentManager(), new ArrayList<Fragment>());
			viewPager.setAdapter(pagerAdapter);
			viewPager.setOnPageChangeListener(this);
			initView();
			ActivityKiller.getInstance().addActivity(this);
		}
	}

	/**
	 * 初始化界面
	 */
	final void initView() {
		tvR.setText(Html.fromHtml("/" + list.size()));
		tvRa.setText(String.valueOf(current + 1));

		tvTitle.setText("我的考试");

	}

	/**
	 * Sends the "appPassAnswer" request with the user's uuid, the exam id and the menu selections;
	 * only the callback adds questions to list.
	 */
	private void initData() {

		Map<String, Object> parms = null;
		list = new ArrayList<TKMX>();
			{
			parms = new HashMap<String, Object>();
			parms.put("uid", user.getUuid());
			// 默认只获取30条数据
			parms.put("size", "30");
			parms.put("zjid", zjid);
			// 章节练习所带参数

				parms.put("wlzs", MenuSelectUtil.getSelectedIDs(OnlineMyExamCompanyPassActivity.this, 1));
				// This line and its neighbours send the MenuSelectUtil selections for indexes 1 to
				// 4 under the keys wlzs, zyl, zsd and sbs.
				parms.put("zyl", MenuSelectUtil.getSelectedIDs(OnlineMyExamCompanyPassActivity.this, 2));
				parms.put("zsd", MenuSelectUtil.getSelectedIDs(OnlineMyExamCompanyPassActivity.this, 3));
				parms.put("sbs", MenuSelectUtil.getSelectedIDs(OnlineMyExamCompanyPassActivity.this, 4));

			HttpRequestUtil.request(OnlineMyExamCompanyPassActivity.this,
					"appPassAnswer", parms, true,
					new UXRequestCallBack() {
						@Override
						public void callback(JSONObject o) {
							List<CTKMX> lins = new ArrayList<CTKMX>();
							try {
								// A missing "data" object throws JSONException, which the catch
								// only logs, leaving the empty pager on screen; a null "dataList"
								// becomes an empty array and reaches the no-questions branch
								// instead.
								JSONObject obj = o.getJSONObject("data");
								JSONArray data;
								if (obj.isNull("dataList")) {
									data = new JSONArray();
								} else {
									data = obj.getJSONArray("dataList");
								}
								// With no questions the screen shows the toast and closes, so
								// nothing is saved and the pager is not rebuilt.
								if (data.length() == 0) {
									ToastUtils.show(
											OnlineMyExamCompanyPassActivity.this,
											"未找到题目");
									finish();
									return;
								}
								int length = data.length();
								for (int i = 0; i < length; i++) {
									CTKMX model = new CTKMX();
									// CTKMXDao finds these rows by their exam id.
									model.setZjid(zjid);
									JSONObject dataModel = data
											.getJSONObject(i);
									// Every field falls back to "" or 0 when its key is absent or
									// JSON null, so a partial row still yields a complete model.
									model.setTmnr(dataModel.isNull("tmnr") ? ""
											: dataModel.getString("tmnr"));
									model.setDa(dataModel.isNull("da") ? ""
											: dataModel.getString("da"));
									model.setJx(dataModel.isNull("jx") ? ""
											: dataModel.getString("jx"));
									model.setXx(dataModel.isNull("xx") ? ""
											: dataModel.getString("xx"));
									model.setXxgs(dataModel.isNull("xxgs") ? 0
											: dataModel.getInt("xxgs"));
									model.setTx(dataModel.isNull("tx") ? 0
											: dataModel.getInt("tx"));
									model.setSjsid(dataModel.isNull("sjsid") ? 0
											: dataModel.getInt("sjsid"));
									model.setUuid(dataModel.isNull("uuid") ? ""
											: dataModel.getString("uuid"));
									// The JSON keys lbCs, lbTxzs and lbTxzy feed the underscored
									// setters.
									model.setLb_cs(dataModel.isNull("lbCs") ? 0
											: dataModel.getInt("lbCs"));
									model.setLb_txzs(dataModel.isNull("lbTxzs") ? 0
											: dataModel.getInt("lbTxzs"));
									model.setLb_txzy(dataModel.isNull("lbTxzy") ? 0
											: dataModel.getInt("lbTxzy"));
									model.setZsd(dataModel.isNull("zsd") ? 0
											: dataModel.getInt("zsd"));
									model.setNd(dataModel.isNull("nd") ? 0
											: dataModel.getInt("nd"));
									model.setGjz(dataModel.isNull("gjz") ? ""
											: dataModel.getString("gjz"));
									model.setFs(dataModel.isNull("fs") ? ""
											: dataModel.getString("fs"));
									model.setDs(dataModel.isNull("ds") ? ""
											: dataModel.getString("ds"));
									model.setXtnd(dataModel.isNull("xtnd") ? 0
											: dataModel.getInt("xtnd"));
									model.setGcsdj(dataModel.isNull("gcsdj") ? 0
											: dataModel.getInt("gcsdj"));
									model.setExturl(dataModel.isNull("exturl") ? ""
											: dataModel.getString("exturl"));
									model.setExttype(dataModel.isNull("exttype") ? 0
											: dataModel.getInt("exttype"));
									model.setType(dataModel.isNull("type") ? 0
											: dataModel.getInt("type"));
									model.setMyda(dataModel.isNull("myda") ? ""
											: dataModel.getString("myda"));

									// Each row goes into list for display and into lins for
									// saving; list is typed as TKMX, so it holds the CTKMX rows as
									// that base type.
									list.add(model);
									lins.add(model);
								}
								// Fragments are built in response order, so pager position i shows
								// list.get(i) and current can index list directly.
								List<Fragment> fs = new ArrayList<Fragment>();
								for (TKMX tkmx : list) {
									fs.add(new PracticeQuestionFragment(tkmx));
								}
								pagerAdapter = new FragmentPageAdapter(
										getSupportFragmentManager(), fs);
								viewPager.setAdapter(pagerAdapter);
								// Refreshes the total after the pages are set, e.g. 30 rows give
								// "/30".
								initView();
								CTKMXDao dao = new CTKMXDao();
								dao.saveAllAsync(lins);

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Example: selecting the third page gives position 2, so current becomes 2 and the label
		// shows "3".
		current = position;
		tvRa.setText(String.valueOf(current + 1));
	}

	/**
	 * 返回按钮事件
	 * 
	 * @param v
	 */
	@OnClick(R.id.btn_back)
	public void btnBackOnclick(View v) {
		finish();
	}

	/**
	 * 分享按钮事件
	 * 
	 * @param v
	 */
	@OnClick(R.id.btn_share)
	public void btnShareOnclick(View v) {

		ShareUtils.getInstance().configPlatforms(this);
		// Before the response arrives list is empty, so index 0 fails the check and nothing is
		// shared.
		TKMX model = current < list.size() ? list.get(current) : null;
		if (model != null) {
			String content = model.getTmnr() + "<br/>" + model.getXx()
					+ "<br/>正确答案：" + model.getDa() + "  " + model.getJx();
			// Example: stem "A", options "B", answer "C" and explanation "D" give "A，B，正确答案：C  D";
			// any "<br/>" inside the fields is replaced as well.
			content = content.replaceAll("<br/>", "，");
			ShareUtils.getInstance().showShare(this,
					content + "【微信公众号】【DEMOAPP】【演示应用】");

		}

	}

	/**
	 * 题目收藏事件
	 * 
	 * @param v
	 */
	@OnClick(R.id.btn_collect)
	public void btnCollectionOnClick(View v) {
		// Skips the call while list is still empty, before the response has filled it.
		if (list.size() >= 1) {
			Collection.addCollection(OnlineMyExamCompanyPassActivity.this,
					list.get(current));
		}

	}

	/**
	 * 答题卡事件
	 * 
	 * @param v
	 */
	@OnClick(R.id.btn_datika)
	public void btnDatikaOnclick(View v) {
		// The label and grid are refreshed on each opening because questions may have arrived
		// after initPopUp built them over an empty list.
		if (!pop.isShowing()) {
			tvCurrent
					.setText(String.valueOf(String.valueOf((current + 1)) + "/"
							+ list.size()));
			// With BOTTOM gravity the y offset raises the popup by the button's height from the
			// bottom-left of the window.
			pop.showAtLocation(btnDatika, Gravity.BOTTOM
					| Gravity.LEFT, 0, btnDatika.getHeight());
			pop.setFocusable(true);
			datikaAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 初始化弹出框
	 */
	private void initPopUp() {
		// Builds the popup only on the first call; later calls keep the existing one.
		if (pop == null) {
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.datika, null);
			pop = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);

			pop.setBackgroundDrawable(new ColorDrawable(0x55000000));
			pop.setFocusable(true);
			pop.setTouchable(true);
			pop.setOutsideTouchable(true);
			pop.update();

			layout.findViewById(R.id.btn_closed).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (pop != null && pop.isShowing()) {
								pop.dismiss();
							}
						}
					});

			GridView gridView = (GridView) layout.findViewById(R.id.gv_content);
			datikaAdapter = new DatikaAdapter(list, this);
			gridView.setAdapter(datikaAdapter);
			gridView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
				 // Tapping cell n sets current to n, updates both counters and moves the pager,
				 // e.g. cell 4 shows "5" and "5/30"; setCurrentItem also calls onPageSelected when
				 // the page changes, which sets the same values.
				 current=position;
				tvRa.setText(String.valueOf(current + 1));
					viewPager.setCurrentItem(current);
					tvCurrent.setText(String.valueOf(String
							.valueOf((current + 1)) + "/" + list.size()));
					if (pop != null && pop.isShowing()) {
						pop.dismiss();
					}
				}
			});
			// Looked up after the click listener is set, but the listener reads tvCurrent only on
			// a tap, by which time it is assigned.
			tvCurrent = (TextView) layout.findViewById(R.id.tv_current);
			tvCurrent
					.setText(String.valueOf(String.valueOf((current + 1)) + "/"
							+ list.size()));
			gridView.setFocusable(true);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng session tracking needs onResume and onPause called in pairs, one pair per visible
		// period.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
