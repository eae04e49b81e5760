package com.selvoza.golf.common.bean.domain.course;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.bean.domain.user.Gender;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;

public class Tee2 implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private Gender gender;
	
	public Tee2(String name) {
		this.name = name;
	}
	
	/**
	 * Returns a new placeholder tee named "fake" with male gender on every call.
	 */
	public static Tee2 fakeTee() {
		Tee2 fake = new Tee2("fake");
		fake.setGender(Gender.MALE);
		return fake;
	}
	
	/** 
	 * Tries to find the index of the tee with the given gender and the given name. 
	 * A tee that matches both the gender and name is preferred. If none can be found, 
	 * the first tee with the given name, from any gender, is used.
	 */
	public static int indexOf(List<Tee2> tees, Gender gender, String teeName) {
		// A null or empty list, or a null or empty name, throws IllegalArgumentException; null
		// entries in the list are skipped.
		Preconditions.checkArgument(!CollectionUtils.isEmpty(tees));
		Preconditions.checkArgument(!Strings.isNullOrEmpty(teeName));
		int ret = -1;  // a tee matching the gender replaces an earlier name-only match
		for (int i = 0; i < tees.size(); i++) {
			Tee2 tee = tees.get(i);
			if (tee != null && teeName.equals(tee.getName())
					&& (tee.getGender() == gender || ret == -1)) {
				ret = i;
			}
		}
		// -1 when no tee has the name; among several tees matching both name and gender, the last
		// one wins.
		return ret;
	}

	public Gender getGender() {
		return gender;
	}

	public String getName() {
		return name;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public void setName(String name) {
		this.name = name;
	}
}
