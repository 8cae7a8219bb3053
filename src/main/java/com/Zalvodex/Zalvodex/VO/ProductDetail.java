/*
 * Carries one store offer for a product: its image address, price and referral link, all as
 * strings. OverViewAdapter shows these in a row and opens the link on tap.
 */
package com.Zalvodex.Zalvodex.VO;

public class ProductDetail {

	private String image;
	private String price;
	private String refferal_link;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRefferal_link() {
		return refferal_link;
	}

	public void setRefferal_link(String refferal_link) {
		this.refferal_link = refferal_link;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
