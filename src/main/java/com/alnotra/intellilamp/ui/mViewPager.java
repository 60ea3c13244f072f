/*
 * A ViewPager that ignores touch paging until setScrollable(true); before that, onTouchEvent
 * consumes every event without passing it on.
 */
package com.alnotra.intellilamp.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class mViewPager extends ViewPager {
	private boolean scrollable = false;
	public volatile boolean enabled = true;
	public mViewPager(Context context) {
		super(context);
	}

	public mViewPager(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning true marks the touch as handled, so the pager does not page.
		if (scrollable)
			return super.onTouchEvent(ev);
		else
			return true;
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}
}
