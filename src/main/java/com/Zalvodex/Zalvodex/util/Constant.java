/*
 * Context-bound helpers: a network check, short toasts and a camera-feature check. It also holds a
 * static OK-only dialog and the static SERVER_URL base on which request URLs are built.
 */
package com.Zalvodex.Zalvodex.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class Constant {

	/**
	 * The product and subscription server; by default the one on this machine.
	 */
	public static String SERVER_URL = "http://localhost:8080/";

	private Context context;

	public Constant(Context context) {
		this.context = context;
	}

	public boolean getConnectivityStatus() {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// When there is no active network, getActiveNetworkInfo returns null, and that counts as
		// offline.
		return info != null && info.isConnected();
	}

	public void showMsg(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Whether the device has a rear-facing camera.
	 */
	public boolean isCameraAvailable() {
		return context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA);
	}

	public static void showDialog(Activity activity, String msg) {
		// The Ok button has no listener, so pressing it only dismisses the dialog.
		new AlertDialog.Builder(activity).setMessage(msg)
				.setPositiveButton("Ok", null).show();
	}
}
