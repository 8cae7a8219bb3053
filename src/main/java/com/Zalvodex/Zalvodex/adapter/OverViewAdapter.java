/*
 * Feeds a list with one row per ProductDetail offer, showing the store image, the price with a
 * rupee sign and a clickable "Buy now" link. Rows reuse inflated views through a viewHolder kept
 * in each view's tag. Tapping the link first sends the market email, the product title and the
 * referral link through CommonMethods, then opens the link with ACTION_VIEW. The adapter is also
 * the response callback for that request, and its OnComplete only prints the response.
 */
package com.Zalvodex.Zalvodex.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Zalvodex.Zalvodex.OverviewActivity;
import com.Zalvodex.Zalvodex.R;
import com.Zalvodex.Zalvodex.VO.Buy_Popup;
import com.Zalvodex.Zalvodex.VO.ProductDetail;
import com.Zalvodex.Zalvodex.network.APIResponse;
import com.Zalvodex.Zalvodex.network.ZalvodexResponseController;
import com.Zalvodex.Zalvodex.util.CommonMethods;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class OverViewAdapter extends BaseAdapter implements
		ZalvodexResponseController {

	private Activity _activity;
	/**
	 * The constructor replaces this with the caller's list, so the adapter shares that list
	 * instead of copying it.
	 */
	private ArrayList<ProductDetail> al = new ArrayList<ProductDetail>();

	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Caching in memory and on disk avoids fetching images again when rows scroll back.
	 * resetViewBeforeLoading clears a recycled row's old picture before the new one loads.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true)
			.build();

	private LayoutInflater inflater = null;
	private Buy_Popup bPopup;
	private String productName;
	private CommonMethods commonMethods;

	public OverViewAdapter(Activity act, ArrayList<ProductDetail> al_product_detail, String strTitle) {
		_activity = act;
		al = al_product_detail;
		// Hands this adapter to CommonMethods as its ZalvodexResponseController.
		commonMethods = new CommonMethods(_activity, this);
		this.productName = strTitle;
	}

	@Override
	public int getCount() {
		return al.size();
	}

	@Override
	public ProductDetail getItem(int position) {
		return al.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		viewHolder holder;
		// A null convertView means there is no row to recycle, so one is inflated and its child
		// views are cached in a holder. Otherwise the holder is read back from the tag.
		if (convertView == null) {
			inflater = (LayoutInflater) _activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_view_overview, null);
			holder = new viewHolder();

			holder.imgStore = (ImageView) convertView
					.findViewById(R.id.imgStore);
			holder.txtItemPrice = (TextView) convertView
					.findViewById(R.id.txtItemPrice);
			holder.txtAvailablty = (TextView) convertView
					.findViewById(R.id.txtAvailablty);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		SpannableString buynow = new SpannableString("Buy now");
		// The span runs from index 0 to 7, which is exactly the seven characters of "Buy now". A
		// new span is made on each bind, so a recycled row acts on its current position.
		buynow.setSpan(new myClickableSpan(position), 0, 7,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.txtAvailablty.setText(buynow);
		// Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpan.
		holder.txtAvailablty.setMovementMethod(LinkMovementMethod.getInstance());
		// The rupee sign goes after the value, so a price of "499" shows as "499₹".
		holder.txtItemPrice.setText(al.get(position).getPrice() + "\u20B9");
		imageLoader.displayImage(al.get(position).getImage(),
				holder.imgStore, options);

		return convertView;
	}

	public class viewHolder {
		ImageView imgStore;
		TextView txtAvailablty, txtItemPrice;
	}

	@Override
	public void OnComplete(APIResponse apiResponse) {
		System.out
				.println("Response of send product detail"
						+ apiResponse.getResponse());
	}

	/**
	 * Keeps the row index it was created for, so onClick can read that row's referral link.
	 */
	private class myClickableSpan extends ClickableSpan {

		// this variable will contain the position of the item touched by user
		private int pos;

		public myClickableSpan(int position) {
			// initialize the position variable to the position of the item
			// touched
			this.pos = position;
		}

		@Override
		public void onClick(View widget) {

			String Strurl = al.get(this.pos).getRefferal_link();
			// A null link shows a toast and skips both the report and the opening of the link.
			if (Strurl != null) {
				try {
					// The report is sent before the link is opened. An
					// UnsupportedEncodingException while building the request is only printed, and
					// the link still opens.
					commonMethods.sendSearchRequestToAdmin(commonMethods
							.request(OverviewActivity.marketAssociatedEmailId,
									productName, al.get(this.pos)
											.getRefferal_link()));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(Strurl));
				_activity.startActivity(intent);
			} else {
				Toast.makeText(_activity, "Link not avaliable",
						Toast.LENGTH_SHORT).show();
			}

		}

	}
}
