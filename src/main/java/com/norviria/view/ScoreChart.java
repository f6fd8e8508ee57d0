/*
 * Builds a one-series green line chart of scores from a list of x arrays and a list of y-value
 * arrays, both held on the instance. The data comes from the two-argument constructor, and the
 * values can be replaced later through setValues. getChartView configures a renderer using helpers
 * inherited from AbstractChart (buildRenderer, setChartSettings, buildDataset). It then hands the
 * renderer and dataset to the charting library's ChartFactory and returns the resulting view.
 */
package com.norviria.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ScoreChart extends AbstractChart {

	
	/**
	 * Both lists are passed together to buildDataset as the chart's x and y data. A chart made
	 * with the no-argument constructor starts with both lists empty, and only values has a setter.
	 */
	List<double[]> values = new ArrayList<double[]>();
	List<double[]> x = new ArrayList<double[]>();
	
	public ScoreChart(){
	}
	
	public ScoreChart(List<double[]> values, List<double[]> x)
	{
		this.values = values;
		this.x = x;
	}

	/**
	 * Returns the chart name.
	 * 
	 * @return the chart name
	 */
	public String getName() {
		return "score chart";
	}

	/**
	 * Returns the chart description.
	 * 
	 * @return the chart description
	 */
	public String getDesc() {
		return "The score line chart";
	}

	public List<double[]> getValues() {
		return values;
	}

	public void setValues(List<double[]> values) {
		this.values = values;
	}

	/**
	 * Returns a chart view.
	 * 
	 * @param context
	 *            the context
	 * @return a chart view
	 */
	public View getChartView(Context context) {
		String[] titles = new String[] { "我的成绩" };
		int[] colors = new int[] { Color.GREEN};
		PointStyle[] styles = new PointStyle[] { PointStyle.POINT};
		XYMultipleSeriesRenderer renderer = buildRenderer(colors, styles);
		int length = renderer.getSeriesRendererCount();
		// There is one color and one point style, so there is one series renderer; each one gets
		// filled points.
		for (int i = 0; i < length; i++) {
			((XYSeriesRenderer) renderer.getSeriesRendererAt(i)).setFillPoints(true);
		}
		
		
		setChartSettings(renderer, "", "", "", 1, 12, 0,
				100, Color.DKGRAY, Color.DKGRAY);
		
		renderer.setXLabelsColor(Color.DKGRAY);
		renderer.setYLabelsColor(0,Color.DKGRAY);
        renderer.setXLabels(12);//设置x轴标签数
        renderer.setYLabels(5);//设置y轴显示间隔（记数器）
        renderer.setShowGrid(false);
        renderer.setXLabelsAlign(Paint.Align.RIGHT);//标签对齐
        renderer.setYLabelsAlign(Paint.Align.RIGHT);
        renderer.setZoomButtonsVisible(true);
        renderer.setApplyBackgroundColor(true);
        renderer.setMarginsColor(Color.WHITE);
        renderer.setBackgroundColor(Color.WHITE);
        // Pan limits are xMin, xMax, yMin, yMax, so x panning runs from 1 to the length of the
        // first x array and y from 60 to 100. For example, 20 points give x limits 1 to 20. x must
        // hold at least one array, or get(0) throws.
        renderer.setPanLimits(new double[]{1,x.get(0).length,60,100});

        // Zooming works on the x axis only; the y range stays fixed.
        renderer.setZoomEnabled(true, false);
        
        
        XYSeriesRenderer r = (XYSeriesRenderer) renderer.getSeriesRendererAt(0);
        // BOUNDS_ABOVE shades the area above the line, here in pale yellow, on the single series.
        XYSeriesRenderer.FillOutsideLine fill = new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.BOUNDS_ABOVE);
        fill.setColor(Color.rgb(253, 252, 217));
        r.addFillOutsideLine(fill);
		
		View v = ChartFactory.getLineChartView(context, buildDataset(titles, x, values), renderer);

		return v;

	}

	public Intent execute(Context context) {
		return null;
	}
}
