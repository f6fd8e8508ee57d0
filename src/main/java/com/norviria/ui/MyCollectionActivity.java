/*
 * Shows the user's collected questions as a total count and a list of four categories, and opens
 * MyOperateActivity in mode 2 for either all of them or one sub-item's subset. Tapping a category
 * stores its code in currentVD and opens a dialog of that category's sub-items with their local
 * counts. The dialog's reply picks the sub-item whose id becomes the condition. Clearing asks the
 * server first and wipes the local CollectionDao only if it answers true. onCreate must run first,
 * since it creates dao, loads veidoo and sets counter, which the handlers read.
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
import com.norviria.dao.CollectionDao;
import com.norviria.model.SecondMenuItem;
import com.norviria.model.UXRequestCallBack;
import com.norviria.utils.ActivityKiller;
import com.norviria.utils.HttpRequestUtil;
import com.norviria.utils.MenuSelectUtil;
import com.norviria.utils.UserUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectionActivity extends Activity {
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
	 * Category names from the veidoo array resource; getData reads entries 0 to 3, so the array
	 * needs at least four.
	 */
	private String[] veidoo;
	CollectionDao dao;
	/**
	 * Row count cached by updateView; btnAllOnclick unboxes it, so it must be set before that
	 * button works, which onCreate ensures.
	 */
	private Long counter;
	String currentVD = "";

	@OnClick(R.id.btn_back)
	public void btnBackOnclick(View v) {
		finish();
	}

	@OnClick(R.id.btn_clear)
	public void btnClearOnclick(View v) {
		if (dao.countAll() >= 1) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("uid", UserUtil.getUserValue(this, "uuid"));
			HttpRequestUtil.request(this, "deleteScbByUID", map, false,
					new UXRequestCallBack() {
						@Override
						public void callback(JSONObject response) {
							try {
								boolean bool = false;
								// A missing or null "result" counts as failure, so local rows stay
								// unless the server confirms the delete.
								bool = response.isNull("result") ? false
										: response.getBoolean("result");
								if (bool) {
									dao.clearAll();
									// Refreshes counter so the "all" button sees zero after the
									// wipe.
									updateView();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		}
	}

	@OnClick(R.id.btn_all)
	public void btnAllOnclick(View v) {
		// With no rows only a toast appears; otherwise conditionId 0 and an empty veidoo ask for
		// every collected question.
		if (counter <= 0) {
			Toast.makeText(getApplicationContext(), "没有题目可以查看",
					Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent();
			intent.setClass(this, MyOperateActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("type", 2);
			bundle.putInt("conditionId", 0);
			bundle.putString("veidoo", "");
			intent.putExtras(bundle);
			this.startActivity(intent);
		}
	}

	final void updateView() {
		counter = dao.countRows();
		count.setText(counter.toString());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycollection);
		// Fills the @ViewInject fields and binds the @OnClick handlers; it must follow
		// setContentView and precede every view access below.
		ViewUtils.inject(this);
		veidoo = this.getResources().getStringArray(R.array.veidoo);
		dao = new CollectionDao();
		// hide search
		btnSearch.setVisibility(View.GONE);
		title.setText(R.string.my_collection_title, null);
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
				MenuSelectUtil.showVeidooDialog(MyCollectionActivity.this,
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
									// Example: tapping row 0 and choosing dialog entry 2, whose
									// item id is 7, gives index 6, so this counts condition 7
									// under currentVD and passes conditionId 7.
									if (dao.countByColumn(index + 1,
											currentVD) <= 0) {
										Toast.makeText(getApplicationContext(),
												"没有题目可以查看",
												Toast.LENGTH_SHORT).show();
									} else {
										Intent intent = new Intent();
										intent.setClass(
												MyCollectionActivity.this,
												MyOperateActivity.class);
										Bundle bundle = new Bundle();
										bundle.putInt("type", 2);
										bundle.putInt("conditionId", index + 1);
										bundle.putString("veidoo", currentVD);
										intent.putExtras(bundle);
										MyCollectionActivity.this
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
		// One row per top-level category, numbered 1 to 4; counts stay blank here and appear only
		// in the dialog.
		for (int i = 0; i < 4; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("numb", Integer.toString(i + 1));
			map.put("catagory", veidoo[i]);
			map.put("count", "");
			list.add(map);
		}
		return list;
	}

	/**
	 * catagoryId is the zero-based list position, while the menu map is keyed by position plus
	 * one, so row 0 reads key 1; an unknown key yields an empty list.
	 */
	final List<Map<String, String>> getVeidoo(int catagoryId) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		List<SecondMenuItem> list_menu = MenuActivity.mapDatas
				.get(Long.valueOf(catagoryId + 1));
		int counter = 1;
		if (list_menu != null) {
			for (SecondMenuItem item : list_menu) {
				Map<String, String> map = new HashMap<String, String>();
				// Rows are numbered from 1 in menu order, and each count is the number of
				// collected questions for that item id within this category.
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
		// Starts the Umeng analytics session for this screen; onPause ends it.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
