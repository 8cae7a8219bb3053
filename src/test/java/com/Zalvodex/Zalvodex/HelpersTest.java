/*
 * Tests the layout helpers: Utils.dpToPx at hdpi density, Utils.getRelativeTop and getRelativeLeft
 * against window coordinates, and a WrapContentHeightViewPager sizing itself to its first page.
 */
package com.Zalvodex.Zalvodex;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.view.View.MeasureSpec;

import com.Zalvodex.Zalvodex.adapter.MyCustomPagerAdapter;
import com.Zalvodex.Zalvodex.util.Utils;
import com.Zalvodex.Zalvodex.util.WrapContentHeightViewPager;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class HelpersTest extends AppTestBase {

	@Test
	@Config(qualifiers = "hdpi")
	public void dpToPxTruncatesAtTheDisplaysDensity() {
		// The hdpi scale is 1.5: 10 dp gives 15 px, and 1.5 dp gives 2.25, which truncates to 2.
		assertEquals(15, Utils.dpToPx(10, app.getResources()));
		assertEquals(2, Utils.dpToPx(1.5f, app.getResources()));
	}

	@Test
	public void relativeTopAndLeftAreTheOffsetsWithinTheContentRoot() {
		ScanAndSearchActivity home = startHome();
		View content = home.findViewById(android.R.id.content);
		View button = home.findViewById(R.id.btn_ebay);
		int[] at = new int[2];
		int[] root = new int[2];
		button.getLocationInWindow(at);
		content.getLocationInWindow(root);
		// The expected offsets are the button's window location minus the content root's window
		// location.
		assertEquals(at[1] - root[1], Utils.getRelativeTop(button));
		assertEquals(at[0] - root[0], Utils.getRelativeLeft(button));
	}

	@Test
	public void wrapContentHeightViewPagerTakesItsPagesHeight() {
		ScanAndSearchActivity home = startHome();
		WrapContentHeightViewPager pager = new WrapContentHeightViewPager(home);
		pager.setAdapter(new MyCustomPagerAdapter(home, home.images));
		((ViewGroup) home.findViewById(R.id.root)).addView(pager); // pages come only once attached
		// A width of EXACTLY 300 and a height of AT_MOST 1000 leave the pager free to choose its
		// height, which must equal the first slide's intrinsic height.
		pager.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST));
		assertEquals(home.getDrawable(home.images[0]).getIntrinsicHeight(), pager.getMeasuredHeight());
	}
}
