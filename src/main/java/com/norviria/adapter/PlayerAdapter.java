/*
 * Lists the players in a room, showing each player's name, right/total count, status text in a
 * status colour, and an emoji avatar. The status and its colour are looked up in two parallel
 * four-entry arrays, and the emoji is picked by row position. A new row is inflated on every bind.
 */
package com.norviria.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norviria.model.TLJPlayer;
import com.norviria.plugin.roundimage.RoundImageView;
import com.norviria.ui.R;

import java.util.ArrayList;
import java.util.List;

public class PlayerAdapter extends BaseAdapter {
	private Context context;
	private List<TLJPlayer> players = new ArrayList<TLJPlayer>();
	/**
	 * Indexed by status % 4, in the same order as statusColors.
	 */
	private static final String[] statusNames = { "房间内", "考试中", "已交卷", "离开" };

	/**
	 * Nine avatars assigned by position: position 9 wraps back to emoj_1, position 10 to emoj_2.
	 */
	private static final int[] emojiResIds = { R.drawable.emoj_1, R.drawable.emoj_2, R.drawable.emoj_3, R.drawable.emoj_4, R.drawable.emoj_5,
			R.drawable.emoj_6, R.drawable.emoj_7, R.drawable.emoj_8, R.drawable.emoj_9 };

	/**
	 * Text colours for the four statuses, matched by index to statusNames.
	 */
	private static final int[] statusColors = { R.color.green, R.color.red, R.color.blue, R.color.c_59c8dc };

	public PlayerAdapter(Context context, List<TLJPlayer> players) {
		this.context = context;
		this.players = players;
	}

	@Override
	public int getCount() {
		return players.size();
	}

	@Override
	public Object getItem(int position) {
		return players.get(position);
	}

	@Override
	public long getItemId(int position) {
		return Long.valueOf(players.get(position).getId());
	}

	@SuppressLint({ "InflateParams", "ViewHolder" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(context).inflate(R.layout.ljroommasteritem, null);
		TLJPlayer player = players.get(position);
		RoundImageView iv_image = (RoundImageView) convertView.findViewById(R.id.iv_image);
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		TextView tv_num = (TextView) convertView.findViewById(R.id.tv_num);
		TextView tv_status = (TextView) convertView.findViewById(R.id.tv_status);

		// A null player leaves the freshly inflated row with only the layout's defaults.
		if (player != null) {
			tv_name.setText(player.getUsername());
			// A null right count is shown as 0, so 7 right out of 10 reads "7/10" and a missing
			// right count with 10 total reads "0/10".
			tv_num.setText(((player.getRightnum() == null) ? 0 : player.getRightnum().intValue()) + "/" + player.getTotalnum());
			// Status must be non-negative, since Java's % keeps the sign; status 5 maps to index
			// 1, "考试中".
			tv_status.setText(statusNames[(player.getStatus() % 4)]);
			iv_image.setImageDrawable(context.getResources().getDrawable(emojiResIds[(position % 9)]));
			tv_status.setTextColor(context.getResources().getColor(statusColors[(player.getStatus() % 4)]));
		}
		return convertView;
	}
}
