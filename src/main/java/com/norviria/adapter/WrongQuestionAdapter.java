/*
 * Lists wrong-answer categories from maps, showing each entry's number, category and count between
 * a top and a bottom connector line. Rows are recycled through a ViewHolder. The top line of the
 * first row and the bottom line of the last row are made transparent so the connector does not run
 * past either end of the list.
 */
package com.norviria.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norviria.ui.R;

import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class WrongQuestionAdapter extends BaseAdapter {
	/**
	 * Each map needs non-null "numb", "catagory" and "count" values.
	 */
	private List<Map<String, String>> items;
	private LayoutInflater inflater;
	private Context context;

	public WrongQuestionAdapter(Context context, List<Map<String, String>> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.mywrongitem, null);
			holder = new ViewHolder();
			holder.number = (TextView) convertView.findViewById(R.id.tv_numb);
			holder.category = (TextView) convertView.findViewById(R.id.tv_catagory);
			holder.count = (TextView) convertView.findViewById(R.id.tv_count);
			holder.topLine = convertView.findViewById(R.id.v_top_line);
			holder.bottomLine = convertView.findViewById(R.id.v_bottom_line);
			// A freshly inflated row has layout-default lines, so only the end rows need changing
			// here.
			if (position == 0) {
				holder.topLine.setBackgroundColor(Color.TRANSPARENT);
			}
			// With five items, position 4 is the last and loses its bottom line.
			if (position == items.size()-1) {
				holder.bottomLine.setBackgroundColor(Color.TRANSPARENT);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// A recycled row may have been an end row with a hidden line, so both lines are reset
			// to the connector colour before the end checks run again.
			holder.bottomLine.setBackgroundColor(Color.rgb(50, 165, 252));
			holder.topLine.setBackgroundColor(Color.rgb(50, 165, 252));
			if (position == 0) {
				holder.topLine.setBackgroundColor(Color.TRANSPARENT);
			}
			if (position == items.size()-1) {
				holder.bottomLine.setBackgroundColor(Color.TRANSPARENT);
			}
		}
		String numb = items.get(position).get("numb").toString();// 题目编号
		String catagory = items.get(position).get("catagory").toString(); // 类别
		String count = items.get(position).get("count").toString(); // 数量
		holder.number.setText(numb);
		holder.category.setText(catagory);
		holder.count.setText(count);
		return convertView;
	}

	static class ViewHolder {
		public TextView number;
		public TextView category;
		public TextView count;
		public View topLine;
		public View bottomLine;
	}
}
