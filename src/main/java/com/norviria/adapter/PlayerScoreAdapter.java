/*
 * Ranks room players by list order, showing each name, a right/total score and the text "第N名"
 * built from the row position. Rows are recycled through a ViewHolder. The first three ranks get
 * their own text colours from a four-entry colour array.
 */
package com.norviria.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norviria.model.TLJPlayer;
import com.norviria.ui.R;

import java.util.List;

public class PlayerScoreAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<TLJPlayer> players;

	/**
	 * Only the first three entries are reached, because colours are applied just for positions 0
	 * to 2.
	 */
	private int[] colors = new int[] { Color.rgb(87, 200, 250), Color.rgb(244, 110, 110), Color.rgb(90, 110, 180), Color.rgb(242, 167, 69) };

	public PlayerScoreAdapter(Context context, List<TLJPlayer> players) {
		this.context = context;
		this.players = players;
	}

	@Override
	public int getCount() {
		return players.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the player.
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
			convertView = inflater.inflate(R.layout.player_score_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.subtitle = (TextView) convertView.findViewById(R.id.tv_subtitle);
			holder.ontop = (TextView) convertView.findViewById(R.id.tv_ontop);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Username must be non-null; right and total counts below may be null and then show as
		// "0".
		String title = players.get(position).getUsername().toString();// 用户名
		String rightNum = (players.get(position).getRightnum() == null) ? "0" : players.get(position).getRightnum().toString(); // 正确的题
		String totalNum = (players.get(position).getTotalnum() == null) ? "0" : players.get(position).getTotalnum().toString(); // 总完成数

		// Rank comes from position, so the list must already be sorted; position 0 becomes "第1名".
		String ontop = "第" + (position + 1) + "名"; // 排名

		holder.title.setText(title);
		holder.subtitle.setText(rightNum + "/" + totalNum);
		holder.ontop.setText(ontop);

		// Only rows 0 to 2 are coloured; with position % 4 equal to the position here, row 2 takes
		// colors[2].
		if (position < 3) {
			int colorIndex = (position % 4);
			holder.ontop.setTextColor(colors[colorIndex]);
		}

		return convertView;
	}

	static class ViewHolder {
		public TextView title;
		public TextView subtitle;
		public TextView ontop;
	}
}
