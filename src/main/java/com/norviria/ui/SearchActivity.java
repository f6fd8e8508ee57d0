/*
 * Searches the question bank by keyword and lists the matches. Pressing the right button reads the
 * text field and, if the text is not blank, calls getData. getData empties datas, sends a searchTK
 * request and refills datas in the callback, shown through QuestionAdapter in a pull-to-refresh
 * list whose pull gestures are disabled. Each search's results are also cached through
 * QuestionDao. Tapping a result opens MyOperateActivity with type 4 and that question's uuid.
 */
package com.norviria.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.norviria.adapter.QuestionAdapter;
import com.norviria.dao.QuestionDao;
import com.norviria.model.Question;
import com.norviria.model.UXRequestCallBack;
import com.norviria.utils.ActivityKiller;
import com.norviria.utils.HttpRequestUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends Activity implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	@ViewInject(R.id.et_title)
	private EditText etTitle;

	@ViewInject(R.id.btn_back)
	private Button btnBack;

	@ViewInject(R.id.btn_right)
	private Button btnRight;

	/**
	 * Backing list of the adapter; it is cleared and refilled in place, never replaced, so the
	 * adapter keeps seeing it.
	 */
	List<Question> datas = new ArrayList<Question>();

	private int currentpage = 1;
	private ListView listview;
	QuestionAdapter adapter;

	PullToRefreshListView mPullRefreshListView;
	private String keyword = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		ViewUtils.inject(this);

		initListView();

		ActivityKiller.getInstance().addActivity(this);
	}

	private void initListView() {
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_list);
		// With pull disabled, the refresh callbacks do not fire, and searching happens only
		// through the button; the labels set below apply only if a mode is enabled.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mPullRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel(
				getString(R.string.pull_to_load));
		mPullRefreshListView.getLoadingLayoutProxy(true, true)
				.setRefreshingLabel(getString(R.string.loading));
		mPullRefreshListView.getLoadingLayoutProxy(true, false)
				.setReleaseLabel(getString(R.string.release_to_load));

		listview = mPullRefreshListView.getRefreshableView();

		mPullRefreshListView.setOnRefreshListener(this);
		mPullRefreshListView.setOnItemClickListener(this);

		adapter = new QuestionAdapter(this, datas);
		listview.setAdapter(adapter);
	}

	private void getData() {
		// Old results are removed, and the list told so, before the new request is sent.
		if (datas != null)
			datas.clear();
		adapter.notifyDataSetChanged();

		Map<String, Object> params = new HashMap<String, Object>();
		// The search is sent with an empty uid, so it does not depend on a logged-in user.
		params.put("uid", "");
		params.put("keyword", keyword);
		String namespace = "searchTK";
		HttpRequestUtil.request(this, namespace, params, true,
				new UXRequestCallBack() {
					@Override
					public void callback(JSONObject json) {
						try {
							JSONObject data = json.getJSONObject("data");
							JSONArray dataList;
							if (data.isNull("dataList")) {
								dataList = new JSONArray();
							} else {
								dataList = data.getJSONArray("dataList");
							}

							List<Question> cacheList = new ArrayList<Question>();
							
							// Only a non-empty result refreshes the list and caches items; an
							// empty one leaves the list as cleared.
							if(dataList.length() != 0){
								int size = dataList.length();
								Question item;
								JSONObject obj;

								for (int i = 0; i < size; i++) {
									item = new Question();
									// Ids are 1-based positions within this result, so the third
									// match gets id 3.
									item.setId(i + 1);
									obj = dataList.getJSONObject(i);
									item.setTmnr(obj.isNull("tmnr") ? "" : obj
											.getString("tmnr"));
									item.setDa(obj.isNull("da") ? "" : obj
											.getString("da"));
									item.setJx(obj.isNull("jx") ? "" : obj
											.getString("jx"));
									item.setXx(obj.isNull("xx") ? "" : obj
											.getString("xx"));
									item.setXxgs(obj.isNull("xxgs") ? 0 : obj
											.getInt("xxgs"));
									item.setTx(obj.isNull("tx") ? 0 : obj
											.getInt("tx"));
									item.setSjsid(obj.isNull("sjsid") ? 0 : obj
											.getInt("sjsid"));
									item.setUuid(obj.isNull("uuid") ? "" : obj
											.getString("uuid"));
									item.setLb_cs(obj.isNull("lbCs") ? 0 : obj
											.getInt("lbCs"));
									item.setLb_txzs(obj.isNull("lbTxzs") ? 0
											: obj.getInt("lbTxzs"));
									item.setLb_txzy(obj.isNull("lbTxzy") ? 0
											: obj.getInt("lbTxzy"));
									item.setZsd(obj.isNull("zsd") ? 0 : obj
											.getInt("zsd"));
									item.setNd(obj.isNull("nd") ? 0 : obj
											.getInt("nd"));
									item.setGjz(obj.isNull("gjz") ? "" : obj
											.getString("gjz"));
									item.setFs(obj.isNull("fs") ? "" : obj
											.getString("fs"));
									item.setDs(obj.isNull("ds") ? "" : obj
											.getString("ds"));
									item.setXtnd(obj.isNull("xtnd") ? 0 : obj
											.getInt("xtnd"));
									item.setGcsdj(obj.isNull("gcsdj") ? 0 : obj
											.getInt("gcsdj"));
									item.setExturl(obj.isNull("exturl") ? "" : obj
											.getString("exturl"));
									item.setExttype((obj.isNull("exttype") ? 0
											: obj.getInt("exttype")));
									datas.add(item);
									// Items go both to the displayed list and to a separate list
									// that is passed to the cache.
									cacheList.add(item);
								}
								// 更新缓存
								QuestionDao questionDao = new QuestionDao();
								questionDao.saveQuestionsAsync(cacheList);
								
								adapter.notifyDataSetChanged();
								// Ends any refreshing indicator now that the data is in place.
								mPullRefreshListView.onRefreshComplete();
							}else{
								// An empty result only shows a toast; the list was emptied before
								// the request.
								Toast.makeText(SearchActivity.this, "无结果", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@OnClick({ R.id.btn_right })
	public void rightOnClick(View v) {
		keyword = etTitle.getText().toString();
		// Blank or whitespace-only input is ignored, but a valid keyword is sent untrimmed.
		if (!keyword.trim().equalsIgnoreCase(""))
			getData();
	}

	@OnClick({ R.id.btn_back })
	public void backOnClick(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions run one ahead of datas, so a tap at position 1 opens datas index 0.
		Question item = datas.get(position - 1);

		Bundle bundle = new Bundle();
		// Type 4 tells the opened screen which mode to use; the uuid picks the question.
		bundle.putInt("type", 4);
		bundle.putString("uuid", item.getUuid());

		Intent intent = new Intent(this, MyOperateActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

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
