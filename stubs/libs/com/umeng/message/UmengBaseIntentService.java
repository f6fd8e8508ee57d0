/* Stand-in for the Umeng SDK (closed, not served by any registry): the service a push message reaches, as the extra
 * "body" (its JSON); a message with custom content goes to the app's message handler. */
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public abstract class UmengBaseIntentService extends IntentService {
	public UmengBaseIntentService() {
		super("UmengBaseIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		onMessage(this, intent);
	}

	protected void onMessage(Context context, Intent intent) {
		try {
			UMessage msg = new UMessage(new JSONObject(intent.getStringExtra("body")));
			PushAgent agent = PushAgent.getInstance(context);
			if (agent.isEnabled() && !msg.custom.isEmpty()) {
				agent.messageHandler.dealWithCustomMessage(context, msg);
			}
		} catch (Exception e) {
			android.util.Log.e("UmengBaseIntentService", String.valueOf(e));
		}
	}
}
