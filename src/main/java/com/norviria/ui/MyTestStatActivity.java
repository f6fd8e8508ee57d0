/*
 * Shows the user's practice statistics as a doughnut chart header above a four-row list. The four
 * rates come from the "tjPractic" request or, when offline, from the copy cached in
 * SharedPreferences. onCreate sends a user with no stored login to OnlineLoginActivity; otherwise
 * it sets up pull-to-refresh, and both the first load and each refresh call getData. getData
 * chooses the network or the cache and hands a JSON object to drawImageAndList, which rebuilds the
 * header chart and the adapter each time.
 */
package com.norviria.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.norviria.adapter.ScoreAdapter;
import com.norviria.base.App;
import com.norviria.model.UXRequestCallBack;
import com.norviria.model.User;
import com.norviria.utils.ActivityKiller;
import com.norviria.utils.HttpRequestUtil;
import com.norviria.utils.NetUtil;
import com.norviria.utils.UserUtil;
import com.norviria.view.BudgetDoughnutChart;
import com.norviria.view.DountChartView;
import com.norviria.view.MyTestStatHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计
 */
public class MyTestStatActivity extends Activity {
	@ViewInject(R.id.btn_back)
	private Button btnBack;
	@ViewInject(R.id.btn_right)
	private Button btnSearch;
	@ViewInject(R.id.tv_title)
	private TextView title;
	SharedPreferences sp;
	PullToRefreshListView listView;
	// 屏幕相关
	private DisplayMetrics dm;
	private int w;
	private int h;
	// 组件大小属性
	private LinearLayout.LayoutParams lp1;
	private ListView reallylistView;
	private MyTestStatHeader header;
	private ScoreAdapter listAdapter;
	private String[] arrContent = { "未做题", "做错题", "已做题", "正确率" };
	private String userid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myteststat);
		// The login check runs before view injection; a missing user starts the login screen and
		// closes this one.
		User user = UserUtil.getUserObj(this);
		if (user == null) {
			startActivity(new Intent(this, OnlineLoginActivity.class));
			finish();
		} else {
			this.userid = user.getUuid();
			ViewUtils.inject(MyTestStatActivity.this);
			// 隐藏搜索按钮
			this.btnSearch.setVisibility(View.GONE);
			title.setText(R.string.pratice_static, null);
			// 图片宽高
			this.dm = getResources().getDisplayMetrics();
			w = dm.widthPixels;
			// h is half the screen height, and the chart is h - 100 tall: a 1920-pixel-high screen
			// gives h = 960 and a chart 860 pixels high.
			h = dm.heightPixels / 2;
			lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h - 100);

			// 读取本地保存的缓存数据
			sp = getSharedPreferences("Uxue", MODE_PRIVATE);

			listView = (PullToRefreshListView) findViewById(R.id.lv_list);
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			listView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_to_load));
			listView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.loading));
			listView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.release_to_load));
			// 下拉刷新
			listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					// Stamps the current date and time as the last-updated label, then reloads.
					String label = DateUtils.formatDateTime(MyTestStatActivity.this, System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

					// Update the LastUpdatedLabel
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
					getData();

				}
			});

			getData();
			ActivityKiller.getInstance().addActivity(this);
		}
	}

	@SuppressLint("UseValueOf")
	final void drawImageAndList(JSONObject data) {
		// 数据读取并绑定图及列表
		JSONObject jsonData = data;
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		String eqlRate = "", wqlRate = "", zqlRate = "", yqlRate = "";
		Map<String, Object> map;
		try {
			if (jsonData.isNull("eql")) {
				eqlRate = "0";
			} else {
				eqlRate = jsonData.getString("eql");
			}
			if (jsonData.isNull("wql")) {
				wqlRate = "0";
			} else {
				wqlRate = jsonData.getString("wql");
			}
			if (jsonData.isNull("yql")) {
				yqlRate = "0";
			} else {
				yqlRate = jsonData.getString("yql");
			}
			if (jsonData.isNull("zql")) {
				zqlRate = "0";
			} else {
				zqlRate = jsonData.getString("zql");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String[] arrRate = { wqlRate, eqlRate, yqlRate, zqlRate };
		for (int i = 0; i < arrContent.length; i++) {
			map = new HashMap<String, Object>();
			map.put("date", arrContent[i]);
			map.put("score", "");
			map.put("taketime", "");
			map.put("rate", arrRate[i]);
			// ScoreAdapter reads these keys of every row too.
			map.put("expand", "false");
			map.put("rightnum", "");
			map.put("wrongnum", "");
			map.put("totalnum", "");
			map.put("title", "");
			list.add(map);
		}
		// 图表相关
		float[] arrRate1 = { new Float(wqlRate.split("%")[0]).floatValue(),
				new Float(eqlRate.split("%")[0]).floatValue(), new Float(yqlRate.split("%")[0]).floatValue(),
				new Float(zqlRate.split("%")[0]).floatValue() };

		new BudgetDoughnutChart(this, w, h, arrRate1, arrContent);
		// 移除listview的header
		reallylistView = listView.getRefreshableView();
		// The previous header is removed before a new one is added, so repeated refreshes do not
		// stack headers; the header field always holds the latest one.
		if (reallylistView.getHeaderViewsCount() != 0) {
			reallylistView.removeHeaderView(header);
		}
		header = new MyTestStatHeader(this);
		header.addView(initRs(arrRate1), 0);
		reallylistView.addHeaderView(header);
		listAdapter = new ScoreAdapter(MyTestStatActivity.this, list, 1);
		reallylistView.setAdapter(listAdapter);
	}

	/**
	 * 初始化图表
	 *
	 * @return
	 */
	private DountChartView initRs(float[] arrRate1) {
		DountChartView nChartView = new DountChartView(this, w, h, arrRate1, arrContent);
		nChartView.setLayoutParams(lp1);
		return nChartView;
	}

	/**
	 * 获取数据和缓存数据
	 */
	final void getData() {
		// A state of 0 is treated as no network.
		int net_state = NetUtil.getNetworkState(this);
		// 如果无网络
		if (net_state == 0) {
			// The empty default means nothing was ever cached.
			String mydata = sp.getString("TestStat_data", "");
			// 如果也没有本地缓存数据
			if ("".equals(mydata)) {
				// 显示没网
				Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
			} else {
				// 显示本地缓存数据
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(mydata);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				if (jsonObject != null) {
					// 本地缓存数据写到控件
					this.drawImageAndList(jsonObject);
				} else {
					// 显示没网
					Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
				}
			}
			listView.onRefreshComplete();
		} else {
			// 获取及缓存新数据

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("uid", this.userid);
			HttpRequestUtil.request(this, "tjPractic", App.buildRequestParams(params), true, new UXRequestCallBack() {
				@Override
				public void callback(JSONObject data) {
					try {
						JSONObject outData = data.getJSONObject("data");
						// The response nests "result" and "data" under "data". Only a result of
						// "1" caches and draws, and the cached string is that inner data object,
						// so offline loads read the same shape.
						String result = outData.isNull("result") ? "" : outData.getString("result");
						JSONObject returnData = outData.isNull("data") ? null : outData.getJSONObject("data");
						if ("1".equals(result)) {// 成功
							SharedPreferences.Editor editor1 = sp.edit();
							// 缓存data
							editor1.putString("TestStat_data", outData.getString("data"));
							editor1.commit();
							// 进入
							drawImageAndList(returnData);
						}
					} catch (JSONException e2) {
						e2.printStackTrace();
					} finally {
						// In finally, so the spinner also stops when the response cannot be parsed
						// or the result is not "1".
						listView.onRefreshComplete();
					}
				}
			});
		}
	}

	@OnClick(R.id.btn_back)
	public void btnBackOnclick(View v) {
		this.finish();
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
}
