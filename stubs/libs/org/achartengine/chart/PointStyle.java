/* Stand-in for achartengine 1.1 (not served by any registry): PointStyle. */
package org.achartengine.chart;

public enum PointStyle {
	POINT, CIRCLE
}
