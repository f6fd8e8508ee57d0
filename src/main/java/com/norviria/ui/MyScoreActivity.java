package com.norviria.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.norviria.adapter.FragmentPageAdapter;
import com.norviria.fragment.MyScoreFragment;
import com.norviria.view.CostomScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * My scores in two tabs, practice (scoreType 1) and exam (scoreType 2). Touches are handed to the
 * registered listeners first, so a tab can keep a drag on its chart from turning the page.
 */
public class MyScoreActivity extends FragmentActivity {

	public interface MyTouchListener {
		void onTouchEvent(MotionEvent event);
	}

	private final List<MyTouchListener> touchListeners = new ArrayList<MyTouchListener>();

	@ViewInject(R.id.vp_score)
	public CostomScrollViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Its pages are built anew below, so the system restores none of an earlier instance.
		super.onCreate(null);
		setContentView(R.layout.myscore);
		ViewUtils.inject(this);
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new MyScoreFragment(this, 1));
		fragments.add(new MyScoreFragment(this, 2));
		viewPager.setAdapter(new FragmentPageAdapter(getSupportFragmentManager(), fragments));
	}

	public void registerMyTouchListener(MyTouchListener listener) {
		touchListeners.add(listener);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		for (MyTouchListener listener : touchListeners) {
			listener.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	@OnClick(R.id.tv_practice)
	public void practiceOnclick(View v) {
		viewPager.setCurrentItem(0);
	}

	@OnClick(R.id.tv_exam)
	public void examOnclick(View v) {
		viewPager.setCurrentItem(1);
	}

	@OnClick(R.id.btn_right)
	public void statOnclick(View v) {
		startActivity(new Intent(this, MyTestStatActivity.class));
	}

	@OnClick(R.id.btn_back)
	public void backOnclick(View v) {
		finish();
	}
}
