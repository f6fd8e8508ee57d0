/* Stand-in for XCL-Charts (obfuscated names, not served by any registry): PlotAttrInfo: texts around the plot. */
package org.xclcharts.d.e;

import android.graphics.Paint;

public class i {
	public void a(org.xclcharts.d.h.p location, String text, float scale, Paint paint) {
	}
}
