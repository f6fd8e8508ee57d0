/* Stand-in for XCL-Charts (not served by any registry): DountChart: a ring of slices with a centre text,
 * labels outside and a row legend; getPositionRecord tells which slice a point hits. */
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.xclcharts.event.click.ArcPosition;
import org.xclcharts.renderer.XChart;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.plot.PlotAttrInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws slices clockwise from three o'clock, each percent × 3.6 degrees, then covers the centre
 * with innerPaint; getPositionRecord maps a ring point to its slice by that angle, e.g. percents
 * 25 and 75 put a point straight below centre (90°) in slice 1, and points off the ring give null.
 * Label style and click focus are ignored.
 */
public class DountChart extends XChart {
	private List<PieData> data = new ArrayList<PieData>();
	private String centerText = "";
	private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final PlotAttrInfo attrInfo = new PlotAttrInfo();
	private boolean listenClick;
	private float innerRadius = 0.5f;

	public void setDataSource(List<PieData> data) {
		this.data = data;
	}

	public void setCenterText(String text) {
		centerText = text;
	}

	public Paint getCenterTextPaint() {
		return centerPaint;
	}

	public void setLabelStyle(XEnum.SliceLabelStyle style) {
	}

	public Paint getLabelPaint() {
		return labelPaint;
	}

	public Paint getInnerPaint() {
		return innerPaint;
	}

	public Paint getArcBorderPaint() {
		return borderPaint;
	}

	public void saveLabelsPosition(XEnum.LabelSaveType type) {
	}

	public void ActiveListenItemClick() {
		listenClick = true;
	}

	public void showClikedFocus() {
	}

	public void setInnerRadius(float ratio) {
		innerRadius = ratio;
	}

	public PlotAttrInfo getPlotAttrInfo() {
		return attrInfo;
	}

	public boolean getListenItemClickStatus() {
		return listenClick;
	}

	private float cx() {
		return left + (width - left - right) / 2;
	}

	private float cy() {
		return top + (height - top - bottom) / 2;
	}

	private float radius() {
		return Math.max(0, Math.min(width - left - right, height - top - bottom) / 2 - 40);
	}

	public ArcPosition getPositionRecord(float x, float y) {
		double dx = x - cx(), dy = y - cy();
		double dist = Math.sqrt(dx * dx + dy * dy);
		if (dist > radius() || dist < radius() * innerRadius) {
			return null;
		}
		double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360;
		double start = 0;
		for (int n = 0; n < data.size(); n++) {
			double sweep = data.get(n).percent * 3.6;
			if (angle >= start && angle < start + sweep) {
				return new ArcPosition(n);
			}
			start += sweep;
		}
		return null;
	}

	@Override
	public boolean render(Canvas canvas) throws Exception {
		super.render(canvas);
		float r = radius(), cx = cx(), cy = cy();
		RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
		Paint slice = new Paint(Paint.ANTI_ALIAS_FLAG);
		labelPaint.setTextSize(22);
		labelPaint.setTextAlign(Paint.Align.CENTER);
		float start = 0;
		for (PieData d : data) {
			float sweep = (float) (d.percent * 3.6);
			slice.setColor(d.color);
			canvas.drawArc(oval, start, sweep, true, slice);
			double mid = Math.toRadians(start + sweep / 2);
			canvas.drawText(d.label, cx + (float) Math.cos(mid) * (r + 20), cy + (float) Math.sin(mid) * (r + 20), labelPaint);
			start += sweep;
		}
		canvas.drawCircle(cx, cy, r * innerRadius, innerPaint);
		centerPaint.setTextSize(26);
		centerPaint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(centerText, cx, cy + 9, centerPaint);
		if (legend.shown) {
			float x = left, y = height - bottom / 2;
			for (PieData d : data) {
				slice.setColor(d.color);
				canvas.drawRect(x, y - 16, x + 16, y, slice);
				labelPaint.setTextAlign(Paint.Align.LEFT);
				canvas.drawText(d.label, x + 20, y, labelPaint);
				x += 30 + labelPaint.measureText(d.label);
			}
		}
		return true;
	}
}
