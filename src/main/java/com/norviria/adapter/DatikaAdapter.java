/*
 * Builds the answer-sheet grid, one numbered cell per question in the supplied TKMX list. Each
 * bind inflates a fresh cell and labels it with its 1-based position. It stores the holder and the
 * question's uuid under two keyed tags, where click handlers can read them back. A cell whose
 * question already has a non-empty getMyda() value gets the answered background.
 */
package com.norviria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norviria.model.TKMX;
import com.norviria.ui.R;

import java.util.List;

public class DatikaAdapter extends BaseAdapter {
	private List<TKMX> questions;
	private Context context;

	public DatikaAdapter(List<TKMX> questions, Context context) {
		this.questions = questions;
		this.context = context;
	}

	@Override
	public int getCount() {
		return questions.size();
	}

	@Override
	public Object getItem(int position) {
		return questions.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the question's getSjsid() value rather than its position, so ids stay tied
		// to questions if the list order changes.
		return questions.get(position).getSjsid();
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// No convertView reuse: every call inflates a new cell, so no background or text carries
		// over from another question.
		View view = LayoutInflater.from(this.context).inflate(R.layout.datikaitem, null);
		holder.number = (TextView) view.findViewById(R.id.tv_num);
		view.setTag(R.id.tag_first, holder);
		// 传进去 uuid
		view.setTag(R.id.tag_second, questions.get(pos).getUuid());
		// Position 0 shows "1", position 9 shows "10".
		holder.number.setText(String.valueOf(pos + 1));// 给控件设置序号
		// The label is made non-focusable and non-clickable so that touches reach the grid's item
		// click handling instead of being taken by the TextView.
		holder.number.setFocusable(false);
		holder.number.setClickable(false);
		String uuid = (String) view.getTag(R.id.tag_second);
		// getMyda() must not be null here; an empty string means unanswered and leaves the
		// layout's default background.
		if (!questions.get(pos).getMyda().equalsIgnoreCase("")) {// 如果已有答案,置为已答
			holder.number.setBackground(context.getResources().getDrawable(R.drawable.u_dt_f_t01));

		}

		return view;
	}

	static class ViewHolder {
		public TextView number;
	}

}
