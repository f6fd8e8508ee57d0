/*
 * Draws a donut chart with the XCL-Charts library and lets the user select a slice by tapping it.
 * The data constructor turns the first three raw values into percentage slice sizes and builds one
 * PieData per slice before configuring the chart. The fourth raw value and its label appear only
 * as the center text. render hands drawing to the chart, and bindChart exposes the chart to the
 * base view. When a touch is released, the view looks up the slice under the finger, marks it as
 * the only selected one and redraws.
 */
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

import org.xclcharts.chart.DountChart;
import org.xclcharts.chart.PieData;
import org.xclcharts.event.click.ArcPosition;
import org.xclcharts.renderer.XChart;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.plot.PlotLegend;

public class DountChartView extends BaseChartView {
	private String TAG = "DountChart01View";

	private DountChart chart = new DountChart();
	/**
	 * Raw values as passed in; slice labels and the center text show these, not the computed
	 * percentages.
	 */
	private float[] arrRealPer;
	/**
	 * Slice sizes computed by setArrPer; its length sets how many slices chartDataSet builds.
	 */
	private float[] arrPer = new float[] {};
	LinkedList<PieData> lPieData = new LinkedList<PieData>();
	private String[] arrContent = new String[] {};

	private int[] colors = new int[] { Color.rgb(87, 200, 250), Color.rgb(244, 110, 110), Color.rgb(90, 110, 180), Color.rgb(242, 167, 69) };

	public DountChartView(Context context, int widthPixels, int heightPixels, float[] arrRealPer, String[] arrContent) {
		super(context);

		// Both arrays must be set before initView, because chartDataSet and chartRender read them.
		this.arrRealPer = arrRealPer;
		setArrPer(arrRealPer);
		this.arrContent = arrContent;
		initView();

		chart.setChartRange(widthPixels, heightPixels);
	}

	// Converts all but the last value into percentages of their sum (the value at index 3 is left out)
	private void setArrPer(float[] arr) {
		float all = 0.0f;
		for (int i = 0; i < arr.length; i++) {
			if (i != 3) {
				all += arr[i];
			}
		}
		// For {20, 30, 50, 40} the sum skips 40, giving 100, and the result is {20, 30, 50}.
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
		// Keeps the chart's drawing range in step with the view's new size.
		chart.setChartRange(w, h);
	}

	private void initView() {
		chartDataSet();
		chartRender();
	}

	private void chartRender() {
		try {
			// 设置绘图区默认缩进px值,留置空间显示Axis,Axistitle....
			int[] ltrb = getPieDefaultSpadding();
			// Adds 100 px to the default top padding.
			ltrb[1] = ltrb[1] + 100;
			chart.setPadding(ltrb[0], ltrb[1], ltrb[2], ltrb[3]);

			chart.setDataSource(lPieData);
			// Joins the fourth label and raw value; label "A" with value 40 gives "A40.0%".
			chart.setCenterText(arrContent[3] + "" + arrRealPer[3] + "%");
			chart.getCenterTextPaint().setColor(Color.rgb(242, 167, 69));

			chart.setLabelStyle(XEnum.SliceLabelStyle.OUTSIDE);

			chart.getLabelPaint().setColor(Color.BLUE);
			chart.setTitle("我的成绩");

			chart.getPlotLegend().show();
			PlotLegend legend = chart.getPlotLegend();
			legend.show();
			// 设置列表显示，横向显示还是纵向显示
			legend.setType(XEnum.LegendType.ROW);
			// 设置相对于图表的对齐方式
			legend.setHorizontalAlign(XEnum.HorizontalAlign.CENTER);
			legend.setVerticalAlign(XEnum.VerticalAlign.BOTTOM);
			legend.showBox();
			legend.getBox().setBorderRectType(XEnum.RectType.RECT);

			// 设置背景填充色
			chart.setApplyBackgroundColor(true);
			chart.setBackgroundColor(Color.WHITE);
			// 设置交叉边框色
			chart.getInnerPaint().setColor(Color.WHITE);
			chart.getArcBorderPaint().setColor(Color.WHITE);

			chart.saveLabelsPosition(XEnum.LabelSaveType.ALL);

			// Turns on click tracking, which triggerClick checks before doing anything.
			chart.ActiveListenItemClick();
			chart.showClikedFocus();

			chart.setInnerRadius(0.6f);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	/**
	 * Adds centered 25 px captions at the top, bottom, left and right of the plot, with two
	 * captions on the bottom side.
	 */
	private void addAttrInfo() {
		// 定制描述信息
		Paint pDesc = new Paint();
		pDesc.setColor(Color.GRAY);
		pDesc.setTextAlign(Paint.Align.CENTER);

		pDesc.setTextSize(25f);

		chart.getPlotAttrInfo().addAttributeInfo(XEnum.Location.TOP, "九月的手机,", 0.5f, pDesc);
		chart.getPlotAttrInfo().addAttributeInfo(XEnum.Location.BOTTOM, "绝对不够......", 0.5f,
				pDesc);

		Paint p = new Paint();
		p.setTextAlign(Paint.Align.CENTER);
		p.setTextSize(25f);
		p.setColor(Color.rgb(191, 79, 75));
		chart.getPlotAttrInfo().addAttributeInfo(XEnum.Location.LEFT, "性能高!", 0.5f, p);
		chart.getPlotAttrInfo().addAttributeInfo(XEnum.Location.RIGHT, "诱惑大!", 0.5f,
				p);

		Paint p1 = new Paint();
		p1.setTextAlign(Paint.Align.CENTER);
		p1.setTextSize(25f);
		p1.setColor(Color.rgb(242, 167, 69));
		chart.getPlotAttrInfo().addAttributeInfo(XEnum.Location.BOTTOM, "一个肾,", 0.3f, p1);
	}

	private void chartDataSet() {
		int len = arrPer.length;
		for (int i = 0; i < len; i++) {
			// The label uses the raw value at the same index, while the size comes from arrPer[i %
			// 3]; with three slices the modulo leaves the index equal to i.
			lPieData.add(new PieData(arrContent[i % 4] + "" + arrRealPer[i % 4] + "%", arrPer[i % 3], colors[i % 4]));
		}

	}

	@Override
	public void render(Canvas canvas) {
		try {
			chart.render(canvas);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	@Override
	public List<XChart> bindChart() {
		List<XChart> lstChart = new ArrayList<XChart>();
		lstChart.add(chart);
		return lstChart;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);

		if (event.getAction() == MotionEvent.ACTION_UP) {
			triggerClick(event.getX(), event.getY());
		}

		// Returning true keeps the view receiving the whole gesture, so the ACTION_UP branch is
		// reached.
		return true;
	}

	// 触发监听
	private void triggerClick(float x, float y) {

		if (!chart.getListenItemClickStatus())
			return;

		// Maps the touch point to the arc under it; null means the tap missed every slice.
		ArcPosition record = chart.getPositionRecord(x, y);
		if (record == null) {
			return;
		}

		PieData pData = lPieData.get(record.getDataID());
		boolean isInvalidate = true;
		for (int i = 0; i < lPieData.size(); i++) {
			PieData _pd = lPieData.get(i);

			// Tapping a slice that is already selected stops the loop and skips the redraw;
			// otherwise the hit slice is selected and every other slice is cleared.
			if (i == record.getDataID()) {
				if (_pd.getSelected()) {
					isInvalidate = false;
					break;
				} else {
					_pd.setSelected(true);
				}
			} else {
				_pd.setSelected(false);
			}
		}

		if (isInvalidate)
			invalidate();
	}

}
