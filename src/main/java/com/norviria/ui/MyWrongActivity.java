/*
 * Shows the user's total count of wrongly answered questions and a fixed list of four categories,
 * and opens MyOperateActivity with either all wrong questions or those under one chosen sub-item.
 * Tapping a category row records its column name in currentVD and opens a dialog whose rows
 * getVeidoo builds from MenuActivity.mapDatas with per-item wrong counts. Picking a dialog row
 * checks that sub-item's count before starting MyOperateActivity. The counter field is filled by
 * updateView in onCreate and after clearing, and btnAllOnclick relies on it already being set.
 */
package com.norviria.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.norviria.adapter.WrongQuestionAdapter;
import com.norviria.dao.WrongDao;
import com.norviria.model.SecondMenuItem;
import com.norviria.model.UXRequestCallBack;
import com.norviria.utils.ActivityKiller;
import com.norviria.utils.MenuSelectUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的错题
 * 
 */
public class MyWrongActivity extends Activity {

	/**
	 * Indexed by list row position, so its four entries must stay in the same order as the four
	 * rows getData builds.
	 */
	public static final String[] vd_str = { "lb_txzs", "lb_txzy", "zsd", "lb_cs" };

	@ViewInject(R.id.tv_title)
	private TextView title;
	@ViewInject(R.id.btn_back)
	private Button btnBack;

	@ViewInject(R.id.btn_right)
	private Button btnSearch;

	@ViewInject(R.id.lv_list)
	private ListView listView;
	@ViewInject(R.id.all_wrong_count)
	private TextView count;
	@ViewInject(R.id.btn_clear)
	private Button clear;
	private String[] veidoo;
	WrongDao dao;
	private WrongQuestionAdapter listAdapter;
	private Long counter;
	String currentVD = "";

	@OnClick(R.id.btn_back)
	public void btnBackOnclick(View v) {
		this.finish();
	}

	@OnClick(R.id.btn_clear)
	public void btnClearOnclick(View v) {
		// Clears only when at least one row exists, then refreshes the total so btnAllOnclick sees
		// the new count.
		if (this.dao.countAll() >= 1) {
			this.dao.clearTable();
			this.updateView();
		}
	}

	@OnClick(R.id.btn_all)
	public void btnAllOnclick(View v) {
		// counter comes from the last updateView call; a zero total shows a toast instead of
		// opening an empty list.
		if (counter <= 0) {
			Toast.makeText(getApplicationContext(), "没有题目可以查看", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		Intent intent = new Intent();
		intent.setClass(this, MyOperateActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 1);// 1-错题
		// Condition 0 with an empty column name, unlike the row path, which passes the chosen
		// item's id and column name.
		bundle.putInt("conditionId", 0);
		bundle.putString("veidoo", "");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void updateView() {
		this.counter = dao.countTotal();
		count.setText(counter.toString());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mywrong);
		ViewUtils.inject(this);
		// getData reads indices 0 to 3, so this array resource needs at least four entries.
		veidoo = this.getResources().getStringArray(R.array.veidoo);
		this.dao = new WrongDao();
		btnSearch.setVisibility(View.GONE);
		title.setText(R.string.my_wrong_title, null);
		// Runs before any click can happen, so counter is never null when btnAllOnclick unboxes
		// it.
		this.updateView();
		listView.setDividerHeight(0);
		listAdapter = new WrongQuestionAdapter(this, getData());
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent,
					final View view, final int position, final long id) {
				// Position is always 0 to 3 because the adapter holds exactly the four getData
				// rows.
				currentVD = vd_str[position];
				MenuSelectUtil.showVeidooDialog(MyWrongActivity.this,
						getVeidoo(position), new UXRequestCallBack() {
							@Override
							public void callback(JSONObject jso) {
								try {
									int index = 0;
									// Index stays 0 when the dialog result carries no "index".
									if (!jso.isNull("index"))
										index = jso.getInt("index");
									// The condition is the chosen item's id, which the
									// counts in the dialog use too; ids need not follow list order.
									index = (int) MenuActivity.mapDatas.get((long) (position + 1)).get(index).getId() - 1;
									// Example: if the picked item's id is 7, index is 6 here and 7
									// is used for both the count and conditionId. A count of zero
									// shows a toast and stops.
									if (dao.countByColumn(index + 1, currentVD) <= 0L) {
										Toast.makeText(getApplicationContext(),
												"没有题目可以查看",
												Toast.LENGTH_SHORT).show();
										return;
									}
									Intent intent = new Intent();
									intent.setClass(MyWrongActivity.this,
											MyOperateActivity.class);
									Bundle bundle = new Bundle();
									bundle.putInt("type", 1);// 1-错题
									bundle.putInt("conditionId", index + 1);
									bundle.putString("veidoo", currentVD);
									intent.putExtras(bundle);
									startActivity(intent);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
			}
		});
		ActivityKiller.getInstance().addActivity(this);
	}

	private List<Map<String, String>> getData() {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		for (int i = 0; i < 4; i++) {
			Map<String, String> m = new HashMap<String, String>();
			m.put("numb", Integer.toString(i + 1));
			m.put("catagory", veidoo[i]);
			m.put("count", "");
			data.add(m);
		}
		return data;
	}

	/**
	 * Builds dialog rows for category i from the mapDatas list keyed i + 1; "numb" is the 1-based
	 * display order, and "count" is the wrong count for the item's id in that category. A missing
	 * list yields an empty dialog.
	 */
	final List<Map<String, String>> getVeidoo(int i) {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		List<SecondMenuItem> allMenus = MenuActivity.mapDatas
				.get(new Long(i + 1));
		if (allMenus != null) {
			int index = 1;
			for (SecondMenuItem item : allMenus) {
				Map<String, String> m = new HashMap<String, String>();
				m.put("numb", Integer.toString(index));
				m.put("catagory", item.getName());
				m.put("count", dao.countByColumnIndex(item.getId(), i + 1)
						+ "");
				data.add(m);
				index++;
			}
		}
		return data;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng analytics needs onResume and onPause reported in pairs to time page sessions.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
