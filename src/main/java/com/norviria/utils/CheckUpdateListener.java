/*
 * Receives the result of a Umeng update check and reacts to its status code. An available update
 * always opens Umeng's update dialog, while the other known statuses show a short toast only when
 * showToast was set. CommonUtils.checkUpdate builds and registers it.
 */
package com.norviria.utils;

import android.content.Context;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class CheckUpdateListener implements UmengUpdateListener {
	private final Context context;
	
	//是否提示没有更新的消息 true 提示  false 不提示
	private final boolean showToast;
	
	CheckUpdateListener(Context context, boolean showToast) {
		this.context = context;
		this.showToast = showToast;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		// Status values other than 0 to 3 fall through with no action.
		switch (updateStatus) {
		case 0: // has update
			UmengUpdateAgent.showUpdateDialog(context, updateInfo);
			break;
		case 1: // has no update
			if( showToast ){
				Toast.makeText(context, "没有更新", Toast.LENGTH_SHORT).show();
			}
			break;
		case 2: // none wifi
			if( showToast ){
				Toast.makeText(context, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
			}
			break;
		case 3: // time out
			if( showToast ){
				Toast.makeText(context, "超时", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
