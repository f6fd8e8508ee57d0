/* Stand-in for the Umeng SDK (closed, not served by any registry): a push message read from its JSON (keys custom, title, text, builder_id). */
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {
	public String custom;
	public String title;
	public String text;
	public int builder_id;

	public UMessage(JSONObject json) {
		custom = json.optString("custom", "");
		title = json.optString("title", "");
		text = json.optString("text", "");
		builder_id = json.optInt("builder_id", 0);
	}
}
