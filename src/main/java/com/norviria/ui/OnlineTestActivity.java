/*
 * Runs a practice test: it shows ti_num questions, one per ViewPager page, with a position
 * counter, a share button, a collect toggle and an answer-sheet popup. initData loads the
 * questions into the list field, from QuestionDao when NetUtil.getNetworkState returns 0 and from
 * the getTiKuByWLCS request otherwise. In the request case the callback fills the list later and
 * caches it. setFragment rebuilds the pages and counters from the list. The index current is
 * shared by the pager listener, the popup grid and the share and collect buttons.
 */
package com.norviria.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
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
import com.norviria.dao.CollectionDao;
import com.norviria.dao.QuestionDao;
import com.norviria.dao.WrongDao;
import com.norviria.fragment.PracticeFragment;
import com.norviria.model.Collection;
import com.norviria.model.TKMX;
import com.norviria.model.UXRequestCallBack;
import com.norviria.utils.ActivityKiller;
import com.norviria.utils.HttpRequestUtil;
import com.norviria.utils.MenuSelectUtil;
import com.norviria.utils.NetUtil;
import com.norviria.utils.ShareUtils;
import com.norviria.utils.UserUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineTestActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener {

	@ViewInject(R.id.btn_back)
	private Button btnBack;

	@ViewInject(R.id.tv_title)
	private TextView tvTitle;

	@ViewInject(R.id.btn_share)
	private Button btnShare;

	@ViewInject(R.id.tv_m)
	private TextView tvM;

	@ViewInject(R.id.tv_r)
	private TextView tvR;

	@ViewInject(R.id.tv_ra)
	TextView tvRa;

	@ViewInject(R.id.tv_l)
	private TextView tvL;

	@ViewInject(R.id.btn_collect)
	private Button btnColection;

	@ViewInject(R.id.btn_datika)
	private Button btnDatika;

	@ViewInject(R.id.vp_content)
	ViewPager viewPager;

	/**
	 * Zero-based index of the shown question; the counters display current + 1. It is set by
	 * onPageSelected and by a tap in the answer-sheet grid.
	 */
	public Integer current = 0;

	/**
	 * Question count read from the launch extras; initData passes it as the limit to the local
	 * query or as size to the request, so it must be set before initData runs.
	 */
	private int ti_num;

	private Intent intent;

	private Bundle bl;

	private PagerAdapter pagerAdapter;

	private QuestionDao questionDao;

	private CollectionDao collectionDao = null;

	private WrongDao wrongDao = new WrongDao();

	/**
	 * Questions behind every page. The request callback adds to this same object, and the
	 * answer-sheet adapter holds it, so it must not be replaced after initPopUp.
	 */
	List<TKMX> list;

	private DatikaAdapter datikaAdapter;
	PopupWindow pop;
	TextView tvCurrent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Its pages are built anew below, so the system restores none of an earlier instance.
		super.onCreate(null);
		setContentView(R.layout.practice);
		ViewUtils.inject(this);

		intent = getIntent();
		bl = intent.getExtras();
		ti_num = bl.getInt("ti_num");

		// initData has to run before initPopUp, because the popup's grid adapter is built on
		// whatever object list refers to at that moment.
		initData();
		initPopUp();
		tvM.setVisibility(View.INVISIBLE);

		// In the request case the list may still be empty here, giving a pager with no pages until
		// the callback calls setFragment.
		List<Fragment> fragList = new ArrayList<Fragment>();
		for (TKMX item : list) {
			PracticeFragment frag = new PracticeFragment(item, wrongDao);
			fragList.add(frag);
		}
		pagerAdapter = new FragmentPageAdapter(getSupportFragmentManager(),
				fragList);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		initView();

		ActivityKiller.getInstance().addActivity(this);
	}

	private void initView() {
		// The total is shown with a leading slash next to the position, so 20 questions read "1"
		// and "/20" on the first page.
		tvR.setText(Html.fromHtml("/" + list.size()));
		tvRa.setText(String.valueOf(current + 1));
		tvTitle.setText("我来测试");

	}

	private void initData() {
		list = new ArrayList<TKMX>();

		// A network state of 0 takes the local path, which fills the list synchronously before
		// initPopUp runs.
		if (NetUtil.getNetworkState(this) == 0) {

			// Creates the DAO only on first use and reuses it afterwards.
			questionDao = questionDao == null ? new QuestionDao()
					: questionDao;
			// Passes the selected IDs of menu groups 1 to 4 and ti_num, and replaces the list with
			// the result.
			list = questionDao.findRandomQuestions(MenuSelectUtil
					.getSelectedIDsList(this, 1), MenuSelectUtil
					.getSelectedIDsList(this, 2),
					MenuSelectUtil.getSelectedIDsList(this, 3),
					MenuSelectUtil.getSelectedIDsList(this, 4),
					ti_num);

			setFragment();

		} else {
			// The server gets the user's stored uuid, the count and the same four menu selections,
			// here as single values rather than lists.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("uid", UserUtil.getUserValue(this, "uuid"));
			params.put("size", ti_num);
			params.put("wlzs", MenuSelectUtil.getSelectedIDs(this, 1));
			params.put("zyl", MenuSelectUtil.getSelectedIDs(this, 2));
			params.put("zsd", MenuSelectUtil.getSelectedIDs(this, 3));
			params.put("sbs", MenuSelectUtil.getSelectedIDs(this, 4));

			String namespace = "getTiKuByWLCS";

			HttpRequestUtil.request(this, namespace, params, true,
					new UXRequestCallBack() {

						@Override
						public void callback(JSONObject json) {
							try {
								JSONObject data = json.getJSONObject("data");
								JSONArray dataList;
								// A null dataList becomes an empty array, so the loop adds nothing
								// and the pager ends up with no pages.
								if (data.isNull("dataList")) {
									dataList = new JSONArray();
								} else {
									dataList = data.getJSONArray("dataList");
								}
								int size = dataList.length();
								TKMX tkmx;
								JSONObject obj;

								// Each field that is missing or null falls back to "" for text or
								// 0 for numbers, so one incomplete item does not stop the parse.
								for (int i = 0; i < size; i++) {
									tkmx = new TKMX();
									obj = dataList.getJSONObject(i);
									tkmx.setTmnr(obj.isNull("tmnr") ? ""
											: obj.getString("tmnr"));
									tkmx.setDa(obj.isNull("da") ? "" : obj
											.getString("da"));
									tkmx.setJx(obj.isNull("jx") ? "" : obj
											.getString("jx"));
									tkmx.setXx(obj.isNull("xx") ? "" : obj
											.getString("xx"));
									tkmx.setXxgs(obj.isNull("xxgs") ? 0 : obj
											.getInt("xxgs"));
									tkmx.setTx(obj.isNull("tx") ? 0 : obj
											.getInt("tx"));
									tkmx.setSjsid(obj.isNull("sjsid") ? 0
											: obj.getInt("sjsid"));
									tkmx.setUuid(obj.isNull("uuid") ? "" : obj
											.getString("uuid"));
									tkmx.setLb_cs(obj.isNull("lbCs") ? 0 : obj
											.getInt("lbCs"));
									tkmx.setLb_txzs(obj.isNull("lbTxzs") ? 0
											: obj.getInt("lbTxzs"));
									tkmx.setLb_txzy(obj.isNull("lbTxzy") ? 0
											: obj.getInt("lbTxzy"));
									tkmx.setZsd(obj.isNull("zsd") ? 0 : obj
											.getInt("zsd"));
									tkmx.setNd(obj.isNull("nd") ? 0 : obj
											.getInt("nd"));
									tkmx.setGjz(obj.isNull("gjz") ? "" : obj
											.getString("gjz"));
									tkmx.setFs(obj.isNull("fs") ? "" : obj
											.getString("fs"));
									tkmx.setDs(obj.isNull("ds") ? "" : obj
											.getString("ds"));
									tkmx.setXtnd(obj.isNull("xtnd") ? 0 : obj
											.getInt("xtnd"));
									tkmx.setGcsdj(obj.isNull("gcsdj") ? 0 : obj
											.getInt("gcsdj"));
									tkmx.setExturl(obj.isNull("exturl") ? ""
											: obj.getString("exturl"));
									tkmx.setExttype((obj.isNull("exttype") ? 0
											: obj.getInt("exttype")));
									// Adds to the list field in place, so the answer-sheet grid
									// sees the new items on its next refresh.
									list.add(tkmx);
								}

								// Pages are rebuilt only once every item has been parsed.
								setFragment();

								// 更新本地缓存

								QuestionDao questionDao = new QuestionDao();
								// The fetched questions are also saved to the local store without
								// blocking the UI thread.
								questionDao.saveAllAsync(list);

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		}

	}

	/**
	 * Builds one PracticeFragment for each question, all sharing one WrongDao, and installs a new
	 * adapter so the pager reflects the current list. It then resets the counters.
	 */
	final void setFragment() {
		List<Fragment> fragList = new ArrayList<Fragment>();
		for (TKMX item : list) {
			PracticeFragment frag = new PracticeFragment(item, wrongDao);
			fragList.add(frag);
		}
		pagerAdapter = new FragmentPageAdapter(getSupportFragmentManager(),
				fragList);
		viewPager.setAdapter(pagerAdapter);

		initView();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps current in step with swipes and with jumps from the answer sheet.
		current = position;

		tvRa.setText(String.valueOf(current + 1));
		// The collect button is redrawn from the question's own flag, so each page shows whether
		// that question is collected.
		if (!list.get(current).isIs_collection()) {
			btnColection.setText("收藏本题");
			btnColection.setTextColor(Color.BLACK);
			btnColection.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.u_dt_tab_icon04),
					null, null);
		} else {
			btnColection.setText("取消收藏");
			btnColection.setTextColor(getResources().getColor(R.color.theme_blue));
			btnColection.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.u_dt_tab_icon04_on),
					null, null);
		}
	}

	@OnClick({ R.id.btn_back })
	public void btnBackOnclick(View v) {
		finish();
	}

	@OnClick({ R.id.btn_share })
	public void btnShareOnclick(View v) {
		ShareUtils share = ShareUtils.getInstance();
		share.configPlatforms(this);
		// With an empty list current is 0 and size is 0, so tkmx is null and nothing is shared.
		TKMX tkmx = current < list.size() ? list.get(current) : null;
		if(tkmx != null){
			String content = tkmx.getTmnr() + "<br/>" + tkmx.getXx() + "<br/>正确答案："
					+ tkmx.getDa() + "  " + tkmx.getJx();
			// Every line break in the text becomes a full-width comma, turning the question,
			// options and answer into one plain line.
			content = content.replaceAll("<br/>", "，");
			share.showShare(this, content + "【微信公众号】【DEMOAPP】【演示号】");
		}
	}

	@OnClick({ R.id.btn_datika })
	public void btnDatikaOnclick(View v) {
		// Refreshes the position label and the grid each time the sheet opens, so both match
		// current.
		if (!pop.isShowing()) {
			tvCurrent.setText(String.valueOf(current + 1) + "/" + list.size());
			// Anchored at the bottom-left of the window and raised by the height of the
			// answer-sheet button.
			pop.showAtLocation(btnDatika, Gravity.BOTTOM
					| Gravity.LEFT, 0, btnDatika.getHeight());
			pop.setFocusable(true);
			datikaAdapter.notifyDataSetChanged();
		}

	}

	private void initPopUp() {
		// The popup and its grid adapter are built only once for the life of the activity.
		if (pop == null) {
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			// 加载布局
			View view = inflater.inflate(R.layout.datika, null);
			// 实例化popupwindow
			pop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			// A translucent black background; with outside touches enabled, it lets a tap outside
			// the content close the popup.
			pop.setBackgroundDrawable(new ColorDrawable(0x55000000));

			pop.setFocusable(true);
			pop.setTouchable(true);
			pop.setOutsideTouchable(true);
			pop.update();

			view.findViewById(R.id.btn_closed).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (pop != null && pop.isShowing()) {
								pop.dismiss();
							}
						}
					});
			GridView gv_content = (GridView) view.findViewById(R.id.gv_content);
			// The adapter shares the list field rather than a copy, which is why the list must
			// already be in place.
			datikaAdapter = new DatikaAdapter(list, this);
			gv_content.setAdapter(datikaAdapter);
			gv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// setCurrentItem also fires onPageSelected when the page changes, and that
					// call updates the collect button.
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
			// Assigned after the grid listener is set, but before any tap can reach that listener.
			tvCurrent = (TextView) view.findViewById(R.id.tv_current);

			tvCurrent.setText(String.valueOf(current + 1) + "/" + list.size());

			gv_content.setFocusable(true);

		}

	}

	@OnClick({ R.id.btn_collect })
	public void btnCollectOnclick(View v) {
		// Nothing happens when there are no questions or no user is logged in; the button state
		// stays as it is.
		if(list.size() < 1)
			return ;
		if(UserUtil.getUserObj(this) == null)
			return;
		TKMX item = list.get(current);
		// Toggles the collected state: it updates the stored collection first, then the in-memory
		// flag and the button.
		if (item.isIs_collection()) {
			Collection c = new Collection(item);
			c.setUid(UserUtil.getUserObj(this).getUuid());
			// Removal uses a Collection built from the question plus the current user's uuid.
			Collection.delectCollection(this, c);
			item.setIs_collection(false);
			btnColection.setText("收藏本题");
			btnColection.setTextColor(getResources().getColor(R.color.black));
			btnColection.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.u_dt_tab_icon04),
					null, null);
		} else { // 未收藏
			Collection.addCollection(this, item);
			// 更改内存中的数据
			item.setIs_collection(true);
			btnColection.setText("取消收藏");
			btnColection.setTextColor(getResources().getColor(R.color.theme_blue));
			btnColection.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.u_dt_tab_icon04_on),
					null, null);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPause call below, so the analytics agent can measure time spent on
		// this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
