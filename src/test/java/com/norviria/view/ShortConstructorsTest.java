package com.norviria.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShortConstructorsTest {

	@Test
	public void chartsAndTheDialogBuiltWithTheirShortConstructorsShow() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		new BudgetDoughnutChart(activity).draw(canvas);
		new DountChartView(activity).draw(canvas);
		SetQuestionsDealog dialog = new SetQuestionsDealog(activity);
		dialog.setContentView(new TextView(activity));
		dialog.show();
		assertTrue(dialog.isShowing());
	}
}
