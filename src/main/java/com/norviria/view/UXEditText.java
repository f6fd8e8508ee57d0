/*
 * An EditText that paints its own rounded border under the text, blue while focused and pale cyan
 * otherwise. Only the constructor that takes an AttributeSet exists, the one used when inflating
 * from layout XML.
 */
package com.norviria.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.EditText;

@SuppressLint("DrawAllocation")
public class UXEditText extends EditText {

	public UXEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		// A new Paint is built on every draw, which is why the DrawAllocation lint warning is
		// suppressed.
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		if(this.isFocused()){
			paint.setColor(Color.parseColor("#" + "32a5fc"));
		}else{
			paint.setColor(Color.rgb(200, 250, 250));
		}
		// The rectangle is shifted by the scroll offsets, so the border stays on the visible area
		// while the text scrolls. Calling super afterwards draws the text over the border.
		canvas.drawRoundRect(new RectF(getScrollX() + 2, getScrollY() + 2,
				getWidth() - 3 + getScrollX(), getHeight() + getScrollY() - 1),
				3, 3, paint);
		super.onDraw(canvas);
	}
}
