/*
 * Runs on the main thread for each custom push message posted by PushMessageHandler. It records
 * the message click with the push tracker and logs the custom payload. It then parses the payload
 * with Gson as an LJMessageVo and hands it to the most recently added listener in
 * App.messageListeners. With no listeners, the message is only tracked and logged.
 */
package com.norviria.base;

import android.util.Log;

import com.google.gson.Gson;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;
import com.norviria.utils.IMessageListener;
import com.norviria.vo.LJMessageVo;

class MessageClickTask implements Runnable {
	final PushMessageHandler handler;
	private final UMessage msg;

	MessageClickTask(PushMessageHandler handler, UMessage msg) {
		this.handler = handler;
		this.msg = msg;
	}

	@Override
	public void run() {
		UTrack.getInstance(
				handler.app.getApplicationContext())
				.trackMsgClick(msg);
		Log.d("msg", msg.custom);
		if (App.messageListeners.size() != 0) {
			IMessageListener listener = App.messageListeners
					.get(App.messageListeners.size() - 1);
			if (listener != null) {
				Gson gson = new Gson();
				LJMessageVo ljMessageVo = gson.fromJson(msg.custom,
						LJMessageVo.class);
				listener.update(ljMessageVo);
			}

		}
	}
}
