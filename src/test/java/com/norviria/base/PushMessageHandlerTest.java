/*
 * Builds a push message with builder_id 1 and checks that PushMessageHandler, built on the test's
 * App, returns a notification that carries a small icon.
 */
package com.norviria.base;

import static org.junit.Assert.assertNotNull;

import com.norviria.AppTestCase;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;

public class PushMessageHandlerTest extends AppTestCase {

	@Test
	public void aMessageForTheCustomLayoutIsNotifiedWithTheAppsSmallIcon() throws Exception {
		UMessage msg = new UMessage(new JSONObject().put("builder_id", 1).put("title", "PK").put("text", "比赛马上开始"));
		assertNotNull(new PushMessageHandler((App) context()).getNotification(context(), msg).getSmallIcon());
	}
}
