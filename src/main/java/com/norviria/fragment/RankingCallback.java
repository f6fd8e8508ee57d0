/*
 * Parses the "getTotals" reply for BillboardFragment. Each object in the "data" array becomes a
 * map with the keys name, count, time, rate, ontop, userImage and userId. Every entry except the
 * last is listed. The last entry fills the header's time and rank texts when its userId equals the
 * stored uuid, and otherwise is listed too. A new BillboardAdapter is then attached, and the
 * pull-to-refresh state is ended.
 */
package com.norviria.fragment;

import android.text.Html;

import com.norviria.adapter.BillboardAdapter;
import com.norviria.model.UXRequestCallBack;
import com.norviria.utils.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RankingCallback extends UXRequestCallBack {
	final BillboardFragment fragment;

	RankingCallback(BillboardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(JSONObject result) {
		// A fresh list on each reply makes a refresh replace the rows instead of appending to
		// them.
		fragment.rankList = new ArrayList<Map<String, Object>>();
		if (!result.isNull("data")) {
			try {
				JSONArray data = result.getJSONArray("data");
				int size = data.length();
				for (int i = 0; i < size; i++) {
					Map<String, Object> item = new HashMap<String, Object>();
					JSONObject rank = data.getJSONObject(i);
					String uid = rank.getString("userId");
					// A missing xm, a JSON null, or the literal text "null" becomes an empty name.
					String username = rank.isNull("xm")
							|| "null".equals(rank.getString("xm")) ? "" : rank
							.getString("xm");
					String mycount = rank.getString("tnum");
					String time = rank.getString("sc");
					String rate = rank.getString("zql");
					String ontop = rank.getString("index");
					String image = rank.getString("userImage");
					item.put("name", username);
					item.put("count", mycount);
					item.put("time", time);
					item.put("rate", rate);
					item.put("ontop", ontop);
					item.put("userImage", image);
					item.put("userId", uid);
					// the last entry holds the current user's own totals
					if (i != size - 1) {
						fragment.rankList.add(item);
					} else {
						// For example, with 11 entries whose last userId is this user's uuid, 10
						// rows are listed, and the header shows that entry's count, time, rate and
						// its index as the rank.
						if (uid.equals(UserUtil.getUserValue(fragment.context,
								"uuid"))) {
							String info = "共做<font color='#faa702'>"
									+ item.get("count")
									+ "</font>题&nbsp;时间<font color= '#faa702'>"
									+ item.get("time")
									+ "</font>&nbsp;正确率<font color= '#faa702'>"
									+ item.get("rate") + "</font>";
							fragment.timeView.setText(Html.fromHtml(info));
							String ranking = "第<font color= '#faa702'>"
									+ item.get("ontop") + "</font>名";
							fragment.rankView.setText(Html.fromHtml(ranking));
						} else {
							fragment.rankList.add(item);
						}
					}
				}
			} catch (JSONException e) {
				// A missing key stops parsing at that entry; maps already added stay in rankList
				// and are still shown.
				e.printStackTrace();
			}
		}
		// Runs even when "data" is null, which leaves an empty list and still ends the refresh
		// spinner.
		BillboardAdapter adapter = new BillboardAdapter(
				fragment.context, fragment.rankList);
		fragment.listView.setAdapter(adapter);
		fragment.refreshList.onRefreshComplete();
	}
}
