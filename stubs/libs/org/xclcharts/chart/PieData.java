/* Stand-in for XCL-Charts (not served by any registry): PieData: one slice, its label, percent and colour. */
package org.xclcharts.chart;

public class PieData {
	public final String label;
	public final double percent;
	public final int color;
	private boolean selected;

	public PieData(String label, double percent, int color) {
		this.label = label;
		this.percent = percent;
		this.color = color;
	}

	public boolean getSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
