package com.norviria.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.norviria.model.UXRequestCallBack;

/**
 * Dialog that inflates layoutRes and then notifies an optional callback.
 */
public class SetQuestionsDealog extends Dialog{
	Context context;
	UXRequestCallBack callback;
	int layoutRes;

	public SetQuestionsDealog(Context context) {
		super(context);
		this.context = context;
	}

	public SetQuestionsDealog(Context context, int layoutRes) {
		super(context);
		this.context = context;
		this.layoutRes = layoutRes;
	}

	/**
	 * Only this constructor sets a callback. The other two leave it null, and the one-argument one
	 * also leaves layoutRes at 0, so its caller sets the content view itself.
	 */
	public SetQuestionsDealog(Context context, int theme, int layoutRes,
			UXRequestCallBack callback) {
		super(context, theme);
		this.context = context;
		this.layoutRes = layoutRes;
		this.callback = callback;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (layoutRes != 0) {
			this.setContentView(layoutRes);
		}
		// Runs after setContentView, so the callback can already look up views.
		if (callback != null) {
			callback.callback(null);
		}
	}

	public View findViewByID(int id) {
		return findViewById(id);
	}

}
