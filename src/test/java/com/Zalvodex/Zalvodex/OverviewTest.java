/*
 * Covers the search and scan flows end to end against the test server. It tests name searches
 * started by Go or Done; the refusals for an empty name, missing consent, no match and an
 * unreachable server; barcode scans through CaptureActivity; a tapped result opening its offers
 * with that offer first; and the Buy now link that reports the click and opens the page. Each flow
 * builds the next activity from the intent the last one started, then waits on the main looper for
 * the background answer.
 */
package com.Zalvodex.Zalvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.Zalvodex.Zalvodex.VO.ProductDetail;
import com.Zalvodex.Zalvodex.adapter.OverViewAdapter;
import com.google.zxing.client.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class OverviewTest extends AppTestBase {

	/** Waits for the overview's list and returns its adapter. */
	private Adapter list(OverviewActivity overview) throws Exception {
		// The list gets its adapter only in OnComplete, after the background request, so waiting
		// for it means the answer has arrived.
		ListView listView = (ListView) overview.findViewById(R.id.listView);
		waitFor(() -> listView.getAdapter() != null);
		return listView.getAdapter();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private OverviewActivity searchByName(String name) {
		return follow(typeAndGo(name), OverviewActivity.class);
	}

	@Test
	public void goOrDoneSearchesByNameAndListsTheMatches() throws Exception {
		Adapter products = list(searchByName("SONY"));
		assertEquals(1, products.getCount());
		assertEquals("Sony Wireless Headphones", text(products.getView(0, null, null), R.id.txtItemName));

		ScanAndSearchActivity home = startHome();
		((CheckBox) home.findViewById(R.id.checkbox)).setChecked(true);
		EditText field = (EditText) home.findViewById(R.id.ed_barcode);
		field.setText("shoes");
		// Done on the keyboard must start the same name search as the Go button.
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		Intent search = shadowOf(home).getNextStartedActivity();
		assertEquals("name", search.getStringExtra("whichservice"));
		assertEquals("shoes", search.getStringExtra("code"));
	}

	@Test
	public void nameSearchRefusals() throws Exception {
		// An empty name is refused with a dialog before any request is sent.
		typeAndGo("");
		assertEquals("Please enter product name.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// Without consent, a toast shows and no activity starts.
		ScanAndSearchActivity home = startHome();
		((CheckBox) home.findViewById(R.id.checkbox)).setChecked(false);
		((EditText) home.findViewById(R.id.ed_barcode)).setText("sony");
		home.findViewById(R.id.imgGo).performClick();
		assertEquals("Please check privacy policy", latestToast());
		assertNull(shadowOf(home).getNextStartedActivity());

		searchByName("television");
		// A name with no match ends in a toast rather than a list.
		waitFor(() -> "No product found".equals(latestToast()));

		// Once the server is stopped, sendRequest gets a null answer, so OnComplete shows the
		// internet error.
		server.stop();
		searchByName("sony");
		waitFor(() -> app.getString(R.string.internet_error_message).equals(latestToast()));
	}

	@Test
	public void aScannedBarcodeListsItsOffers() throws Exception {
		// The camera feature must be present, or the scan is refused.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		ScanAndSearchActivity home = startHome();
		((CheckBox) home.findViewById(R.id.checkbox)).setChecked(true);
		home.findViewById(R.id.llScanmid).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		// Returns a scan result as the scanner would, with its code in SCAN_RESULT and its format
		// in SCAN_RESULT_FORMAT.
		shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", "4548736064190").putExtra("SCAN_RESULT_FORMAT", "EAN_13"));

		OverviewActivity overview = follow(home, OverviewActivity.class);
		Adapter offers = list(overview);
		assertEquals("Sony Wireless Headphones", text(overview.findViewById(android.R.id.content), R.id.txtTitle));
		// The scanned code has two offers, and each price shows with the rupee sign appended.
		assertEquals(2, offers.getCount());
		assertEquals("2490\u20B9", text(offers.getView(0, null, null), R.id.txtItemPrice));
		assertEquals("Buy now", text(offers.getView(1, null, null), R.id.txtAvailablty));
	}

	@Test
	public void scanNeedsACameraAndConsentAndACancelledScanStartsNothing() {
		ScanAndSearchActivity home = startHome();
		// The camera check comes before the consent check: with neither a camera nor consent, the
		// camera toast is the one shown.
		home.findViewById(R.id.llScanmid).performClick();
		assertEquals("Rear Facing Camera Unavailable. Please check it.", latestToast());

		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		home.findViewById(R.id.llScanmid).performClick();
		assertEquals("Please check terms and condition first", latestToast());

		((CheckBox) home.findViewById(R.id.checkbox)).setChecked(true);
		home.findViewById(R.id.llScanmid).performClick();
		Intent scan = shadowOf(home).getNextStartedActivity();
		// A cancelled scan that returns no data must not open the overview.
		shadowOf(home).receiveResult(scan, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void aTappedResultOpensItsOffersWithTheTappedOneFirst() throws Exception {
		// Tapping a name result sets OverviewActivity.searchByName; the new overview's onCreate
		// then clears it.
		OverviewActivity results = searchByName("shoes");
		list(results).getView(0, null, null).performClick();
		OverviewActivity offers = follow(results, OverviewActivity.class);
		assertFalse(OverviewActivity.searchByName);
		Adapter rows = list(offers);
		// The tapped offer comes first, rebuilt from the intent extras, followed by the one offer
		// the server returned for the other sites.
		assertEquals(2, rows.getCount());
		assertEquals("https://www.ebay.in/itm/292593827191", ((ProductDetail) rows.getItem(0)).getRefferal_link());
		assertEquals("899\u20B9", text(rows.getView(0, null, null), R.id.txtItemPrice));
		assertEquals("949\u20B9", text(rows.getView(1, null, null), R.id.txtItemPrice));
	}

	/**
	 * Fires the first ClickableSpan within the first 7 characters, the length of "Buy now", as a
	 * tap on that text would.
	 */
	private static void buyNow(View row) {
		TextView link = (TextView) row.findViewById(R.id.txtAvailablty);
		((Spanned) link.getText()).getSpans(0, 7, ClickableSpan.class)[0].onClick(link);
	}

	@Test
	public void buyNowReportsTheClickAndOpensTheLink() throws Exception {
		// Sets the e-mail that the click report must carry.
		OverviewActivity.marketAssociatedEmailId = "me@gmail.com";
		OverviewActivity results = searchByName("redmi");
		list(results).getView(0, null, null).performClick();
		OverviewActivity offers = follow(results, OverviewActivity.class);
		buyNow(list(offers).getView(1, null, null));
		waitFor(() -> !server.reports.isEmpty());
		// Each report records the e-mail, the product title and the link, joined with "|".
		assertEquals(Arrays.asList("me@gmail.com|Redmi 6A Smartphone (Gold, 16GB)|https://www.flipkart.com/p/itmf8d6cyxg5ytzw"),
				server.reports);
		Intent view = shadowOf(offers).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://www.flipkart.com/p/itmf8d6cyxg5ytzw", view.getDataString());

		// A bare ProductDetail has no referral link, so Buy now shows a toast and opens nothing.
		ArrayList<ProductDetail> noLink = new ArrayList<ProductDetail>(Arrays.asList(new ProductDetail()));
		buyNow(new OverViewAdapter(offers, noLink, "Redmi").getView(0, null, null));
		assertEquals("Link not avaliable", latestToast());
		assertNull(shadowOf(offers).getNextStartedActivity());
	}
}
