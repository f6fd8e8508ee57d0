/* Stand-in for XCL-Charts (not served by any registry): XChart: size, padding, title, legend and background of a chart. */
package org.xclcharts.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.xclcharts.renderer.plot.PlotLegend;

/**
 * Holds size, padding, legend and title; render paints the background only after
 * setApplyBackgroundColor(true), then draws the title at width/2, top/2 + 14.
 */
public abstract class XChart {
	protected float width, height, left, top, right, bottom;
	protected String title = "";
	protected final PlotLegend legend = new PlotLegend();
	protected boolean applyBackground;
	protected int backgroundColor = Color.WHITE;

	public void setChartRange(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public void setPadding(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public PlotLegend getPlotLegend() {
		return legend;
	}

	public void setApplyBackgroundColor(boolean apply) {
		applyBackground = apply;
	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public boolean render(Canvas canvas) throws Exception {
		if (applyBackground) {
			canvas.drawColor(backgroundColor);
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(28);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.DKGRAY);
		canvas.drawText(title, width / 2, top / 2 + 14, paint);
		return true;
	}
}
