/* Stand-in for achartengine 1.1 (obfuscated names, not served by any registry): SimpleSeriesRenderer, a series' colour. */
package org.achartengine.c;

public class d {
	public int color;

	public void a(int color) {
		this.color = color;
	}
}
