/*
 * Feeds a ViewPager from an array of drawable resource ids. Each page is a new ImageView stretched
 * to fill its space; it is added to the container when instantiated and removed when destroyed.
 */
package com.Zalvodex.Zalvodex.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One image page for each drawable, in the array's order.
 */
public class MyCustomPagerAdapter extends PagerAdapter {

	private Context context;
	private int[] images;

	public MyCustomPagerAdapter(Context context, int[] images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key object, so an identity test
		// matches a view to its page.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// position must lie within images; getCount keeps the pager inside that range.
		imageView.setImageResource(images[position]);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
