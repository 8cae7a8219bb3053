package com.Zalvodex.Zalvodex.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that, once started, moves to the next page every INTERVAL milliseconds; with cycle
 * on, it wraps from the last page to the first.
 */
public class AutoScrollViewPager extends ViewPager {

	public static final long INTERVAL = 3000;

	private boolean cycle;

	private final Runnable scroll = new Runnable() {
		@Override
		public void run() {
			int next = getCurrentItem() + 1;
			if (getAdapter() != null && next >= getAdapter().getCount()) {
				if (!cycle) {
					return;
				}
				next = 0;
			}
			setCurrentItem(next);
			postDelayed(this, INTERVAL);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCycle(boolean cycle) {
		this.cycle = cycle;
	}

	public void startAutoScroll() {
		removeCallbacks(scroll);
		postDelayed(scroll, INTERVAL);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(scroll);
		super.onDetachedFromWindow();
	}
}
