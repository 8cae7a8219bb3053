/*
 * Lists the products found by a name search, one row per ProductDetailByName showing its image and
 * title. Tapping a row sets OverviewActivity's static searchByName flag and starts
 * OverviewActivity with the row's referral link, price, site and asin. The asin goes under "code",
 * and "whichservice" is set to "asin". setData swaps in a new result list and refreshes the rows.
 */
package com.Zalvodex.Zalvodex.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Zalvodex.Zalvodex.OverviewActivity;
import com.Zalvodex.Zalvodex.R;
import com.Zalvodex.Zalvodex.VO.ProductDetailByName;
import com.Zalvodex.Zalvodex.util.CommonMethods;
import com.Zalvodex.Zalvodex.util.Constant;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class OverViewAdapterSearchByProductName extends BaseAdapter {

	private Activity _activity;
	private ArrayList<ProductDetailByName> al = new ArrayList<ProductDetailByName>();

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true)
			.build();

	private LayoutInflater inflater = null;
	private Constant constant;
	private CommonMethods common;

	public OverViewAdapterSearchByProductName(Activity act,
			ArrayList<ProductDetailByName> al_product_detail) {
		constant = new Constant(act);
		common = new CommonMethods(act, this);
		_activity = act;
		// The caller's list is kept by reference, not copied.
		al = al_product_detail;
	}

	@Override
	public int getCount() {
		return al.size();
	}

	@Override
	public ProductDetailByName getItem(int position) {
		return al.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {

		viewHolder holder;
		// A null convertView means a fresh row is inflated and its views are cached in a holder
		// stored as the tag. Otherwise the cached holder is reused.
		if (convertView == null) {
			inflater = (LayoutInflater) _activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.row_search_by_productname, null);
			holder = new viewHolder();

			holder.imgItem = (ImageView) convertView.findViewById(R.id.imgItem);
			holder.txtItemName = (TextView) convertView
					.findViewById(R.id.txtItemName);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		// A new listener is set on every bind and replaces the one from the view's previous row,
		// so the captured position matches the row now shown.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String asin = al.get(position).getAsin();

				// This is a static field shared by all OverviewActivity users, and it is set
				// before the activity starts and not reset here.
				OverviewActivity.searchByName = true;
				
				Intent i = new Intent(_activity,
						OverviewActivity.class);
				i.putExtra("producturl", al.get(position).getRefferal_link());
				i.putExtra("productprice", al.get(position).getPrice());
				i.putExtra("productsite", al.get(position).getSite());
				i.putExtra("code", asin);
				i.putExtra("whichservice", "asin");
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				_activity.startActivity(i);
				// Called right after startActivity, so the slide animations apply to this
				// transition.
				_activity.overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
		});

		imageLoader.displayImage(al.get(position).getImage(), holder.imgItem,
				options);

		holder.txtItemName.setText(al.get(position).getTitle());
		return convertView;
	}

	public class viewHolder {
		ImageView imgItem;
		TextView txtItemPrice, txtItemName;
	}

	/**
	 * Replaces the list reference rather than its contents. notifyDataSetChanged then makes the
	 * attached list call getCount again and rebind its rows.
	 */
	public void setData(ArrayList<ProductDetailByName> products) {
		this.al = products;
		notifyDataSetChanged();
	}
}
