/*
 * Lists tender notices, one tender_item row per Tender showing its publish date, title and tip
 * title. A row is inflated only when no convertView is passed in, and its TextViews are cached in
 * a TenderViewHolder stored as the row's tag. Item ids are row positions.
 */
package com.norviria.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norviria.model.Tender;
import com.norviria.ui.R;

import java.util.List;

/**
 * 招标信息Adapter
 */
public class TenderAdapter extends BaseAdapter {
	private List<Tender> tenders;
	private LayoutInflater inflater;
	private Context context;

	public TenderAdapter(Context context, List<Tender> tenders) {
		super();
		this.context = context;
		this.tenders = tenders;
	}

	@Override
	public int getCount() {
		return tenders.size();
	}

	@Override
	public Object getItem(int position) {
		return tenders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Because the id is the position, an item's id changes when items before it are added or
		// removed.
		return position;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Tender tender = tenders.get(position);
		// A null entry returns no view at all rather than a blank row.
		if (tender == null) {
			return null;
		}
		if (convertView == null) {
			inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.tender_item, null);
			TenderViewHolder holder = new TenderViewHolder();
			holder.date = (TextView) convertView.findViewById(R.id.t_date);
			holder.title = (TextView) convertView.findViewById(R.id.t_title);
			holder.category = (TextView) convertView.findViewById(R.id.t_category);
			convertView.setTag(holder);
		}
		// Reached for both new and recycled rows, so a recycled row is always refilled with this
		// position's data.
		TenderViewHolder holder = (TenderViewHolder) convertView.getTag();
		holder.date.setText(tender.getPublishdate());
		holder.title.setText(tender.getTitle());
		holder.category.setText(tender.getTiptitle());
		return convertView;
	}

	static class TenderViewHolder {
		public TextView date;
		public TextView title;
		public TextView category;
	}

}
