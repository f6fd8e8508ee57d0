/*
 * Stand-in for the ImageIndicatorView banner (not served by any registry): a pager of images with
 * a row of dots under it; images come from drawables or through the image loader.
 */
package com.allthelucky.common.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageIndicatorView extends RelativeLayout {

	public interface OnItemChangeListener {
		void onPosition(int position, int totalCount);
	}

	public interface OnItemClickListener {
		void OnItemClick(View view, int position);
	}

	final ViewPager viewPager;
	private final LinearLayout indicator;
	private final List<ImageView> pages = new ArrayList<ImageView>();
	private OnItemChangeListener changeListener;
	private OnItemClickListener clickListener;

	public ImageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		viewPager.setId(View.generateViewId());
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicator = new LinearLayout(context);
		indicator.setGravity(Gravity.CENTER);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_BOTTOM);
		addView(indicator, params);
	}

	private ImageView newPage() {
		ImageView page = new ImageView(getContext());
		page.setScaleType(ImageView.ScaleType.CENTER_CROP);
		final int position = pages.size();
		page.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					clickListener.OnItemClick(v, position);
				}
			}
		});
		pages.add(page);
		return page;
	}

	public void setupLayoutByImageLoader(List<String> urls, DisplayImageOptions options, ImageLoader loader) {
		pages.clear();
		for (String url : urls) {
			loader.displayImage(url, newPage(), options);
		}
	}

	public void setupLayoutByDrawable(Integer[] resIds) {
		pages.clear();
		for (Integer resId : resIds) {
			newPage().setImageResource(resId);
		}
	}

	public void show() {
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				markDot(position);
				if (changeListener != null) {
					changeListener.onPosition(position, pages.size());
				}
			}
		});
		indicator.removeAllViews();
		for (int i = 0; i < pages.size(); i++) {
			TextView dot = new TextView(getContext());
			dot.setText("●");
			dot.setPadding(6, 0, 6, 6);
			indicator.addView(dot);
		}
		markDot(0);
	}

	private void markDot(int position) {
		for (int i = 0; i < indicator.getChildCount(); i++) {
			((TextView) indicator.getChildAt(i)).setTextColor(i == position ? Color.WHITE : Color.GRAY);
		}
	}

	public void setOnItemChangeListener(OnItemChangeListener listener) {
		changeListener = listener;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		clickListener = listener;
	}
}
