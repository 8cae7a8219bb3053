// Stand-in for the Google Analytics hit builders: a hit is a plain map of what it was given.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	public static class ScreenViewBuilder {

		private final Map<String, String> hit = new HashMap<String, String>();

		public ScreenViewBuilder() {
			hit.put("type", "screenview");
		}

		public ScreenViewBuilder setCampaignParamsFromUrl(String url) {
			hit.put("campaignUrl", url);
			return this;
		}

		public Map<String, String> build() {
			return hit;
		}
	}
}
