/*
 * Gender values, each exposing a single-letter alternate name through WithAlternateNames: "U", "M"
 * or "F".
 */
package com.selvoza.golf.common.bean.domain.user;

import com.selvoza.golf.common.bean.domain.WithAlternateNames;

public enum Gender implements WithAlternateNames {
	UNKNOWN("U"), MALE("M"), FEMALE("F");

	private String[] alternateNames;

	Gender(String... alternateNames) {
		this.alternateNames = alternateNames;
	}
	
	@Override
	public String[] getAlternateNames() {
		return alternateNames;
	}
}
