/* Stand-in for XCL-Charts (obfuscated names, not served by any registry): Border of the legend. */
package org.xclcharts.d.e;

public class c {
	public void a(org.xclcharts.d.h.u_2 rectType) {
	}
}
