/* Stand-in for achartengine 1.1 (not served by any registry): SimpleSeriesRenderer, a series' colour. */
package org.achartengine.renderer;

public class SimpleSeriesRenderer {
	public int color;

	public void setColor(int color) {
		this.color = color;
	}
}
