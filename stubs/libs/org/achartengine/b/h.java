/* Stand-in for achartengine 1.1 (obfuscated names, not served by any registry): XYSeries, one titled line of points. */
package org.achartengine.b;

import java.util.ArrayList;
import java.util.List;

public class h {
	public final String title;
	public final List<double[]> points = new ArrayList<double[]>();

	public h(String title) {
		this.title = title;
	}

	public void a(double x, double y) {
		points.add(new double[] { x, y });
	}
}
