package com.Zalvodex.Zalvodex;

import android.app.Application;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Holds the app-wide preferences read by the home screen and sets up the image loader that the
 * adapters use.
 */
public class MyApplication extends Application {
	public static SharedPreferences prefs;
	public static SharedPreferences.Editor editor;

	@Override
	public void onCreate() {
		super.onCreate();
		prefs = getSharedPreferences("Zalvodex", MODE_PRIVATE);
		editor = prefs.edit();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
