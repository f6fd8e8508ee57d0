package com.norviria.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.norviria.fragment.BillboardFragment;

/**
 * The ranking, shown by BillboardFragment.
 */
public class BillboardActivity extends FragmentActivity {

	@ViewInject(R.id.btn_right)
	private Button btnRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The ranking is added anew below, so the system restores no fragment of an earlier instance.
		super.onCreate(null);
		setContentView(R.layout.billboard);
		ViewUtils.inject(this);
		btnRight.setVisibility(View.GONE);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fl_content, new BillboardFragment(this)).commit();
	}

	@OnClick(R.id.btn_back)
	public void backOnclick(View v) {
		finish();
	}
}
