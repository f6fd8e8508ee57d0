/* Stand-in for XCL-Charts (not served by any registry): XEnum, the option enums. */
package org.xclcharts.renderer;

public class XEnum {
	public enum HorizontalAlign { LEFT, CENTER, RIGHT }

	public enum LabelSaveType { ALL, ONLYPOSITION }

	public enum LegendType { ROW, COLUMN }

	public enum Location { TOP, BOTTOM, LEFT, RIGHT }

	public enum RectType { RECT, ROUNDRECT }

	public enum SliceLabelStyle { INSIDE, OUTSIDE, HIDE }

	public enum VerticalAlign { TOP, MIDDLE, BOTTOM }
}
