package com.Zalvodex.Zalvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.Zalvodex.Zalvodex.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.ProductServer;

/** Runs the app under Robolectric against the stand-in server on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected Application app;
	protected ProductServer server;

	@Before
	public void startServer() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = new ProductServer(0);
		Constant.SERVER_URL = "http://localhost:" + server.getPort() + "/";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Starts the home screen as the launcher does. */
	protected ScanAndSearchActivity startHome() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return (ScanAndSearchActivity) Robolectric.buildActivity(ScanAndSearchActivity.class, launcher).setup().get();
	}

	/** Builds the activity that the given one started last, asserting its class. */
	protected <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** Ticks consent, types the text and presses Go on a new home screen. */
	protected ScanAndSearchActivity typeAndGo(String text) {
		ScanAndSearchActivity home = startHome();
		((CheckBox) home.findViewById(R.id.checkbox)).setChecked(true);
		((EditText) home.findViewById(R.id.ed_barcode)).setText(text);
		home.findViewById(R.id.imgGo).performClick();
		return home;
	}

	/** The text of the latest toast, once the main looper has shown it. */
	protected static String latestToast() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Runs the main looper until the condition holds or five seconds pass. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}
}
