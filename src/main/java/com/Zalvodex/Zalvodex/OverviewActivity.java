/*
 * Shows the results of one server request. onCreate reads the intent's "whichservice" and "code",
 * builds a search? or product? URL and sends it through CommonMethods, which hands the answer to
 * OnComplete on the main thread. OnComplete parses the JSON into GsonParseProduct and shows the
 * server's msg when the status is not "1". A name search fills the list with the matching
 * products. Any other service lists that product's offers, led by the tapped row's offer when the
 * static searchByName flag was set before launch; onCreate copies and clears that flag, so it
 * affects one launch only.
 */
package com.Zalvodex.Zalvodex;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.Zalvodex.Zalvodex.VO.GsonParseProduct;
import com.Zalvodex.Zalvodex.VO.ProductDetail;
import com.Zalvodex.Zalvodex.VO.ProductDetailByName;
import com.Zalvodex.Zalvodex.adapter.OverViewAdapter;
import com.Zalvodex.Zalvodex.adapter.OverViewAdapterSearchByProductName;
import com.Zalvodex.Zalvodex.network.APIResponse;
import com.Zalvodex.Zalvodex.network.ZalvodexResponseController;
import com.Zalvodex.Zalvodex.util.CommonMethods;
import com.Zalvodex.Zalvodex.util.Constant;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Results of a search: "whichservice" "name" lists the products whose title holds "code";
 * "code" (a barcode) and "asin" list that product's store offers.
 */
public class OverviewActivity extends Activity implements ZalvodexResponseController {

	/**
	 * Set by a tapped search row: its offer (producturl, productprice, productsite) leads the list.
	 */
	public static boolean searchByName;
	public static String marketAssociatedEmailId = "";

	private Constant constant;
	private String whichService;
	/**
	 * A copy of searchByName taken in onCreate, because the static is cleared at once and
	 * OnComplete still needs it.
	 */
	private boolean fromSearchRow;
	private TextView txtTitle;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.overview_activity);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		listView = (ListView) findViewById(R.id.listView);
		constant = new Constant(this);
		whichService = getIntent().getStringExtra("whichservice");
		String code = getIntent().getStringExtra("code");
		// Copy, then clear, so that a later launch that does not come from a tapped row neither
		// excludes a site nor prepends an offer.
		fromSearchRow = searchByName;
		searchByName = false;
		// When offline, no request is sent and the list keeps no adapter.
		if (!constant.getConnectivityStatus()) {
			constant.showMsg(getResources().getString(R.string.internet_error_message));
			return;
		}
		try {
			// Example: whichservice "name" with code "red shoes" gives SERVER_URL +
			// "search?name=red+shoes". A whichservice of "code" gives "product?code=..." instead.
			String url = Constant.SERVER_URL + ("name".equals(whichService) ? "search?" : "product?")
					+ whichService + "=" + URLEncoder.encode(code, "UTF-8");
			if (fromSearchRow) {
				// The tapped offer's site goes out as exclude, to match the offer that OnComplete
				// puts first from the same extras.
				url += "&exclude=" + URLEncoder.encode(getIntent().getStringExtra("productsite"), "UTF-8");
			}
			new CommonMethods(this, this).sendRequest(url);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void OnComplete(APIResponse apiResponse) {
		// sendRequest passes null when the URL could not be read, for example when the server is
		// down.
		if (apiResponse.getResponse() == null) {
			constant.showMsg(getResources().getString(R.string.internet_error_message));
			return;
		}
		GsonParseProduct result = new Gson().fromJson(apiResponse.getResponse(), GsonParseProduct.class);
		// The status is compared as the string "1", so a missing status counts as a failure as
		// well.
		if (!"1".equals(result.getStatus())) {
			constant.showMsg(result.getMsg());
			return;
		}
		if ("name".equals(whichService)) {
			txtTitle.setText(getIntent().getStringExtra("code"));
			listView.setAdapter(new OverViewAdapterSearchByProductName(this, result.getProducts()));
			return;
		}
		// The list is typed as ProductDetail so that the tapped ProductDetailByName and the parsed
		// products share one list.
		ArrayList<ProductDetail> offers = new ArrayList<ProductDetail>();
		if (fromSearchRow) {
			ProductDetailByName tapped = new ProductDetailByName();
			tapped.setRefferal_link(getIntent().getStringExtra("producturl"));
			tapped.setPrice(getIntent().getStringExtra("productprice"));
			tapped.setSite(getIntent().getStringExtra("productsite"));
			offers.add(tapped);
		}
		offers.addAll(result.getProducts());
		// The title comes from the first parsed product, not from the prepended offer. An empty
		// result gives an empty title.
		String title = result.getProducts().isEmpty() ? "" : result.getProducts().get(0).getTitle();
		txtTitle.setText(title);
		listView.setAdapter(new OverViewAdapter(this, offers, title));
	}
}
