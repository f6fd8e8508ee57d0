/* Stand-in for XCL-Charts (not served by any registry): ArcPosition: the slice that was hit. */
package org.xclcharts.event.click;

public class ArcPosition {
	private final int dataId;

	public ArcPosition(int dataId) {
		this.dataId = dataId;
	}

	public int getDataID() {
		return dataId;
	}
}
