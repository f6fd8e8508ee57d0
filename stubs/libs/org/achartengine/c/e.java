/* Stand-in for achartengine 1.1 (obfuscated names, not served by any registry): XYMultipleSeriesRenderer: axis ranges, colours and
 * the series renderers; settings this plain chart does not draw are taken and left. */
package org.achartengine.c;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class e {
	public final List<d> renderers = new ArrayList<d>();
	public String title = "", xTitle = "", yTitle = "";
	public double xMin, xMax, yMin, yMax;
	public int axesColor = Color.DKGRAY, labelsColor = Color.DKGRAY, backgroundColor = Color.WHITE;
	public int xLabels = 5, yLabels = 5;

	public void a(d renderer) {
		renderers.add(renderer);
	}

	public int d() {
		return renderers.size();
	}

	public d a(int index) {
		return renderers.get(index);
	}

	public void a(String title) {
		this.title = title;
	}

	public void b(String xTitle) {
		this.xTitle = xTitle;
	}

	public void c(String yTitle) {
		this.yTitle = yTitle;
	}

	public void a(double xMin) {
		this.xMin = xMin;
	}

	public void b(double xMax) {
		this.xMax = xMax;
	}

	public void c(double yMin) {
		this.yMin = yMin;
	}

	public void d(double yMax) {
		this.yMax = yMax;
	}

	public void c(int color) {
		axesColor = color;
	}

	public void d(int color) {
		labelsColor = color;
	}

	public void A(int color) {
		labelsColor = color;
	}

	public void a(int scale, int color) {
		labelsColor = color;
	}

	public void r(int count) {
		xLabels = count;
	}

	public void u(int count) {
		yLabels = count;
	}

	public void f(boolean showGrid) {
	}

	public void a(Paint.Align align) {
	}

	public void b(Paint.Align align) {
	}

	public void l(boolean zoomButtons) {
	}

	public void a(boolean applyBackground) {
	}

	public void v(int marginsColor) {
	}

	public void b(int color) {
		backgroundColor = color;
	}

	public void a(double[] panLimits) {
	}

	public void b(boolean zoomX, boolean zoomY) {
	}
}
