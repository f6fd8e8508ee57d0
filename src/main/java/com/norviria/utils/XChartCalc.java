package com.norviria.utils;

/**
 * The point on a circle at an angle in degrees, measured as Canvas.drawArc does.
 */
public class XChartCalc {
	private float posX;
	private float posY;

	public void CalcArcEndPointXY(float cirX, float cirY, float radius, float cirAngle) {
		double radians = Math.toRadians(cirAngle);
		posX = cirX + (float) (radius * Math.cos(radians));
		posY = cirY + (float) (radius * Math.sin(radians));
	}

	public float getPosX() {
		return posX;
	}

	public float getPosY() {
		return posY;
	}
}
