/* Stand-in for XCL-Charts (not served by any registry): DensityUtil; dip2px gives pixels. */
package org.xclcharts.common;

import android.content.Context;

public class DensityUtil {
	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
