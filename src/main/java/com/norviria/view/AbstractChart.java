package com.norviria.view;

import org.achartengine.a.m;
import org.achartengine.b.g;
import org.achartengine.b.h;
import org.achartengine.c.e;
import org.achartengine.c.f;

import java.util.List;

/**
 * The renderer and data set helpers that the line charts share.
 */
public abstract class AbstractChart implements IChart {

	/** A renderer with one series renderer per colour, each with its point style. */
	protected e buildRenderer(int[] colors, m[] styles) {
		e renderer = new e();
		for (int i = 0; i < colors.length; i++) {
			f r = new f();
			r.a(colors[i]);
			r.a(styles[i]);
			renderer.a(r);
		}
		return renderer;
	}

	protected void setChartSettings(e renderer, String title, String xTitle, String yTitle, double xMin,
			double xMax, double yMin, double yMax, int axesColor, int labelsColor) {
		renderer.a(title);
		renderer.b(xTitle);
		renderer.c(yTitle);
		renderer.a(xMin);
		renderer.b(xMax);
		renderer.c(yMin);
		renderer.d(yMax);
		renderer.c(axesColor);
		renderer.d(labelsColor);
	}

	/** One series per title, its points taken pairwise from xValues and yValues. */
	protected g buildDataset(String[] titles, List<double[]> xValues, List<double[]> yValues) {
		g dataset = new g();
		for (int i = 0; i < titles.length; i++) {
			h series = new h(titles[i]);
			double[] xV = xValues.get(i);
			double[] yV = yValues.get(i);
			for (int k = 0; k < xV.length; k++) {
				series.a(xV[k], yV[k]);
			}
			dataset.a(series);
		}
		return dataset;
	}
}
