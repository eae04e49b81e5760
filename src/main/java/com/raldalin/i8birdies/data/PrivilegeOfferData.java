/*
 * A serializable holder for an offer's points, summary and detail text; the private fields are set
 * once in the constructor and exposed only through getters, with no setters.
 */
package com.raldalin.i8birdies.data;

import java.io.Serializable;

public class PrivilegeOfferData implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private int points;
	private String summary;
	private String detail;
	
	public PrivilegeOfferData(int points, String summary, String detail) {
		this.points = points;
		this.summary = summary;
		this.detail = detail;
	}
	
	public int getPoints() {
		return this.points;
	}
	
	public String getSummary() {
		return this.summary;
	}
	
	public String getDetail() {
		return this.detail;
	}

}
