/* Stand-in for achartengine 1.1 (not served by any registry): XYSeriesRenderer: points and the fill beside the line. */
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores point style and fills, which the stub's line chart ignores, drawing only circles.
 */
public class XYSeriesRenderer extends SimpleSeriesRenderer {
	public boolean fillPoints;
	public PointStyle pointStyle;
	public final List<FillOutsideLine> fills = new ArrayList<FillOutsideLine>();

	public void setFillPoints(boolean fill) {
		fillPoints = fill;
	}

	public void setPointStyle(PointStyle style) {
		pointStyle = style;
	}

	public void addFillOutsideLine(FillOutsideLine fill) {
		fills.add(fill);
	}

	public static class FillOutsideLine {
		public enum Type {
			BOUNDS_ALL, BOUNDS_BELOW, BOUNDS_ABOVE
		}

		public final Type type;
		public int color;

		public FillOutsideLine(Type type) {
			this.type = type;
		}

		public void setColor(int color) {
			this.color = color;
		}
	}
}
