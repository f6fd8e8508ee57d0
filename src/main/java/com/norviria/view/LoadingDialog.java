package com.norviria.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinner with a message, for the time a request runs.
 */
public class LoadingDialog {
	public static Dialog createLoadingDialog(Context context, String msg) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		dialog.setCancelable(true);
		return dialog;
	}
}
