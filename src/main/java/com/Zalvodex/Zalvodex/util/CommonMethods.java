package com.Zalvodex.Zalvodex.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.Zalvodex.Zalvodex.network.APIResponse;
import com.Zalvodex.Zalvodex.network.ZalvodexResponseController;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Requests to the server: each is sent off the main thread, and its answer reaches the controller
 * on the main thread.
 */
public class CommonMethods {

	private ZalvodexResponseController controller;

	/**
	 * A caller that is no ZalvodexResponseController gets no answers.
	 */
	public CommonMethods(Context context, Object controller) {
		if (controller instanceof ZalvodexResponseController) {
			this.controller = (ZalvodexResponseController) controller;
		}
	}

	public String setSubscriber(String email) throws UnsupportedEncodingException {
		return Constant.SERVER_URL + "subscribe?email=" + URLEncoder.encode(email, "UTF-8");
	}

	public String request(String email, String productName, String link)
			throws UnsupportedEncodingException {
		return Constant.SERVER_URL + "report?email=" + URLEncoder.encode(email, "UTF-8")
				+ "&product=" + URLEncoder.encode(productName, "UTF-8")
				+ "&link=" + URLEncoder.encode(link, "UTF-8");
	}

	public void SetSubscribeEmail(String url) {
		sendRequest(url);
	}

	public void sendSearchRequestToAdmin(String url) {
		sendRequest(url);
	}

	/**
	 * Gets the url; the answer is null when the server could not be reached.
	 */
	public void sendRequest(final String url) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String answer = null;
				try (InputStream in = new URL(url).openStream()) {
					answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
				} catch (Exception e) {
					e.printStackTrace();
				}
				final APIResponse response = new APIResponse(answer);
				main.post(new Runnable() {
					@Override
					public void run() {
						if (controller != null) {
							controller.OnComplete(response);
						}
					}
				});
			}
		}).start();
	}
}
