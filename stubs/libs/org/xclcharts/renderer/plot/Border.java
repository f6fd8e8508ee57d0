/* Stand-in for XCL-Charts (not served by any registry): Border of the legend. */
package org.xclcharts.renderer.plot;

import org.xclcharts.renderer.XEnum;

public class Border {
	public void setBorderRectType(XEnum.RectType rectType) {
	}
}
