/*
 * Leaderboard tab. onCreateView fills the header with the signed-in user's name and avatar, or a
 * guest label, then sets up a list that refreshes by pulling down from the top. It then calls
 * loadRanks, which requests "getTotals" for the stored uuid. RankingCallback uses the reply to
 * fill rankList, the list adapter and the header's time and rank texts. Fields are package-private
 * so RankingCallback, RefreshListener and LastItemListener can reach them.
 */
package com.norviria.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norviria.base.App;
import com.norviria.model.User;
import com.norviria.plugin.roundimage.RoundImageView;
import com.norviria.ui.R;
import com.norviria.utils.Constants;
import com.norviria.utils.HttpRequestUtil;
import com.norviria.utils.UserUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillboardFragment extends Fragment {

	/**
	 * Given through the constructor; used for user lookups, requests and toasts by this fragment
	 * and its listener classes.
	 */
	Context context;

	public BillboardFragment(Context context) {
		this.context = context;
	}

	private RoundImageView avatarView;
	private TextView nameView;
	TextView rankView;
	TextView timeView;

	PullToRefreshListView refreshList;

	ListView listView;
	List<Map<String, Object>> rankList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.billboard_tabcontent, container,
				false);
		avatarView = (RoundImageView) view.findViewById(R.id.iv_user);
		nameView = (TextView) view.findViewById(R.id.tv_userName);
		timeView = (TextView) view.findViewById(R.id.tv_spendTime);
		rankView = (TextView) view.findViewById(R.id.tv_ontop);
		User user = UserUtil.getUserObj(context);
		if (user != null) {
			nameView.setText(user.getNicheng());
			// Placeholder texts stay until RankingCallback finds the current user as the last
			// ranking entry and overwrites them.
			timeView.setText("暂无记录");
			rankView.setText("暂无排名");
			String tuxiangstr = user.getTouxiang();
			// The avatar loads only for a non-null, non-empty path, which is appended to
			// App.baseUrl. For example, "/img/a.png" becomes baseUrl + "/img/a.png".
			if (tuxiangstr != null && !"".equals(tuxiangstr)) {
				ImageLoader.getInstance().displayImage(App.baseUrl + tuxiangstr,
						avatarView, Constants.options);
			}
		} else {
			nameView.setText("游客");
			timeView.setText("");
			rankView.setText("无排名");
		}
		refreshList = (PullToRefreshListView) view
				.findViewById(R.id.lv_toplist);
		// Only a pull from the top is allowed, so the labels are set on the start proxy alone
		// (includeStart true, includeEnd false).
		refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// labels of the pull-to-refresh header
		refreshList.getLoadingLayoutProxy(true, false).setPullLabel(
				getString(R.string.pull_to_load));
		refreshList.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				getString(R.string.loading));
		refreshList.getLoadingLayoutProxy(true, false).setReleaseLabel(
				getString(R.string.release_to_load));
		refreshList.setOnRefreshListener(new RefreshListener(this));
		refreshList.setOnLastItemVisibleListener(new LastItemListener(this));
		// Captured before loadRanks because RankingCallback sets its adapter on this ListView.
		listView = refreshList.getRefreshableView();
		loadRanks(true);
		return view;
	}

	/**
	 * ifLoading is forwarded to HttpRequestUtil.request. The first load passes true, and a
	 * pull-to-refresh passes false because the list already shows its own spinner.
	 */
	void loadRanks(boolean ifLoading) {
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", UserUtil.getUserValue(context, "uuid"));
		HttpRequestUtil.request(context, "getTotals", params, ifLoading,
				new RankingCallback(this));
	}

	@Override
	public void onResume() {
		super.onResume();

	}

}
