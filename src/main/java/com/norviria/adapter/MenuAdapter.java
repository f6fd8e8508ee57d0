/*
 * Shows the first-level menu, reading its rows directly from the static list
 * MenuActivity.firstDatas instead of keeping its own copy. Rows are recycled. The ViewHolder is
 * stored under tag_first, and the current FirstMenuItem is stored under tag_second on every bind,
 * so click handlers can read the item from the row view. Changes to the shared list must be
 * followed by notifyDataSetChanged() for the menu to update.
 */
package com.norviria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norviria.model.FirstMenuItem;
import com.norviria.ui.MenuActivity;
import com.norviria.ui.R;

public class MenuAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;

	public MenuAdapter(Context context) {
		this.context = context;
		// Created once from the constructor's context and reused for every row.
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return MenuActivity.firstDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return MenuActivity.firstDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from the menu item's getId(), so they follow the item rather than its position.
		return MenuActivity.firstDatas.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.menuitem, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(R.id.tag_first, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.tag_first);
		}
		// Rewritten on each bind, so a recycled row always carries the item it currently shows;
		// the icon, name and content are then read back from that tag.
		convertView.setTag(R.id.tag_second, MenuActivity.firstDatas.get(position));
		FirstMenuItem tag = (FirstMenuItem) convertView.getTag(R.id.tag_second);
		holder.icon.setImageResource(tag.getResid());
		holder.name.setText(tag.getName());
		holder.content.setText(tag.getContent());
		return convertView;
	}

	/**
	 * 用于优化ListView
	 */
	static class ViewHolder {
		ImageView icon;
		TextView name;
		TextView content;
	}

}
