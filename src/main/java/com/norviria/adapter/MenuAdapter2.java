/*
 * Backs a list of second-level menu entries, each shown as a name beside a check box whose state
 * is written back into its SecondMenuItem. getView builds a new menuitem2 row on every call and
 * tags the check box with its item. It attaches a MenuCheckListener, which copies check changes
 * into that tag, and a MenuClickListener, so tapping the name toggles the box. The list given to
 * the constructor or setItems is kept by reference, so the caller reads selections from its own
 * list.
 */
package com.norviria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norviria.model.SecondMenuItem;
import com.norviria.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 第二菜单Adapter，带checkBox
 */
public class MenuAdapter2 extends BaseAdapter {
	private List<SecondMenuItem> items = new ArrayList<SecondMenuItem>();
	private Context context;
	private LayoutInflater inflater;

	public MenuAdapter2(List<SecondMenuItem> items, Context context) {
		super();
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// The row id is the model's own id, not the row position.
		return items.get(position).getId();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = inflater.inflate(R.layout.menuitem2, null);
		MenuViewHolder holder = new MenuViewHolder();
		holder.name = (TextView) convertView.findViewById(R.id.tv_name);
		holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_use);
		convertView.setTag(holder);
		convertView.setTag(R.id.tag_first, holder);
		convertView.setTag(R.id.tag_second, items.get(position));
		final SecondMenuItem item = items.get(position);
		holder.checkBox.setOnCheckedChangeListener(new MenuCheckListener(this));
		holder.name.setOnClickListener(new MenuClickListener(this, holder));
		holder.name.setText(item.getName());
		// The tag is set only after this call, so any onCheckedChanged that setChecked fires finds
		// no SecondMenuItem tag and writes nothing back.
		holder.checkBox.setChecked(item.isCheck());
		holder.checkBox.setTag(item);
		return convertView;
	}

	/**
	 * Only swaps the list; the caller must call notifyDataSetChanged for the rows to redraw.
	 */
	public void setItems(List<SecondMenuItem> items) {
		this.items = items;
	}

	/**
	 * Built per row in getView and stored both as the row's plain tag and under tag_first.
	 */
	static class MenuViewHolder {
		ImageView icon;
		TextView name;
		CheckBox checkBox;
	}

}
