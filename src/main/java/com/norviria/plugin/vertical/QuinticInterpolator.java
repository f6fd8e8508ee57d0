/*
 * Eases out along (t-1)^5+1, mapping 0 to 0 and 1 to 1.
 */
package com.norviria.plugin.vertical;

import android.view.animation.Interpolator;

class QuinticInterpolator implements Interpolator {

	@Override
	public float getInterpolation(float t) {
		t -= 1.0f;
		return t * t * t * t * t + 1.0f;
	}
}
