/* Stand-in for achartengine 1.1 (not served by any registry): XYMultipleSeriesRenderer: axis ranges, colours and
 * the series renderers; settings this plain chart does not draw are taken and left. */
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds axis ranges, colours and series renderers for the chart; unlike achartengine, grid, zoom,
 * pan, align, margin and apply-background setters do nothing here, and all label colour setters
 * share one colour.
 */
public class XYMultipleSeriesRenderer {
	public final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
	public String title = "", xTitle = "", yTitle = "";
	public double xMin, xMax, yMin, yMax;
	public int axesColor = Color.DKGRAY, labelsColor = Color.DKGRAY, backgroundColor = Color.WHITE;
	public int xLabels = 5, yLabels = 5;

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public int getSeriesRendererCount() {
		return renderers.size();
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}

	public void setChartTitle(String title) {
		this.title = title;
	}

	public void setXTitle(String xTitle) {
		this.xTitle = xTitle;
	}

	public void setYTitle(String yTitle) {
		this.yTitle = yTitle;
	}

	public void setXAxisMin(double xMin) {
		this.xMin = xMin;
	}

	public void setXAxisMax(double xMax) {
		this.xMax = xMax;
	}

	public void setYAxisMin(double yMin) {
		this.yMin = yMin;
	}

	public void setYAxisMax(double yMax) {
		this.yMax = yMax;
	}

	public void setAxesColor(int color) {
		axesColor = color;
	}

	public void setLabelsColor(int color) {
		labelsColor = color;
	}

	public void setXLabelsColor(int color) {
		labelsColor = color;
	}

	public void setYLabelsColor(int scale, int color) {
		labelsColor = color;
	}

	public void setXLabels(int count) {
		xLabels = count;
	}

	public void setYLabels(int count) {
		yLabels = count;
	}

	public void setShowGrid(boolean showGrid) {
	}

	public void setXLabelsAlign(Paint.Align align) {
	}

	public void setYLabelsAlign(Paint.Align align) {
	}

	public void setZoomButtonsVisible(boolean zoomButtons) {
	}

	public void setApplyBackgroundColor(boolean applyBackground) {
	}

	public void setMarginsColor(int marginsColor) {
	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public void setPanLimits(double[] panLimits) {
	}

	public void setZoomEnabled(boolean zoomX, boolean zoomY) {
	}
}
