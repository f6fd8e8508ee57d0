/* Stand-in for XCL-Charts (obfuscated names, not served by any registry): DensityUtil; a(context, dp) gives pixels. */
package org.xclcharts.b;

import android.content.Context;

public class b {
	public static int a(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
