/*
 * A ViewAnimator that, for window-state-changed accessibility events, announces the stored date
 * (weekday, date and year) instead of its children's content, so setDateMillis must run before
 * such an event for the announcement to be current; every other event type is populated as usual.
 */
package com.norviria.view;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ViewAnimator;

public class AccessibleDateAnimator extends ViewAnimator {

	private long mDateMillis;

	public AccessibleDateAnimator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDateMillis(long dateMillis) {
		mDateMillis = dateMillis;
	}

	@Override
	@SuppressWarnings("deprecation")
	public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
		if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
			event.getText().clear();
			event.getText().add(DateUtils.formatDateTime(getContext(), mDateMillis, DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY));
			// Returning true reports the event as fully populated, so the child views add no text
			// of their own.
			return true;
		}
		return super.dispatchPopulateAccessibilityEvent(event);
	}
}
