/*
 * Shows search-result questions as rows with a numbered title, a type name and a knowledge-point
 * name. getView inflates a new searchitem row on each call and fills it from the Question at that
 * position. The type and category codes are turned into display names through TMUtils.
 */
package com.norviria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norviria.model.Question;
import com.norviria.ui.R;
import com.norviria.utils.TMUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索试题结果显示Adapter
 */
public class QuestionAdapter extends BaseAdapter {
	private List<Question> questions = new ArrayList<Question>();
	private Activity activity;

	public QuestionAdapter(Activity activity, List<Question> questions) {
		super();
		this.activity = activity;
		this.questions = questions;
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
		// getId returns a boxed number; intValue narrows it to int, which is then widened to the
		// long row id.
		return questions.get(position).getId().intValue();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(activity).inflate(R.layout.searchitem, null);
		QuestionViewHolder holder = new QuestionViewHolder();
		holder.title = (TextView) convertView.findViewById(R.id.tv_title);
		holder.type = (TextView) convertView.findViewById(R.id.tv_type);
		holder.knowledge = (TextView) convertView.findViewById(R.id.tv_zs);
		convertView.setTag(holder);
		final Question question = questions.get(position);
		// Numbering starts at 1: position 0 shows as "1 " followed by the question text.
		holder.title.setText((position + 1) + " " + question.getTmnr());
		holder.type.setText(TMUtils.getNameByTx(question.getTx()));
		holder.knowledge.setText(TMUtils.getNameByZs(question.getLb_txzs()));
		return convertView;
	}

	class QuestionViewHolder {
		public TextView title;
		public TextView type;
		public TextView knowledge;
	}
}
