/*
 * Click handler for the detail popup's OK button: dismisses the popup only when it has been built
 * and is showing.
 */
package com.norviria.fragment;

import android.view.View;

class OkClickListener implements View.OnClickListener {
	final MyScoreFragment fragment;
	
	OkClickListener(MyScoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (this.fragment.detailPopup != null) {
			if (this.fragment.detailPopup.isShowing()) {
				this.fragment.detailPopup.dismiss();
			}
		}
	}
}
