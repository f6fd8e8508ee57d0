package com.norviria.plugin.vertical;

import android.content.Context;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager that stacks its pages top to bottom; only the parts its helpers in this package use.
 */
public class VerticalViewPager extends ViewGroup {
	private int scrollState;

	public VerticalViewPager(Context context) {
		super(context);
	}

	static class ItemInfo {
		int position;
	}

	public static class SavedState extends View.BaseSavedState {
		final int position;

		SavedState(Parcel in, ClassLoader loader) {
			super(in);
			position = in.readInt();
		}
	}

	void setScrollState(int newState) {
		scrollState = newState;
	}

	void populate() {
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
		}
	}
}
