package com.Zalvodex.Zalvodex.network;

/**
 * The server's answer to one request; null when no answer came.
 */
public class APIResponse {

	private String response;

	public APIResponse(String response) {
		this.response = response;
	}

	public String getResponse() {
		return response;
	}
}
