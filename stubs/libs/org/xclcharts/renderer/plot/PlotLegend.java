/* Stand-in for XCL-Charts (not served by any registry): PlotLegend: shown as one row under the chart. */
package org.xclcharts.renderer.plot;

import org.xclcharts.renderer.XEnum;

public class PlotLegend {
	public boolean shown;
	private final Border border = new Border();

	public void show() {
		shown = true;
	}

	public void setType(XEnum.LegendType type) {
	}

	public void setHorizontalAlign(XEnum.HorizontalAlign align) {
	}

	public void setVerticalAlign(XEnum.VerticalAlign align) {
	}

	public void showBox() {
	}

	public Border getBox() {
		return border;
	}
}
