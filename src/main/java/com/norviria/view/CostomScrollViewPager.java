/*
 * A ViewPager whose swipe paging can be switched off: when setIntercept(false) is called, it never
 * intercepts touches, leaving every gesture to its child views.
 */
package com.norviria.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CostomScrollViewPager extends ViewPager {


    private boolean isIntercept = true;// 默认允许拦截

    public CostomScrollViewPager(Context context) {
        super(context);
    }

    public CostomScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntercept(boolean intercept) {
        this.isIntercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isIntercept ? super.onInterceptTouchEvent(ev) : false;
    }

}
