/* Stand-in for XCL-Charts (not served by any registry): PlotAttrInfo: texts around the plot. */
package org.xclcharts.renderer.plot;

import android.graphics.Paint;

import org.xclcharts.renderer.XEnum;

public class PlotAttrInfo {
	public void addAttributeInfo(XEnum.Location location, String text, float scale, Paint paint) {
	}
}
