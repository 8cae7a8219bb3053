/*
 * Holds one page of product search results: page and result totals, a status and a message, all
 * kept as strings, plus a list of ProductDetailByName entries. Each field has a plain getter and
 * setter with no checks.
 */
package com.Zalvodex.Zalvodex.VO;

import java.util.ArrayList;

public class GsonParseProduct {
	private String TotalPages;
	private String TotalResults;
	private String status;
	private String msg;
	/**
	 * This has no initializer, so it stays null until setProducts is called.
	 */
	private ArrayList<ProductDetailByName> products;
	
	public String getMsg() {
		return msg;
	}

	public ArrayList<ProductDetailByName> getProducts() {
		return products;
	}

	public String getStatus() {
		return status;
	}

	public String getTotalPages() {
		return TotalPages;
	}

	public String getTotalResults() {
		return TotalResults;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setProducts(ArrayList<ProductDetailByName> products) {
		this.products = products;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTotalPages(String totalPages) {
		TotalPages = totalPages;
	}

	public void setTotalResults(String totalResults) {
		TotalResults = totalResults;
	}
	
}
