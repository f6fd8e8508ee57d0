/* Stand-in for XCL-Charts (obfuscated names, not served by any registry): XChart: size, padding, title, legend and background of a chart. */
package org.xclcharts.d;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.xclcharts.d.e.o;

public abstract class g {
	protected float width, height, left, top, right, bottom;
	protected String title = "";
	protected final o legend = new o();
	protected boolean applyBackground;
	protected int backgroundColor = Color.WHITE;

	public void h(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public void b(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public void b(String title) {
		this.title = title;
	}

	public o U() {
		return legend;
	}

	public void c(boolean apply) {
		applyBackground = apply;
	}

	public void i(int color) {
		backgroundColor = color;
	}

	public boolean b(Canvas canvas) throws Exception {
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
