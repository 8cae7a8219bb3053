// Stand-in for the scanner screen of ZXing's app, which no served package holds. There is no camera
// here, so it returns no scan; a real scan answers with SCAN_RESULT and SCAN_RESULT_FORMAT.
package com.google.zxing.client.android;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
