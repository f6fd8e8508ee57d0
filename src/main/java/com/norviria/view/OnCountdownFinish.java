/*
 * Callback invoked once when a countdown reaches its end.
 */
package com.norviria.view;

public interface OnCountdownFinish {
	public void onCountdownFinish();
}
