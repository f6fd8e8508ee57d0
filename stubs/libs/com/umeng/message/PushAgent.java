/* Stand-in for the Umeng SDK (closed, not served by any registry): push with no server; it keeps the handlers the app sets
 * and a registration id made on the device. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.tag.TagManager;

import java.util.UUID;

public class PushAgent {
	private static PushAgent instance;
	private boolean enabled;
	private String registrationId = "";
	private final TagManager tagManager = new TagManager();
	UmengMessageHandler messageHandler = new UmengMessageHandler();
	UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void setDebugMode(boolean debug) {
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void enable() {
		enabled = true;
		if (registrationId.isEmpty()) {
			registrationId = UUID.randomUUID().toString().replace("-", "");
		}
	}

	public void disable() {
		enabled = false;
	}

	public boolean isRegistered() {
		return !registrationId.isEmpty();
	}

	public void onAppStart() {
	}

	public String getRegistrationId() {
		return registrationId;
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		messageHandler = handler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		clickHandler = handler;
	}

	public TagManager getTagManager() {
		return tagManager;
	}
}
