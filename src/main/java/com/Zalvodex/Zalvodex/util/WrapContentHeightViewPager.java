/*
 * A ViewPager that sizes its height to the current page when its parent uses wrap_content. After
 * the normal measure pass, it gets the current page from the adapter, measures it with no limits,
 * and then measures the pager again with that height fixed.
 */
package com.Zalvodex.Zalvodex.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class WrapContentHeightViewPager extends ViewPager {
	public WrapContentHeightViewPager(Context context) {
		super(context);
	}

	public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (getChildCount() > 0) {
			// AT_MOST is the mode wrap_content produces, and in that case the width is pinned to
			// the width from the first pass.
			boolean wrapHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST;
			int width = getMeasuredWidth();
			int widthSpec = wrapHeight ? MeasureSpec.makeMeasureSpec(width,
					MeasureSpec.EXACTLY) : widthMeasureSpec;
			// measure the current page and use its height for the pager
			Object fragment = getAdapter().instantiateItem(this, getCurrentItem());
			// The adapter's instantiateItem result is cast to View, so the adapter must return
			// views.
			int fragmentHeight = measureFragment((View) fragment);
			int heightSpec = MeasureSpec.makeMeasureSpec(fragmentHeight,
					MeasureSpec.EXACTLY);
			// The second pass is the one that fixes the pager's final size, using the page's
			// natural height exactly.
			super.onMeasure(widthSpec, heightSpec);
		}
	}

	public int measureFragment(View view) {
		int h = 0;
		if (view != null) {
			// Unspecified specs let the page report its natural height; a null page gives 0.
			view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			h = view.getMeasuredHeight();
		}
		return h;
	}
}
