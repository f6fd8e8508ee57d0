package com.norviria.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.a.m;
import org.xclcharts.a.t;
import org.xclcharts.c.a.a;
import org.xclcharts.d.e.o;
import org.xclcharts.d.g;
import org.xclcharts.d.h;

public class DountChartView extends BaseChartView {
	private String TAG = "DountChart01View";

	private m chart = new m();
	private float[] arrRealPer;
	private float[] arrPer = new float[] {};
	LinkedList<t> lPieData = new LinkedList<t>();
	private String[] arrContent = new String[] {};

	private int[] colors = new int[] { Color.rgb(87, 200, 250), Color.rgb(244, 110, 110), Color.rgb(90, 110, 180), Color.rgb(242, 167, 69) };

	/**
	 * arrRealPer and arrContent each need at least four entries, because chartRender reads index
	 * 3.
	 */
	public DountChartView(Context context, int widthPixels, int heightPixels, float[] arrRealPer, String[] arrContent) {
		super(context);

		this.arrRealPer = arrRealPer;
		// This must run before initView, which reads arrPer, arrContent and arrRealPer.
		setArrPer(arrRealPer);
		this.arrContent = arrContent;
		initView();

		chart.h(widthPixels, heightPixels);
	}

	// Converts all but the last value into percentages of their sum (the value at index 3 is left out)
	private void setArrPer(float[] arr) {
		float all = 0.0f;
		for (int i = 0; i < arr.length; i++) {
			if (i != 3) {
				all += arr[i];
			}
		}
		// Example: {30, 20, 10, 40} sums to 60 without index 3, giving {50, 33.3, 16.7}. A zero
		// sum gives NaN or infinite percentages.
		float[] arrRet = new float[arr.length - 1];
		for (int i = 0; i < arr.length - 1; i++) {
			arrRet[i] = arr[i] / all * 100.0f;
		}
		arrPer = arrRet;
	}

	public DountChartView(Context context) {
		super(context);
		initView();
	}

	public DountChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public DountChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		chart.h(w, h);
	}

	private void initView() {
		chartDataSet();
		chartRender();
	}

	private void chartRender() {
		// Any exception while configuring the chart is only logged, so the view is still created.
		try {
			// 设置绘图区默认缩进px值,留置空间显示Axis,Axistitle....
			int[] ltrb = getPieDefaultSpadding();
			// Adds 100 px to the second of the four default insets.
			ltrb[1] = ltrb[1] + 100;
			chart.b(ltrb[0], ltrb[1], ltrb[2], ltrb[3]);

			chart.a(lPieData);
			// The entry at index 3, which gets no slice, is passed as text with its raw value and
			// a percent sign.
			chart.a(arrContent[3] + "" + arrRealPer[3] + "%");
			chart.f().setColor(Color.rgb(242, 167, 69));

			chart.a(h.x.OUTSIDE);

			chart.w().setColor(Color.BLUE);
			chart.b("我的成绩");

			chart.U().a();
			o legend = chart.U();
			legend.a();
			// 设置列表显示，横向显示还是纵向显示
			legend.a(h.n.ROW);
			// 设置相对于图表的对齐方式
			legend.a(h.k.CENTER);
			legend.a(h.ab.BOTTOM);
			legend.g();
			legend.o().a(h.u_2.RECT);

			// 设置背景填充色
			chart.c(true);
			chart.i(Color.WHITE);
			// 设置交叉边框色
			chart.d().setColor(Color.WHITE);
			chart.k().setColor(Color.WHITE);

			chart.a(h.m.ALL);

			chart.L();
			chart.P();

			chart.a(0.6f);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	private void addAttrInfo() {
		// 定制描述信息
		Paint pDesc = new Paint();
		pDesc.setColor(Color.GRAY);
		pDesc.setTextAlign(Paint.Align.CENTER);

		pDesc.setTextSize(25f);

		chart.c().a(h.p.TOP, "九月的手机,", 0.5f, pDesc);
		chart.c().a(h.p.BOTTOM, "绝对不够......", 0.5f,
				pDesc);

		Paint p = new Paint();
		p.setTextAlign(Paint.Align.CENTER);
		p.setTextSize(25f);
		p.setColor(Color.rgb(191, 79, 75));
		chart.c().a(h.p.LEFT, "性能高!", 0.5f, p);
		chart.c().a(h.p.RIGHT, "诱惑大!", 0.5f,
				p);

		Paint p1 = new Paint();
		p1.setTextAlign(Paint.Align.CENTER);
		p1.setTextSize(25f);
		p1.setColor(Color.rgb(242, 167, 69));
		chart.c().a(h.p.BOTTOM, "一个肾,", 0.3f, p1);
	}

	private void chartDataSet() {
		int len = arrPer.length;
		for (int i = 0; i < len; i++) {
			// With four values, len is 3, so each modulo here returns i itself. Labels show the
			// raw values, while slices use the percentages.
			lPieData.add(new t(arrContent[i % 4] + "" + arrRealPer[i % 4] + "%", arrPer[i % 3], colors[i % 4]));
		}

	}

	@Override
	public void render(Canvas canvas) {
		try {
			chart.b(canvas);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	@Override
	public List<g> bindChart() {
		List<g> lstChart = new ArrayList<g>();
		lstChart.add(chart);
		return lstChart;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true keeps the whole gesture coming to this view. Only ACTION_UP counts as a
		// click.
		super.onTouchEvent(event);

		if (event.getAction() == MotionEvent.ACTION_UP) {
			triggerClick(event.getX(), event.getY());
		}

		return true;
	}

	// 触发监听
	private void triggerClick(float x, float y) {

		if (!chart.N())
			return;

		a record = chart.a(x, y);
		if (record == null) {
			return;
		}

		t pData = lPieData.get(record.g());
		boolean isInvalidate = true;
		// At most the hit entry stays flagged. If it was already flagged, the loop stops early and
		// no redraw is requested.
		for (int i = 0; i < lPieData.size(); i++) {
			t _pd = lPieData.get(i);

			if (i == record.g()) {
				if (_pd.d()) {
					isInvalidate = false;
					break;
				} else {
					_pd.a(true);
				}
			} else {
				_pd.a(false);
			}
		}

		if (isInvalidate)
			invalidate();
	}

}
