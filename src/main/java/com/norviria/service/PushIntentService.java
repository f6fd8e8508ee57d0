/*
 * Handles push messages by letting the Umeng base service process them first. It then parses the
 * intent's "body" extra as JSON into a UMessage only to log it and its custom field, and any parse
 * failure is logged.
 */
package com.norviria.service;

import android.content.Context;
import android.content.Intent;

import com.umeng.common.message.Log;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class PushIntentService extends UmengBaseIntentService {
	private static final String TAG = PushIntentService.class.getName();

	@Override
	protected void onMessage(Context context, Intent intent) {
		super.onMessage(context, intent);
		try {
			String message = intent.getStringExtra("body");
			JSONObject jsonMessage = new JSONObject(message);
			UMessage uMessage = new UMessage(jsonMessage);
			Log.d(TAG, "message=" + message);
			Log.d(TAG, "custom=" + uMessage.custom);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}
}
