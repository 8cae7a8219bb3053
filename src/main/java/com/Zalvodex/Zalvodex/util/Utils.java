/*
 * Static layout helpers: one converts dp to whole pixels using the display density, and the others
 * add up a view's top or left offsets through its parents to find its position in the activity's
 * content view.
 */
package com.Zalvodex.Zalvodex.util;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

public class Utils {
	public static int dpToPx(float dp, Resources resources) {
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				resources.getDisplayMetrics());
		// The cast truncates, so 7dp at density 1.5 gives 10.5 and returns 10.
		return (int) px;

	}

	public static int getRelativeTop(View myView) {
		// Recursion stops at the content view and includes its own offset. For example, a view at
		// 20 inside a parent at 50 inside content at 0 gives 70.
		if (myView.getId() == android.R.id.content)
			return myView.getTop();
		else
			return myView.getTop() + getRelativeTop((View) myView.getParent());

	}

	public static int getRelativeLeft(View myView) {
		if (myView.getId() == android.R.id.content)
			return myView.getLeft();
		else
			return myView.getLeft()
					+ getRelativeLeft((View) myView.getParent());

	}
}
