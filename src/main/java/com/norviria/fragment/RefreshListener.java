/*
 * On a pull-down refresh, sets the header's last-updated label to the current date and time in
 * abbreviated form, then calls loadRanks(false); RankingCallback ends the refresh state when the
 * reply arrives.
 */
package com.norviria.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements
		PullToRefreshBase.OnRefreshListener<ListView> {
	
	final BillboardFragment fragment;
	
	RefreshListener(BillboardFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(fragment.context,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				label);
		fragment.loadRanks(false);
	}
}
