/*
 * Orders VerticalViewPager.ItemInfo entries by ascending position: compare casts both arguments
 * and subtracts their positions, so a negative result puts the first one earlier.
 */
package com.norviria.plugin.vertical;

import java.util.Comparator;

class ItemPositionComparator implements Comparator {

	@Override
	public int compare(Object obj1, Object obj2) {
		return compareItems((VerticalViewPager.ItemInfo) obj1, (VerticalViewPager.ItemInfo) obj2);
	}

	public int compareItems(VerticalViewPager.ItemInfo info, VerticalViewPager.ItemInfo info2) {
		return info.position - info2.position;
	}
}
