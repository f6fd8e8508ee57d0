/*
 * Receives push messages for the app. Each custom message is wrapped in a MessageClickTask and
 * posted to the main looper, so listener updates run on the UI thread. getNotification picks the
 * notification's look by builder_id. Id 1 gets a custom RemoteViews layout showing the title,
 * text, large icon and small icon, and every other id uses the superclass default.
 */
package com.norviria.base;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.norviria.ui.R;

class PushMessageHandler extends UmengMessageHandler {
	final App app;
	
	PushMessageHandler(App app) {
		this.app = app;
	}

	@Override
	public void dealWithCustomMessage(final Context context,
			final UMessage msg) {
		// A Handler bound to the main looper ensures MessageClickTask touches listeners and views
		// on the UI thread.
		new Handler(app.getMainLooper())
				.post(new MessageClickTask(this, msg));
	}

	@Override
	public Notification getNotification(Context context, UMessage msg) {
		switch (msg.builder_id) {
		// Only builder_id 1 uses the notification_view layout; a message with builder_id 0, for
		// example, falls through to the default notification.
		case 1:
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			builder.setSmallIcon(getSmallIconId(context, msg));
			RemoteViews myNotificationView = new RemoteViews(
					context.getPackageName(), R.layout.notification_view);
			myNotificationView.setTextViewText(R.id.notification_title,
					msg.title);
			myNotificationView.setTextViewText(R.id.notification_text,
					msg.text);
			myNotificationView.setImageViewBitmap(
					R.id.notification_large_icon,
					getLargeIcon(context, msg));
			myNotificationView.setImageViewResource(
					R.id.notification_small_icon,
					getSmallIconId(context, msg));
			builder.setContent(myNotificationView);
			Notification mNotification = builder.build();
			// also assign the custom layout directly to the notification
			mNotification.contentView = myNotificationView;
			return mNotification;
		default:
			return super.getNotification(context, msg);
		}
	}
}
