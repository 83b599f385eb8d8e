/*
 * A ViewPager whose swiping can be switched off: while noScroll is true it neither intercepts nor
 * handles touch events, so pages change only through setCurrentItem calls, and setNoScroll(false)
 * restores normal dragging.
 */
package com.daldarix.yaooapatriarch.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewpager extends ViewPager {
	/**
	 * Starts true, so swiping stays disabled until setNoScroll(false) is called.
	 */
	private boolean noScroll = true;
	
	public NoScrollViewpager(Context context) {
		super(context);
	}
	
	public NoScrollViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}
	
	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the touch unconsumed, so it passes on to views further up the
		// hierarchy.
		return noScroll ? false : super.onTouchEvent(event);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return noScroll ? false : super.onInterceptTouchEvent(event);
	}
	
	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}
	
	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}
}
