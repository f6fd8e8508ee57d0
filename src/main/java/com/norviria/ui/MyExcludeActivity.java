/*
 * Shows the user's excluded questions as a total count and a list of four categories, and opens
 * MyOperateActivity in mode 3 for either all of them or one sub-item's subset. Tapping a category
 * stores its code in currentVD and opens a dialog of that category's sub-items with their counts
 * from ExcludeDao. The chosen entry's item id becomes the condition passed on. Clearing is purely
 * local. onCreate must run before any handler, since it creates dao, loads veidoo and sets
 * counter.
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
import com.norviria.dao.ExcludeDao;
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

public class MyExcludeActivity extends Activity {
	@ViewInject(R.id.btn_back)
	private Button btnBack;
	@ViewInject(R.id.btn_clear)
	private Button clear;
	@ViewInject(R.id.all_count)
	private TextView count;
	@ViewInject(R.id.btn_right)
	private Button btnSearch;
	@ViewInject(R.id.tv_title)
	private TextView title;
	@ViewInject(R.id.lv_list)
	private ListView listView;
	private WrongQuestionAdapter listAdapter;
	/**
	 * Category names from the veidoo resource; getData reads the first four, so the array needs at
	 * least that many.
	 */
	private String[] veidoo;
	ExcludeDao dao;
	/**
	 * Set by updateView and unboxed in btnAllOnclick, so it must be assigned before that click,
	 * which onCreate does.
	 */
	private Long counter;
	/**
	 * Category code of the last tapped row, read later by the dialog callback.
	 */
	String currentVD = "";

	@OnClick(R.id.btn_back)
	public void btnBackOnclick(View v) {
		finish();
	}

	@OnClick(R.id.btn_clear)
	public void btnClearOnclick(View v) {
		// Unlike the collection screen, no server call happens here; rows are deleted only from
		// the local ExcludeDao.
		if (dao.countAll() >= 1) {
			dao.clearAll();
			updateView();
		}
	}

	private void updateView() {
		counter = dao.countRows();
		count.setText(counter.toString());
	}

	@OnClick(R.id.btn_all)
	public void btnAllOnclick(View v) {
		// An empty store only shows a toast; otherwise conditionId 0 with an empty veidoo requests
		// every excluded question.
		if (counter <= 0) {
			Toast.makeText(getApplicationContext(), "没有题目可以查看",
					Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent();
			intent.setClass(this, MyOperateActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("type", 3);
			bundle.putInt("conditionId", 0);
			bundle.putString("veidoo", "");
			intent.putExtras(bundle);
			this.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myexclude);
		// Binds the annotated fields and click handlers; it needs the layout set above and must
		// precede every view use.
		ViewUtils.inject(this);
		// hide search
		btnSearch.setVisibility(View.GONE);
		title.setText(R.string.my_exclude_title, null);
		veidoo = this.getResources().getStringArray(R.array.veidoo);
		dao = new ExcludeDao();
		updateView();
		// listview
		listView.setDividerHeight(0);
		listAdapter = new WrongQuestionAdapter(this, getData());
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				currentVD = MyWrongActivity.vd_str[position];
				MenuSelectUtil.showVeidooDialog(MyExcludeActivity.this,
						getVeidoo(position), new UXRequestCallBack() {
							@Override
							public void callback(JSONObject response) {
								int index = 0;
								try {
									index = response.isNull("index") ? 0
											: response.getInt("index");
									// The condition is the chosen item's id, which the counts in
									// the dialog use too. A missing index means the first item.
									index = (int) MenuActivity.mapDatas.get((long) (position + 1)).get(index).getId() - 1;
									// Example: row 1 tapped, dialog entry 0 chosen with item id
									// 12, so index becomes 11 and this checks condition 12 under
									// currentVD.
									if (dao.countByColumn(index + 1,
											currentVD) <= 0) {
										Toast.makeText(getApplicationContext(),
												"没有题目可以查看",
												Toast.LENGTH_SHORT).show();
									} else {
										Intent intent = new Intent();
										intent.setClass(
												MyExcludeActivity.this,
												MyOperateActivity.class);
										Bundle bundle = new Bundle();
										bundle.putInt("type", 3);
										bundle.putInt("conditionId", index + 1);
										bundle.putString("veidoo", currentVD);
										intent.putExtras(bundle);
										MyExcludeActivity.this
												.startActivity(intent);
									}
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
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// Four fixed rows numbered 1 to 4, with blank counts; per-item counts appear only in the
		// dialog.
		for (int i = 0; i < 4; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("numb", Integer.toString(i + 1));
			map.put("catagory", veidoo[i]);
			map.put("count", "");
			list.add(map);
		}
		return list;
	}

	final List<Map<String, String>> getVeidoo(int catagoryId) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// Keys are category position plus one, matching the lookup in the click callback; a
		// missing key returns an empty list.
		List<SecondMenuItem> list_menu = MenuActivity.mapDatas
				.get(Long.valueOf(catagoryId + 1));
		int counter = 1;
		if (list_menu != null) {
			for (SecondMenuItem item : list_menu) {
				Map<String, String> map = new HashMap<String, String>();
				// Rows are numbered from 1 in menu order, each with the excluded-question count
				// for that item id in this category.
				map.put("numb", Integer.toString(counter));
				map.put("catagory", item.getName());
				map.put(
						"count",
						""
								+ dao.countByColumnIndex(item.getId(),
										catagoryId + 1));
				list.add(map);
				counter++;
			}
			return list;
		} else {
			return list;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the Umeng analytics session; onPause ends it.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
