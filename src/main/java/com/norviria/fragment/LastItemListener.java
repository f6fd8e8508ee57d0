/*
 * Shows a short "End of List!" toast when the leaderboard's last row comes into view; no further
 * rows are loaded.
 */
package com.norviria.fragment;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LastItemListener implements
		PullToRefreshBase.OnLastItemVisibleListener {
	final BillboardFragment fragment;
	LastItemListener(BillboardFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onLastItemVisible() {
		Toast toast = Toast.makeText(fragment.context,
				"End of List!", Toast.LENGTH_SHORT);
		toast.show();
	}
}
