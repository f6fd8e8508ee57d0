/*
 * A LinearLayout that holds the inflated myteststatheader layout as its single child.
 */
package com.norviria.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.norviria.ui.R;

public class MyTestStatHeader extends LinearLayout {
	private static final String TAG = "ListHeaderView";

	private Context context;

	public MyTestStatHeader(Context context) {
		super(context);
		this.context = context;

		// Inflating with a null root discards the layout params declared on the layout's root.
		addView(LayoutInflater.from(this.context).inflate(R.layout.myteststatheader, null));
	}
}
