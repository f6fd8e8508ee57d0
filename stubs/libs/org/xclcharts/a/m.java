/* Stand-in for XCL-Charts (obfuscated names, not served by any registry): DountChart: a ring of slices with a centre text,
 * labels outside and a row legend; a(x, y) tells which slice a point hits. */
package org.xclcharts.a;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.xclcharts.c.a.a;
import org.xclcharts.d.e.i;
import org.xclcharts.d.g;
import org.xclcharts.d.h;

import java.util.ArrayList;
import java.util.List;

public class m extends g {
	private List<t> data = new ArrayList<t>();
	private String centerText = "";
	private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final i attrInfo = new i();
	private boolean listenClick;
	private float innerRadius = 0.5f;

	public void a(List<t> data) {
		this.data = data;
	}

	public void a(String text) {
		centerText = text;
	}

	public Paint f() {
		return centerPaint;
	}

	public void a(h.x style) {
	}

	public Paint w() {
		return labelPaint;
	}

	public Paint d() {
		return innerPaint;
	}

	public Paint k() {
		return borderPaint;
	}

	public void a(h.m type) {
	}

	public void L() {
		listenClick = true;
	}

	public void P() {
	}

	public void a(float ratio) {
		innerRadius = ratio;
	}

	public i c() {
		return attrInfo;
	}

	public boolean N() {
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

	public a a(float x, float y) {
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
				return new a(n);
			}
			start += sweep;
		}
		return null;
	}

	@Override
	public boolean b(Canvas canvas) throws Exception {
		super.b(canvas);
		float r = radius(), cx = cx(), cy = cy();
		RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
		Paint slice = new Paint(Paint.ANTI_ALIAS_FLAG);
		labelPaint.setTextSize(22);
		labelPaint.setTextAlign(Paint.Align.CENTER);
		float start = 0;
		for (t d : data) {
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
			for (t d : data) {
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
