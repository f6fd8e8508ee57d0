/*
 * Chart view base that gives subclasses default padding arrays in pixels: one for pie charts, one
 * for bar and line charts. Each is built from fixed dp values converted with this view's context.
 * The size-change hook only defers to the parent, and bindChart supplies no charts of its own.
 */
package com.norviria.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import org.xclcharts.common.DensityUtil;
import org.xclcharts.renderer.XChart;
import org.xclcharts.view.ChartView;

public class BaseChartView extends ChartView
{
	public BaseChartView(Context context) {
		super(context);
	}

	public BaseChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 饼图默认间距 */
	protected int[] getPieDefaultSpadding() {
		// Four values in the same left, top, right, bottom order as ltrb below, each passed
		// through DensityUtil.dip2px with this view's context.
		int[] pd = new int[4];
		pd[0] = DensityUtil.dip2px(this.getContext(), 10);
		pd[1] = DensityUtil.dip2px(this.getContext(), 15);
		pd[2] = DensityUtil.dip2px(this.getContext(), 10);
		pd[3] = DensityUtil.dip2px(this.getContext(), 20);
		return pd;
	}

	/** 柱形/折线图默认间距 */
	protected int[] getBarLnDefaultSpadding() {
		// Bar and line charts get wider left and top margins (40 and 60 dp) than the pie defaults
		// (10 and 15 dp). A new array is built on every call, so callers may change it freely.
		int[] ltrb = new int[4];
		ltrb[0] = DensityUtil.dip2px(this.getContext(), 40);
		ltrb[1] = DensityUtil.dip2px(this.getContext(), 60);
		ltrb[2] = DensityUtil.dip2px(this.getContext(), 20);
		ltrb[3] = DensityUtil.dip2px(this.getContext(), 40);
		return ltrb;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		super.onSizeChanged(w, h, oldw, oldh);


	}

	@Override
	public List<XChart> bindChart() {
		return null;
	}
}
