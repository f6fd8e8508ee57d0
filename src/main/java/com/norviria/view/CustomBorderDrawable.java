/*
 * A ShapeDrawable that paints a filled shape with a border inside the canvas bounds, plus a
 * factory for rounded-corner button backgrounds. On each draw, onDraw resizes the shape to the
 * clip bounds and maps it into a rectangle inset by half the stroke width. This keeps the stroke,
 * which is centred on the outline, fully visible.
 */
package com.norviria.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;

public class CustomBorderDrawable extends ShapeDrawable {
	
	private final Paint fillpaint, strokepaint;
	private final float strokeWidth;
	private Context context;
	
	public CustomBorderDrawable(Shape s,int fillColor,int strokeColor,int strokewidth) {
        super(s);
        
        // fillpaint copies the drawable's own paint; strokepaint then copies fillpaint and changes
        // only style, width and colour.
        fillpaint = new Paint(this.getPaint());
        fillpaint.setColor(fillColor);

        strokepaint = new Paint(fillpaint);
        strokepaint.setStyle(Paint.Style.STROKE);
        strokepaint.setStrokeWidth(strokewidth);
        strokepaint.setColor(strokeColor);

        strokeWidth = strokewidth;
    }

    @Override
    protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
        
        shape.resize(canvas.getClipBounds().right, canvas.getClipBounds().bottom);

        // Here's where we change the size of the stroke box. 
        // We draw the shape to the bounds of the canvas, which since a 
        // border will be drawn the edge of the bounds, we 
        // shrink the drawable rect by half the strokewidth so the border displays
        Matrix m = new Matrix();
        // With strokeWidth 4 and a 100x40 clip, the shape maps into (2,2)-(98,38).
        m.setRectToRect(
                new RectF(0, 0, canvas.getClipBounds().right, canvas.getClipBounds().bottom),
                new RectF(strokeWidth /2, strokeWidth /2, canvas.getClipBounds().right - strokeWidth /2, canvas.getClipBounds().bottom - strokeWidth /2),
                Matrix.ScaleToFit.FILL);
        canvas.concat(m);

        // The fill is drawn first so the border sits on top of it.
        shape.draw(canvas, fillpaint);
        shape.draw(canvas, strokepaint);
    }

	public static StateListDrawable customButton(int topLeft, int topRight,
			int bottomRight, int bottomLeft,int fillPressColor,int fillDisabledColor,int strokeColor,int strokeWidth) {
		
		StateListDrawable drawable = new StateListDrawable();
		
		// RoundRectShape takes an x,y radius pair for each corner in the order top-left,
		// top-right, bottom-right, bottom-left; with null insets and inner radii the shape is
		// solid.
		float[] outterRadii = {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft},
			    innerRadii = null;
		RectF insets = null;
		RoundRectShape shape = new RoundRectShape(outterRadii, insets, innerRadii);
		
		// Both drawables share one shape, which each draw resizes.
		CustomBorderDrawable pressedDr = new CustomBorderDrawable(shape, fillPressColor,strokeColor,strokeWidth);
		CustomBorderDrawable disabledDr = new CustomBorderDrawable(shape, fillDisabledColor,strokeColor,strokeWidth);
		
		// StateListDrawable uses the first entry that matches, so pressed or checked take the
		// pressed fill before any enabled state does.
		drawable.addState(new int[]{android.R.attr.state_pressed}, pressedDr);
		drawable.addState(new int[]{android.R.attr.state_checked}, pressedDr);
		drawable.addState(new int[]{android.R.attr.state_enabled}, disabledDr);
		
		return drawable;
	}
}
