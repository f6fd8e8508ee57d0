/* Stand-in for achartengine 1.1 (not served by any registry): ChartFactory; getLineChartView draws a plain line chart. */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Returns a plain View, unlike achartengine's GraphicalView, that draws axes, evenly spaced y
 * labels, and each series as a polyline with circles scaled into the axis ranges; titles, legend,
 * point styles and fills are not drawn.
 */
public class ChartFactory {
	public static View getLineChartView(Context context, final XYMultipleSeriesDataset dataset,
			final XYMultipleSeriesRenderer renderer) {
		return new View(context) {
			@Override
			protected void onDraw(Canvas canvas) {
				canvas.drawColor(renderer.backgroundColor);
				float pad = 40, w = getWidth() - 2 * pad, hgt = getHeight() - 2 * pad;
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setColor(renderer.axesColor);
				canvas.drawLine(pad, pad, pad, pad + hgt, paint);
				canvas.drawLine(pad, pad + hgt, pad + w, pad + hgt, paint);
				paint.setColor(renderer.labelsColor);
				paint.setTextSize(18);
				for (int i = 0; i <= renderer.yLabels; i++) {
					double v = renderer.yMin + (renderer.yMax - renderer.yMin) * i / renderer.yLabels;
					canvas.drawText(String.valueOf((int) v), 2, pad + hgt - hgt * i / renderer.yLabels, paint);
				}
				double xSpan = Math.max(1e-9, renderer.xMax - renderer.xMin), ySpan = Math.max(1e-9, renderer.yMax - renderer.yMin);
				for (int s = 0; s < dataset.series.size() && s < renderer.getSeriesRendererCount(); s++) {
					XYSeries series = dataset.series.get(s);
					XYSeriesRenderer r = (XYSeriesRenderer) renderer.getSeriesRendererAt(s);
					Path line = new Path();
					for (int i = 0; i < series.points.size(); i++) {
						double[] p = series.points.get(i);
						float x = pad + (float) ((p[0] - renderer.xMin) / xSpan * w);
						float y = pad + hgt - (float) ((p[1] - renderer.yMin) / ySpan * hgt);
						if (i == 0) {
							line.moveTo(x, y);
						} else {
							line.lineTo(x, y);
						}
						paint.setColor(r.color);
						paint.setStyle(r.fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
						canvas.drawCircle(x, y, 4, paint);
						canvas.drawText(String.valueOf((int) p[0]), x, pad + hgt + 20, paint);
					}
					paint.setStyle(Paint.Style.STROKE);
					canvas.drawPath(line, paint);
				}
			}
		};
	}
}
