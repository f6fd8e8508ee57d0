/*
 * Lists the user's scores page by page in a pull-to-refresh list and draws them as a chart above
 * it. onCreateView wires the list and requests page 1 through loadScores. ScoreRequestCallback
 * then appends each returned item to the parallel lists scores and records and rebuilds the chart
 * from all of scores. Pulling down resets to page 1 and clears both lists; pulling up requests the
 * next page and appends it. Tapping a row toggles its "expand" flag for the adapter, and a
 * ScoreTouchListener registered with the host activity sets its view pager's intercept flag from
 * where touches land.
 */
package com.norviria.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norviria.adapter.ScoreAdapter;
import com.norviria.model.User;
import com.norviria.ui.MyScoreActivity;
import com.norviria.ui.R;
import com.norviria.utils.HttpRequestUtil;
import com.norviria.utils.UserUtil;
import com.norviria.view.MyTestStatHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyScoreFragment extends Fragment implements AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2<ListView> {
	View chartView;
	private TextView scoreView;
	private TextView timeView;
	private TextView spendView;
	private TextView countView;
	private TextView rightView;
	private TextView wrongView;
	private TextView rateView;
	/**
	 * List position of the row last expanded, or -1 after a second tap collapsed it; starts at 0.
	 */
	private int selectedPosition;
	/**
	 * Built on the first showDetail call and reused afterwards; the OK and cancel listeners reach
	 * it through this field to dismiss it.
	 */
	PopupWindow detailPopup;
	private MyTestStatHeader statHeader;
	private ListView refreshableList;

	LinearLayout.LayoutParams chartParams;

	/**
	 * Replaced by fillChartValues on each response; xValues holds 1..n, one entry per score.
	 */
	double[] yValues,xValues;
	/**
	 * After each response each list holds one series, because clearChartData empties them before
	 * the new arrays are added.
	 */
	List<double[]> yDataSets = new ArrayList<double[]>(),xDataSets = new ArrayList<double[]>();
	/**
	 * One map per row with string values under keys such as date, score, taketime, rate and
	 * expand, read by ScoreAdapter and showDetail; indices match scores because both lists are
	 * filled and cleared together.
	 */
	List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
	LinearLayout chartContainer;
	/**
	 * Page sent by loadScores: reset to 1 on view creation and on pull-down, incremented on
	 * pull-up.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	List<Double> scores = new ArrayList<Double>();
	PullToRefreshListView listView;
	ScoreAdapter adapter;
	/**
	 * 1 selects the getMyScores request and any other value selects getMyOnlineScores; it is also
	 * handed to ScoreAdapter.
	 */
	private int scoreType = 1;
	Context context;

	private User user;

	private MyScoreActivity.MyTouchListener touchListener = new ScoreTouchListener(this);

	/**
	 * The user is read from the context once, here; loadScores dereferences it for uid and mobile,
	 * so it must be non-null by then.
	 */
	public MyScoreFragment(Context context, int scoreType) {
		this.context = context;
		this.user = UserUtil.getUserObj(this.context);
		this.scoreType = scoreType;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.myscore_tab_content, container, false);
		// Fixed 300-pixel chart height; the same params object is applied to every rebuilt chart
		// view.
		this.chartParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300);
		this.chartContainer = (LinearLayout) view.findViewById(R.id.ll_xyimg);
		this.listView = (PullToRefreshListView) view.findViewById(R.id.lv_list);
		// BOTH enables pull-down, which reloads from page 1, and pull-up, which fetches the next
		// page.
		this.listView.setMode(PullToRefreshBase.Mode.BOTH);
		// The proxy flags select the start (top) loading layout: pull and release labels go only
		// there, while the refreshing label is set on both ends.
		this.listView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_to_load));
		this.listView.getLoadingLayoutProxy(true, true).setRefreshingLabel(getString(R.string.loading));
		this.listView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.release_to_load));
		this.listView.setOnRefreshListener(this);
		this.listView.setOnItemClickListener(this);
		this.refreshableList = this.listView.getRefreshableView();
		this.adapter = new ScoreAdapter(this.context, records, this.scoreType);
		this.listView.setAdapter(this.adapter);
		// Resetting paging and clearing the lists here keeps a recreated view from appending page
		// 1 to rows left from before.
		this.pageNo = 1;
		this.clearRecords();
		this.loadScores(true);
		((MyScoreActivity) this.getActivity()).registerMyTouchListener(this.touchListener);
		return view;
	}

	// Only the vertical position of the touch is compared with the view's bounds.
	public boolean isTouchInside(View view, MotionEvent motionEvent) {
		int location[] = new int[2];
		view.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];
		if (motionEvent.getY() < y || motionEvent.getY() > (y + view.getHeight())) {
			return false;
		}
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void loadScores(boolean showDialog) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", this.user.getUuid());
		params.put("mobile", this.user.getMobile());
		params.put("pageNo", this.pageNo);
		params.put("pageSize", this.pageSize);
		String url = this.scoreType == 1 ? "getMyScores" : "getMyOnlineScores";
		// The response goes to ScoreRequestCallback, which only appends, so callers that want
		// fresh data reset pageNo and clear the lists first.
		HttpRequestUtil.request(this.context, url, params, showDialog, new ScoreRequestCallback(this));
	}

	/**
	 * Both lists are cleared together so their indices stay aligned; the chart series lists are
	 * cleared separately by the callback.
	 */
	private void clearRecords() {
		this.scores.clear();
		this.records.clear();
	}

	/**
	 * Appends 20 fixed rows to records, using the keys the adapter reads, and returns that same
	 * list rather than a copy.
	 */
	private List<Map<String, Object>> buildSampleRecords() {
		for (int i = 0; i < 20; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("date", "12-" + Integer.toString(i + 1));
			map.put("score", "60分");
			map.put("taketime", "55分20秒");
			map.put("rate", "良好");
			map.put("expand", "false");
			this.records.add(map);
		}
		return records;
	}

	final void clearChartData() {
		this.yDataSets.clear();
		this.xDataSets.clear();
	}

	// Keeps only the digits and the decimal point of the score text; no digits gives 0.
	double parseScore(String string) {
		// Every other character is dropped: "85分" gives 85 and "92.5" gives 92.5.
		// trim runs before the null check, and the callback passes "" for a missing score.
		string = string.trim();
		String ret = "";
		if (string != null && !"".equals(string)) {
			for (int i = 0; i < string.length(); i++) {
				if (string.charAt(i) >= 48 && string.charAt(i) <= 57 || string.charAt(i) == '.') {
					ret += string.charAt(i);
				}
			}
		}
		// An empty result becomes "0" so Double.valueOf gets a number; text such as "1.2.3" keeps
		// both points, and valueOf throws NumberFormatException.
		ret = "".equals(ret) ? "0" : ret;
		return Double.valueOf(ret);
	}

	// NaN and zero scores are drawn as 0.01.
	void fillChartValues(List<Double> scores) {
		// Scores [80.0, 0.0, NaN] give yValues [80.0, 0.01, 0.01] and xValues [1, 2, 3]; new
		// arrays are made on every call.
		int size = scores.size();
		this.yValues = new double[size];
		this.xValues = new double[size];
		for (int i = 0; i < size; i++) {
			double d = scores.get(i).isNaN() ? 0.01d : scores.get(i);
			this.yValues[i] = d == 0.0d ? 0.01d : d;
			this.xValues[i] = i + 1;
		}
	}

	private void showDetail(View view, int pos) {
		// The popup and its text views are built once; later calls only refill and show it.
		if (this.detailPopup == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			View detailView = inflater.inflate(R.layout.myscoredetail, null);

			this.scoreView = (TextView) detailView.findViewById(R.id.tv_score);
			this.timeView = (TextView) detailView.findViewById(R.id.tv_time);
			this.spendView = (TextView) detailView.findViewById(R.id.tv_spend);
			this.countView = (TextView) detailView.findViewById(R.id.tv_count);
			this.rightView = (TextView) detailView.findViewById(R.id.tv_right);
			this.wrongView = (TextView) detailView.findViewById(R.id.tv_wrong);
			this.rateView = (TextView) detailView.findViewById(R.id.tv_rate);
			Button byes = (Button) detailView.findViewById(R.id.btn_ok);
			Button byno = (Button) detailView.findViewById(R.id.btn_cancel);
			byes.setOnClickListener(new OkClickListener(this));
			byno.setOnClickListener(new CancelClickListener(this));

			this.detailPopup = new PopupWindow(detailView, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT, false);
			// Translucent black backdrop over the full-screen popup.
			this.detailPopup.setBackgroundDrawable(new ColorDrawable(0x55000000));
			this.detailPopup.setOutsideTouchable(true);
			this.detailPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			this.detailPopup.setFocusable(true);

		}
		// Does nothing while the popup is already showing; pos is a list position, so pos 1 reads
		// records[0].
		if (!this.detailPopup.isShowing()) {
			Map<String, Object> record = this.records.get(pos - 1);
			if (record != null) {
				this.scoreView.setText(record.get("score").toString());
				this.timeView.setText("日期：" + record.get("date").toString());
				this.spendView.setText("总用时：" + record.get("taketime").toString());
				this.rateView.setText("成绩：" + record.get("rate").toString());
				this.detailPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int pos, long arg3) {
		// Every other row is collapsed first, so after this method at most one row has expand
		// "true".
		Map<String, Object> record = records.get(pos - 1);
		for (Map<String, Object> map : records) {
			if (map != record) {
				map.put("expand", "false");
			}
		}
		// Tapping row 3 sets selectedPosition 3 and expands it; tapping 3 again collapses it and
		// sets -1; a third tap no longer matches, so it expands again.
		if (this.selectedPosition == pos) {
			boolean expand = "true".equals(this.records.get(pos - 1).get("expand").toString());
			if (expand) {
				this.selectedPosition = -1;
			}
			this.records.get(pos - 1).put("expand", expand ? "false" : "true");
		} else {
			this.selectedPosition = pos;
			this.records.get(pos - 1).put("expand", "true");
		}
		// The adapter redraws the rows and reads the new expand flags.
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase) {
		this.pageNo = 1;
		// Clears both lists before the request so page 1 replaces rather than extends the rows.
		this.clearRecords();
		this.loadScores(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase) {
		// Existing rows stay; the callback appends the next page and rebuilds the chart from every
		// page loaded so far.
		this.pageNo += 1;
		this.loadScores(false);
	}
}
