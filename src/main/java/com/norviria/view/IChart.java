/*
 * Defines a chart entry that supplies a name, a description, its view and an Intent for opening
 * it, plus key strings.
 */
package com.norviria.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public interface IChart {

	public String NAME = "name";
	public String DESC = "desc";

	/**
	 * 获取名称
	 */
	String getName();

	/**
	 * 获取描述
	 */
	String getDesc();

	/**
	 * 获取该图表的视图
	 */
	View getChartView(Context context);

	/**
	 * 依次为每个item执行跳转，保持方法统一
	 */
	Intent execute(Context context);

}
