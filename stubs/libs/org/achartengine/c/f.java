/* Stand-in for achartengine 1.1 (obfuscated names, not served by any registry): XYSeriesRenderer: points and the fill beside the line. */
package org.achartengine.c;

import java.util.ArrayList;
import java.util.List;

public class f extends d {
	public boolean fillPoints;
	public org.achartengine.a.m pointStyle;
	public final List<a> fills = new ArrayList<a>();

	public void g(boolean fill) {
		fillPoints = fill;
	}

	public void a(org.achartengine.a.m style) {
		pointStyle = style;
	}

	public void a(a fill) {
		fills.add(fill);
	}

	public static class a {
		public enum a_2 {
			BOUNDS_ALL, BOUNDS_BELOW, BOUNDS_ABOVE
		}

		public final a_2 type;
		public int color;

		public a(a_2 type) {
			this.type = type;
		}

		public void a(int color) {
			this.color = color;
		}
	}
}
