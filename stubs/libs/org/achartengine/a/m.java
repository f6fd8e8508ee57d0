/* Stand-in for achartengine 1.1 (obfuscated names, not served by any registry): PointStyle. */
package org.achartengine.a;

public enum m {
	POINT, CIRCLE
}
