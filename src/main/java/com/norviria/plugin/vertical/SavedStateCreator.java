/*
 * Builds VerticalViewPager.SavedState objects and arrays for the support library's Parcelable
 * creator callbacks. The untyped interface methods hand off to typed helpers, and reading passes
 * the class loader through to the state's constructor.
 */
package com.norviria.plugin.vertical;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

class SavedStateCreator implements ParcelableCompatCreatorCallbacks {

	@Override
	public Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
		return createSavedState(parcel, classLoader);
	}

	@Override
	public Object[] newArray(int i) {
		return createSavedStateArray(i);
	}

	public VerticalViewPager.SavedState createSavedState(Parcel parcel, ClassLoader classLoader) {
		return new VerticalViewPager.SavedState(parcel, classLoader);
	}

	public VerticalViewPager.SavedState[] createSavedStateArray(int i) {
		return new VerticalViewPager.SavedState[i];
	}
}
