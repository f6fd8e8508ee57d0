/* Stand-in for XCL-Charts (obfuscated names, not served by any registry): XEnum, the option enums. */
package org.xclcharts.d;

public class h {
	public enum k { LEFT, CENTER, RIGHT }

	public enum m { ALL, ONLYPOSITION }

	public enum n { ROW, COLUMN }

	public enum p { TOP, BOTTOM, LEFT, RIGHT }

	public enum u_2 { RECT, ROUNDRECT }

	public enum x { INSIDE, OUTSIDE, HIDE }

	public enum ab { TOP, MIDDLE, BOTTOM }
}
