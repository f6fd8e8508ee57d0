/*
 * Reacts to a tapped push notification that carries a custom action by showing the message's
 * custom payload text in a long toast.
 */
package com.norviria.base;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

class NotificationClickHandler extends UmengNotificationClickHandler {
	
	final App app;
	
	NotificationClickHandler(App app) {
		this.app = app;
	}

	@Override
	public void dealWithCustomAction(Context context, UMessage msg) {
		Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
	}
}
