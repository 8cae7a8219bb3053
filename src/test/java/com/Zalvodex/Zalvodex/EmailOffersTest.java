/*
 * Tests the e-mail subscription prompt that the home screen shows, with two accounts of type
 * com.google registered before each test. Online, OK subscribes the first account on the test
 * server, sets OverviewActivity.marketAssociatedEmailId, and the prompt does not return at the
 * next start. Offline, OK shows the internet error toast, and Cancel sends nothing.
 */
package com.Zalvodex.Zalvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class EmailOffersTest extends AppTestBase {

	@Before
	public void addAccounts() {
		shadowOf(AccountManager.get(app)).addAccount(new Account("first@gmail.com", "com.google"));
		shadowOf(AccountManager.get(app)).addAccount(new Account("second@gmail.com", "com.google"));
	}

	private void pressOnThePrompt(int button) {
		startHome();
		// The latest alert dialog is taken to be the prompt shown at start-up.
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		prompt.getButton(button).performClick();
	}

	@Test
	public void okSubscribesTheFirstGoogleAccountAndThePromptNeverComesBack() throws Exception {
		pressOnThePrompt(DialogInterface.BUTTON_POSITIVE);
		// The subscription is sent on a background thread, so the test polls until the server
		// records it.
		waitFor(() -> !server.subscribers.isEmpty());
		assertEquals(Arrays.asList("first@gmail.com"), server.subscribers);
		assertEquals("first@gmail.com", OverviewActivity.marketAssociatedEmailId);

		// Shown dialogs are counted before the restart; an equal count afterwards proves no new
		// prompt appeared.
		int shown = ShadowDialog.getShownDialogs().size();
		startHome();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void offlineOkShowsTheMessageAndCancelSendsNothing() throws Exception {
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		pressOnThePrompt(DialogInterface.BUTTON_POSITIVE);
		assertEquals(app.getString(R.string.internet_error_message), latestToast());

		// The preferences are cleared so that the next start shows the prompt again, which
		// pressOnThePrompt asserts.
		MyApplication.prefs.edit().clear().commit();
		ShadowToast.reset();
		pressOnThePrompt(DialogInterface.BUTTON_NEGATIVE);
		// Any background request gets time to land before the checks that no toast and no
		// subscriber appeared.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(latestToast());
		assertTrue(server.subscribers.isEmpty());
	}
}
