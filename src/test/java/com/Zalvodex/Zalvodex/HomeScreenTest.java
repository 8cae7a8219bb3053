/*
 * Drives ScanAndSearchActivity under Robolectric. It checks the application class and first
 * screen-view hit, the slide pager with its indicator, the saved consent checkbox, the link
 * buttons, the privacy and info buttons, install-referrer delivery, and hiding the keyboard. Time
 * is advanced on the paused main looper instead of being waited for, so each scroll step lands at
 * a known moment.
 */
package com.Zalvodex.Zalvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.Zalvodex.Zalvodex.adapter.MyCustomPagerAdapter;
import com.Zalvodex.Zalvodex.util.AutoScrollViewPager;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;

public class HomeScreenTest extends AppTestBase {

	@Test
	public void startsFromTheLauncherWithSlidesThatScrollWrapAndMoveTheIndicator() throws Exception {
		ScanAndSearchActivity home = startHome();
		assertTrue(app instanceof MyApplication);
		// The Tracker here keeps its hits in a list, so the first hit sent at start-up must be a
		// screen view.
		assertEquals("screenview", home.mTracker.hits.get(0).get("type"));

		AutoScrollViewPager pager = (AutoScrollViewPager) home.findViewById(R.id.autoscroll);
		MyCustomPagerAdapter slides = (MyCustomPagerAdapter) pager.getAdapter();
		assertEquals(home.images.length, slides.getCount());
		// Each page must show the drawable with the same index in images.
		for (int i = 0; i < home.images.length; i++) {
			ImageView page = (ImageView) slides.instantiateItem(new FrameLayout(home), i);
			assertEquals(home.images[i], shadowOf(page.getDrawable()).getCreatedFromResId());
		}

		CirclePageIndicator indicator = (CirclePageIndicator) home.findViewById(R.id.indicator);
		// mCurrentPage is private in CirclePageIndicator, so the test reads it through reflection.
		Field indicatorPage = CirclePageIndicator.class.getDeclaredField("mCurrentPage");
		indicatorPage.setAccessible(true);
		// Advances to one second before the first scroll, which is due at INTERVAL (3000 ms), so
		// 2000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AutoScrollViewPager.INTERVAL - 1000));
		// Each step adds one INTERVAL, so step k expects page k mod n. The last step expects page
		// 0, which proves the pager wraps back to the first slide.
		for (int step = 1; step <= home.images.length; step++) {
			// Each step ends a second after a slide starts to move, time enough for it to settle.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AutoScrollViewPager.INTERVAL));
			assertEquals(step % home.images.length, pager.getCurrentItem());
			pager.computeScroll(); // Robolectric draws no frames: this stands in for the next one
			assertEquals(step % home.images.length, indicatorPage.getInt(indicator));
		}
	}

	@Test
	public void consentIsSavedAndRestoredAtTheNextStart() {
		CheckBox box = (CheckBox) startHome().findViewById(R.id.checkbox);
		// Consent starts unchecked on a fresh install.
		assertFalse(box.isChecked());
		box.performClick();
		// A click stores "checked" under isCheck in the "ischcekprivacypolicy" preferences.
		assertEquals("checked", app.getSharedPreferences("ischcekprivacypolicy", 0).getString("isCheck", null));
		CheckBox restarted = (CheckBox) startHome().findViewById(R.id.checkbox);
		assertTrue(restarted.isChecked());
		// Unchecking must persist too, so the third start shows the box unchecked.
		restarted.performClick();
		assertFalse(((CheckBox) startHome().findViewById(R.id.checkbox)).isChecked());
	}

	@Test
	public void storeButtonsOpenTheirLinks() {
		ScanAndSearchActivity home = startHome();
		// Buttons and expected links are paired by index. Each click must start a VIEW intent for
		// its link.
		int[] buttons = {R.id.btn_amazon, R.id.btn_flipkart, R.id.btn_ebay};
		String[] links = {"http://amzn.to/2DtrDdF", "https://dl.flipkart.com/dl/?affid=affiliate206",
				"https://www.ebay.in/?aff_source=hasoffers&offer_id=19"};
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			Intent started = shadowOf(home).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, started.getAction());
			assertEquals(links[i], started.getDataString());
		}
	}

	@Test
	public void privacyLinkShowsThePolicy() {
		ScanAndSearchActivity home = startHome();
		home.findViewById(R.id.imgPrivacy).performClick();
		PrivacyPolicyActivity policy = follow(home, PrivacyPolicyActivity.class);
		// PrivacyPolicyActivity sets a ScrollView as its content, and that ScrollView's only child
		// is the TextView.
		ViewGroup scroll = (ViewGroup) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(policy.getString(R.string.privacy_policy), ((TextView) scroll.getChildAt(0)).getText().toString());
	}

	@Test
	public void infoButtonShowsTheScanPageInfo() {
		ScanAndSearchActivity home = startHome();
		home.findViewById(R.id.llInfo).performClick();
		assertEquals(home.getString(R.string.scan_page_info),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void installReferrerReachesTheCampaignReceiver() {
		// The broadcast is aimed at the app's own package, so the receiver declared for it picks
		// it up.
		Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER")
				.setPackage(app.getPackageName()).putExtra("referrer", "utm_source=test");
		app.sendBroadcast(referrer);
		// Idling the main looper delivers the broadcast before the assert.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("utm_source=test", CampaignTrackingReceiver.referrer);
	}

	@Test
	public void tappingTheBackgroundHidesTheKeyboard() {
		ScanAndSearchActivity home = startHome();
		View field = home.findViewById(R.id.ed_barcode);
		field.requestFocus();
		shadowOf(home).setCurrentFocus(field); // Robolectric's getCurrentFocus reads only this
		InputMethodManager keyboard = home.getSystemService(InputMethodManager.class);
		// The keyboard is shown first, so that hiding it is an observable change.
		keyboard.showSoftInput(field, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(keyboard).isSoftInputVisible());
		// Clicking the root layout must hide the keyboard that the focused field opened.
		home.findViewById(R.id.root).performClick();
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
	}
}
