package com.raldalin.i8birdies.teetime.manager;

import java.io.Serializable;

/**
 * The contact details last entered for a tee time order, kept so the next order can be prefilled.
 */
public class TeeTimeContactInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private String email;

	private String phone;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
