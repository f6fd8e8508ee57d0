/*
 * Lists score records from maps, each row showing a summary line and a detail panel that opens
 * when the map's "expand" value is "true". The constructor's type chooses what the summary's
 * middle columns hold. With type 1 they show score and time taken; with any other type they show
 * the paper title. The unanswered count is derived as total minus wrong minus right, with empty
 * counts read as 0. Rows are recycled through a ViewHolder, and every bind sets each view's
 * visibility and text so no state leaks between rows.
 */
package com.norviria.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norviria.ui.R;

import java.util.List;
import java.util.Map;

/**
 * The date and right/total text cycle through these by position % 4: position 5 uses the second
 * colour.
 */
@SuppressWarnings("unchecked")
public class ScoreAdapter extends BaseAdapter {
	/**
	 * Each map needs non-null "expand", "date", "score", "taketime", "rate", "rightnum",
	 * "wrongnum", "totalnum" and "title" values, because each is read with toString().
	 */
	private List<Map<String, Object>> items;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * 1 shows score and time taken in the summary; any other value shows the paper title there
	 * with the time blank.
	 */
	private int type = 1;
	/**
	 * 不同的颜色
	 */
	private int[] colors = new int[] { Color.rgb(87, 200, 250), Color.rgb(244, 110, 110), Color.rgb(90, 110, 180), Color.rgb(242, 167, 69) };

	public ScoreAdapter(Context context, List<Map<String, Object>> items, int type) {
		this.context = context;
		this.items = items;
		this.type = type;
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
			inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.myscoreitem, null);
			holder = new ViewHolder();
			holder.date = (TextView) convertView.findViewById(R.id.t_date);
			holder.score = (TextView) convertView.findViewById(R.id.t_score);
			holder.takeTime = (TextView) convertView.findViewById(R.id.t_taketime);
			holder.rate = (TextView) convertView.findViewById(R.id.t_rate);
			holder.expandLayout = (LinearLayout) convertView.findViewById(R.id.item2);
			holder.dateDetail = (TextView) convertView.findViewById(R.id.t_date2);
			holder.scoreDetail = (TextView) convertView.findViewById(R.id.t_score2);
			holder.takeTimeDetail = (TextView) convertView.findViewById(R.id.t_taketime2);
			holder.rightNum = (TextView) convertView.findViewById(R.id.t_rightnum);
			holder.wrongNum = (TextView) convertView.findViewById(R.id.t_wrongnum);
			holder.undoneNum = (TextView) convertView.findViewById(R.id.t_undonum);
			holder.arrowIcon = (ImageView) convertView.findViewById(R.id.imageView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Callers toggle a row by changing this map entry and calling notifyDataSetChanged(); both
		// branches set visibility and arrow, so a recycled row never keeps the last row's state.
		String expand = items.get(position).get("expand").toString(); // 是否展开
		if ("true".equals(expand)) {
			holder.expandLayout.setVisibility(View.VISIBLE);
			holder.arrowIcon.setBackground(context.getResources().getDrawable(R.drawable.u_bag_up));
		} else {
			holder.expandLayout.setVisibility(View.GONE);
			holder.arrowIcon.setBackground(context.getResources().getDrawable(R.drawable.u_bag_down));
		}

		String date = items.get(position).get("date").toString(); // 日期
		String score = items.get(position).get("score").toString(); // 成绩
		String takeTime = items.get(position).get("taketime").toString(); // 用时
		// The "rate" value is read but the rate view is filled with right/total below.
		String rate = items.get(position).get("rate").toString(); // 正确率
		String rightNum = items.get(position).get("rightnum").toString(); // 正确的题
		String wrongNum = items.get(position).get("wrongnum").toString(); // 错误题
		String totalNum = items.get(position).get("totalnum").toString(); // 总完成数
		String title = items.get(position).get("title").toString(); // 试卷名称（用于成绩单）

		String undoneNum = "";
		// Empty counts become "0" so Integer.valueOf below does not throw; non-numeric text would
		// still throw NumberFormatException.
		if("".equals(rightNum)){
			rightNum = "0" ;
		}
		if("".equals(wrongNum)){
			wrongNum = "0" ;
		}
		if("".equals(totalNum)){
			totalNum = "0" ;
		}
		// For example, total 10, wrong 3 and right 5 give "2".
		undoneNum = "" + (Integer.valueOf(totalNum) - Integer.valueOf(wrongNum) - Integer.valueOf(rightNum)); // 待完成数

		// item1
		holder.date.setText(date);
		holder.date.setTextColor(colors[(position % 4)]);
		if (type == 1) {// type 为 1 时显示成绩和用时
			holder.score.setText(score);
			holder.takeTime.setText(takeTime);
		} else {// 否则显示试卷名称
			holder.score.setText(title);
			holder.takeTime.setText("");
		}
		holder.rate.setText(rightNum + "/" + totalNum);
		holder.rate.setTextColor(colors[(position % 4)]);
		// item2
		holder.dateDetail.setText(date);
		holder.scoreDetail.setText(score);
		holder.takeTimeDetail.setText(takeTime);
		holder.rightNum.setText(rightNum);
		holder.wrongNum.setText(wrongNum);
		holder.undoneNum.setText(undoneNum);
		return convertView;
	}

	/**
	 * 列表项控件
	 */
	static class ViewHolder {
		public TextView date;
		public TextView score;
		public TextView takeTime;
		public TextView rate;

		public LinearLayout expandLayout;
		public TextView dateDetail;
		public TextView scoreDetail;
		public TextView takeTimeDetail;
		public TextView rightNum;
		public TextView wrongNum;
		public TextView undoneNum;
		public ImageView arrowIcon;
	}

}
