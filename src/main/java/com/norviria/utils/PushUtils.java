/*
 * Sends a comma-separated tag list to App.pushAgent's tag manager on an AsyncTask. The constructor
 * runs on the caller's thread, splitting the list and enabling the agent. doInBackground then
 * resets the tags, adds the new ones and logs the result.
 */
package com.norviria.utils;

import android.os.AsyncTask;
import android.util.Log;

import com.umeng.message.PushAgent;
import com.umeng.message.tag.TagManager;
import com.norviria.base.App;

public class PushUtils {
	public Object addTagTask(String tag) {
		// Returns null whatever happens; the outcome is only logged.
		new AddTagTask(tag).execute();
		return null;
	}

	class AddTagTask extends AsyncTask<Void, Void, String> {
		String tagString;
		String[] tags;
		PushAgent mPushAgent;

		public AddTagTask(String tagStr) {
			this.tagString = tagStr;
			// No trimming is done: "a, b" gives "a" and " b".
			tags = tagString.split(",");
			// enable() can run twice: once if the agent is unregistered and again if it is not
			// enabled.
			if (!App.pushAgent.isRegistered()) {
				App.pushAgent.enable();
			}
			if (!App.pushAgent.isEnabled()) {
				App.pushAgent.enable();
			}
			mPushAgent = App.pushAgent;
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			try {
				mPushAgent.getTagManager().reset();
				TagManager.Result addTagResult = mPushAgent
						.getTagManager().add(tags);
				result = addTagResult.toString();
				Log.d("add_tag_task-->", result);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {

		}
	}

}
