/* Stand-in for XCL-Charts (obfuscated names, not served by any registry): PieData: one slice, its label, percent and colour. */
package org.xclcharts.a;

public class t {
	public final String label;
	public final double percent;
	public final int color;
	private boolean selected;

	public t(String label, double percent, int color) {
		this.label = label;
		this.percent = percent;
		this.color = color;
	}

	public boolean d() {
		return selected;
	}

	public void a(boolean selected) {
		this.selected = selected;
	}
}
