/* Stand-in for XCL-Charts (obfuscated names, not served by any registry): PlotLegend: shown as one row under the chart. */
package org.xclcharts.d.e;

import org.xclcharts.d.h;

public class o {
	public boolean shown;
	private final c border = new c();

	public void a() {
		shown = true;
	}

	public void a(h.n type) {
	}

	public void a(h.k align) {
	}

	public void a(h.ab align) {
	}

	public void g() {
	}

	public c o() {
		return border;
	}
}
