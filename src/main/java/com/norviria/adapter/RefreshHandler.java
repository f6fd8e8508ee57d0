/*
 * Runs notifyDataSetChanged on the looper this Handler is bound to, whichever thread sent the
 * message.
 */
package com.norviria.adapter;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final ScoreAdapter2 adapter;

RefreshHandler(ScoreAdapter2 adapter) {
		this.adapter = adapter;
	}

	public void handleMessage(Message msg) {
		adapter.notifyDataSetChanged();
		super.handleMessage(msg);
	}

}
