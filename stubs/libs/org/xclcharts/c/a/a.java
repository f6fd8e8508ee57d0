/* Stand-in for XCL-Charts (obfuscated names, not served by any registry): ArcPosition: the slice that was hit. */
package org.xclcharts.c.a;

public class a {
	private final int dataId;

	public a(int dataId) {
		this.dataId = dataId;
	}

	public int g() {
		return dataId;
	}
}
