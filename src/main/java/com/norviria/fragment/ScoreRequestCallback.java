/*
 * Handles the score-list response for MyScoreFragment and writes straight into its package-private
 * fields. When data.result is "1", each dataList item becomes a number in scores and a string map
 * in records. The chart is then rebuilt from every score loaded so far, and the adapter is
 * notified. Any other result changes nothing but still ends the refresh indicator.
 */
package com.norviria.fragment;

import com.norviria.model.UXRequestCallBack;
import com.norviria.view.ScoreChart;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ScoreRequestCallback extends UXRequestCallBack {
	final MyScoreFragment fragment;
	
	ScoreRequestCallback(MyScoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(JSONObject jsonObject) {
		try {
			JSONObject jo = jsonObject.getJSONObject("data");
			// A missing result reads as "", which fails the "1" check.
			String ret = jo.isNull("result") ? "" : jo.getString("result");

			JSONArray array = jo.isNull("dataList") ? new JSONArray() : jo.getJSONArray("dataList");
			if ("1".equals(ret)) {
				JSONObject item;
				String scoreStr;
				double s = 0;
				Map<String, Object> map;
				int length = array.length();
				for (int i = 0; i < length; i++) {
					item = array.getJSONObject(i);
					// The raw text stays in the map for display; only the parsed number feeds the
					// chart.
					scoreStr = item.isNull("score") ? "" : item.getString("score");
					s = this.fragment.parseScore(scoreStr);
					this.fragment.scores.add(s);
					map = new HashMap<String, Object>();
					// The item's "data" value is stored under "date", the key the list and detail
					// popup read.
					map.put("date", item.isNull("data") ? "" : item.getString("data"));
					map.put("score", scoreStr);
					map.put("taketime", item.isNull("time") ? "" : item.getString("time"));
					map.put("rate", item.isNull("level") ? "" : item.getString("level"));
					map.put("expand", "false");
					map.put("rightnum", item.isNull("rightnum") ? "0" : item.getString("rightnum"));
					map.put("wrongnum", item.isNull("wrongnum") ? "0" : item.getString("wrongnum"));
					map.put("totalnum", item.isNull("totalnum") ? "0" : item.getString("totalnum"));
					map.put("title", item.isNull("title") ? "" : item.getString("title"));
					this.fragment.records.add(map);
				}
				// fillChartValues makes new arrays first; clearChartData then empties the series
				// lists, so exactly one series is added.
				this.fragment.fillChartValues(this.fragment.scores);
				this.fragment.clearChartData();
				this.fragment.yDataSets.add(this.fragment.yValues);
				this.fragment.xDataSets.add(this.fragment.xValues);
				this.fragment.chartView = new ScoreChart(this.fragment.yDataSets, this.fragment.xDataSets).getChartView(this.fragment.context);
				this.fragment.chartView.setLayoutParams(this.fragment.chartParams);
				this.fragment.chartContainer.removeAllViews();
				this.fragment.chartContainer.addView(this.fragment.chartView);
				this.fragment.adapter.notifyDataSetChanged();
			}
			// Runs for any result so the pull indicator stops.
			this.fragment.listView.onRefreshComplete();
		} catch (JSONException e) {
			// Items appended before the failing one stay in both lists, but the chart and adapter
			// are not refreshed.
			e.printStackTrace();
			this.fragment.listView.onRefreshComplete();
		}
	}
	
}
