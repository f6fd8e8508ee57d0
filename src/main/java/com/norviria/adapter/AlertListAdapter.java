/*
 * Shows a list of one-line choices, filling each row's text from the "title" entry of the matching
 * map in the supplied list. Rows are recycled through a ViewHolder kept in the row's tag, so each
 * view is inflated only once and later binds just replace the text.
 */
package com.norviria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norviria.ui.R;

import java.util.List;
import java.util.Map;

/**
 * 弹出框列表
 */
@SuppressWarnings("unchecked")
public class AlertListAdapter extends BaseAdapter {
	/**
	 * Row data, one map per row; every map needs a non-null "title" value or binding throws.
	 */
	private List<Map<String, String>> items;
	private LayoutInflater inflater;
	private Context context;

	public AlertListAdapter(Context context, List<Map<String, String>> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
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
			// The inflater comes from the parent's context rather than the stored one and is kept
			// in the field, but a new one is fetched for each fresh row.
			inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.alertlistitem, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The title is read on every bind, recycled or not, so a reused row never shows the text
		// of the row it last held.
		String title = items.get(position).get("title").toString();// 标题
		holder.title.setText(title);
		return convertView;
	}

	static class ViewHolder {
		public TextView title;
	}
}
