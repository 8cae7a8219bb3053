package com.Zalvodex.Zalvodex.VO;

/**
 * A product found by name, or one store's offer for it; field names are the JSON keys.
 */
public class ProductDetailByName extends ProductDetail {

	private String asin;
	private String title;
	private String site;

	public String getAsin() {
		return asin;
	}

	public String getTitle() {
		return title;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}
}
