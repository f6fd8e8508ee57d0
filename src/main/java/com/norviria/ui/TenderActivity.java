/*
 * Lists tenders. The list and its adapter share the tenders field, which starts empty and is
 * filled once by the getTenderList response. A tap reads that row's linkurl and passes it as the
 * "url" extra to WebActivity, which loads it.
 */
package com.norviria.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.norviria.adapter.TenderAdapter;
import com.norviria.model.Tender;
import com.norviria.model.UXRequestCallBack;
import com.norviria.utils.HttpRequestUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The tender list from getTenderList; a row opens its link in WebActivity.
 */
public class TenderActivity extends Activity {

	@ViewInject(R.id.btn_right)
	private Button btnRight;

	@ViewInject(R.id.lv_list)
	private ListView lvList;

	/**
	 * The adapter and the click listener both read this list, so rows and tap positions line up;
	 * it is final and only changed in place, so the adapter always sees the same list.
	 */
	private final List<Tender> tenders = new ArrayList<Tender>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tender);
		ViewUtils.inject(this);
		btnRight.setVisibility(View.GONE);
		final TenderAdapter adapter = new TenderAdapter(this, tenders);
		lvList.setAdapter(adapter);
		lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putString("url", tenders.get(position).getLinkurl());
				startActivity(new Intent(TenderActivity.this, WebActivity.class).putExtras(bundle));
			}
		});
		HttpRequestUtil.request(this, "getTenderList", new HashMap<String, Object>(), true, new UXRequestCallBack() {
			@Override
			public void callback(JSONObject object) {
				// Each level is checked in turn: a null response, a missing data object or a
				// missing list each leave the screen empty instead of throwing.
				JSONObject data = object == null ? null : object.optJSONObject("data");
				if (data != null && data.optJSONArray("list") != null) {
					// Gson needs the TypeToken to know the element type; for example, a list of
					// two objects becomes two Tender rows, appended after any rows already shown.
					List<Tender> list = new Gson().fromJson(data.optJSONArray("list").toString(),
							new TypeToken<List<Tender>>() {
							}.getType());
					tenders.addAll(list);
					// notifyDataSetChanged must follow addAll so that the ListView redraws with
					// the new rows.
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	@OnClick(R.id.btn_back)
	public void backOnclick(View v) {
		finish();
	}
}
