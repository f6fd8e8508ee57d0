/* Stand-in for achartengine 1.1 (obfuscated names, not served by any registry): XYMultipleSeriesDataset. */
package org.achartengine.b;

import java.util.ArrayList;
import java.util.List;

public class g {
	public final List<h> series = new ArrayList<h>();

	public void a(h s) {
		series.add(s);
	}
}
