/*
 * Builds leaderboard rows from a list of maps, each giving a user's name, avatar path, count,
 * time, rate and rank. getView reuses rows through a ViewHolder. It loads the avatar with
 * Universal Image Loader from App.baseUrl plus the stored path, or falls back to a bundled
 * drawable. It then writes the three statistics and the rank as HTML so that only the numbers take
 * the accent colour. The list can be given at construction or later through setItems, and it must
 * be set before the list asks for a count.
 */
package com.norviria.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norviria.base.App;
import com.norviria.plugin.roundimage.RoundImageView;
import com.norviria.ui.R;
import com.norviria.utils.Constants;

import java.util.List;
import java.util.Map;

/**
 * 排行榜列表适配器
 */
@SuppressWarnings("unchecked")
public class BillboardAdapter extends BaseAdapter {
	/**
	 * Each map must hold non-null "name", "count", "time", "rate", "ontop" and "userImage" values,
	 * because every one is turned into a string with toString().
	 */
	private List<Map<String, Object>> items;
	private LayoutInflater inflater;
	private Context context;

	public BillboardAdapter(Context context, List<Map<String, Object>> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Leaves items null, so setItems must be called before the adapter is attached or getCount
	 * throws.
	 */
	public BillboardAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public List<Map<String, Object>> getItems() {
		return items;
	}

	/**
	 * Swaps the backing list without notifying the view; callers need notifyDataSetChanged()
	 * afterwards for the list to redraw.
	 */
	public void setItems(List<Map<String, Object>> items) {
		this.items = items;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the row map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.billboarditem, null);
			holder = new ViewHolder();
			holder.avatar = (RoundImageView) convertView.findViewById(R.id.iv_user);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.subtitle = (TextView) convertView.findViewById(R.id.tv_subtitle);
			holder.ontop = (TextView) convertView.findViewById(R.id.tv_ontop);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String title = items.get(position).get("name").toString(); // 用户名
		String subtitleCount = items.get(position).get("count").toString(); // 做题数量
		String subtitleTime = items.get(position).get("time").toString(); // 花费时间
		String subtitleRate = items.get(position).get("rate").toString(); // 正确率
		String ontop = items.get(position).get("ontop").toString(); // 排名
		// An image path is required in every map; toString() fails on a missing entry before the
		// check below can run.
		String imageUrl = items.get(position).get("userImage").toString();
		/* 处理头像的加载 */
		if (imageUrl != null && !"".equals(imageUrl) && !imageUrl.contains("null")) {
			// Paths are relative: with a stored path such as "/img/a.png", the request goes to
			// App.baseUrl followed by that path, with the shared display options from Constants.
			ImageLoader.getInstance().displayImage(App.baseUrl + imageUrl, holder.avatar, Constants.options);
		} else {
			// Used for an empty path or any path whose text contains "null", so a server value of
			// "null" also gets the bundled default avatar.
			Drawable drawable = this.context.getResources().getDrawable(R.drawable.tx);
			holder.avatar.setImageDrawable(drawable);// 手机内存资源中来
		}
		holder.title.setText(title == null ? "" : title);
		// Built as HTML so only the numbers are coloured; &nbsp; keeps the gaps between the three
		// parts.
		String subtitle = "共做<font color='#faa702'>" + subtitleCount + "</font>题&nbsp;时间<font color= '#faa702'>"
				+ subtitleTime + "</font>&nbsp;正确率<font color= '#faa702'>" + subtitleRate + "</font>";
		holder.subtitle.setText(Html.fromHtml(subtitle));
		// The rank reads, for example, "第3名" when "ontop" is 3, with only the number coloured.
		holder.ontop.setText(Html.fromHtml("第<font color= '#faa702'>" + ontop + "</font>名"));

		return convertView;
	}

	static class ViewHolder {
		public RoundImageView avatar;
		public TextView title;
		public TextView subtitle;
		public TextView ontop;
	}
}
