/*
 * Holds one address-book contact: an id, an optional name, and lists of phone numbers and emails.
 * Entries are added one at a time, with empty values dropped, or whole lists are set. equals and
 * hashCode treat a null name and an empty name as the same. Sorting and display both use
 * getDisplayName, which falls back from the name to the first email, then the first mobile.
 */
package com.selvoza.golf.common.bean.domain.user;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.SkipLog;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;

public class Contact implements Comparable<Contact>, Serializable {

	private static final long serialVersionUID = -8053867039304401343L;

	@NoPersistence
	private long id;

	@SkipLog
	private String name;

	@Index @SkipLog
	private List<String> mobiles;

	@Index @SkipLog
	private List<String> emails;

	public Contact(long id) {
		this.id = id;
	}

	/**
	 * The given lists are stored as they are, without copying, so later changes by the caller show
	 * up here.
	 */
	public Contact(long id, List<String> mobiles, List<String> emails) {
		this.id = id;
		this.mobiles = mobiles;
		this.emails = emails;
	}

	public Contact(long id, String name, List<String> mobiles, List<String> emails) {
		this.id = id;
		this.name = name;
		this.mobiles = mobiles;
		this.emails = emails;
	}

	/**
	 * Null or empty emails are ignored; the list is created on first use, so a contact with no
	 * emails may still hold a null list.
	 */
	public void addEmail(String email) {
		if (!Strings.isNullOrEmpty(email)) {
			if (this.emails == null) {
				this.emails = Lists.newArrayList();
			}
			this.emails.add(email);
		}
	}

	public void addMobile(String mobile) {
		if (!Strings.isNullOrEmpty(mobile)) {
			if (this.mobiles == null) {
				this.mobiles = Lists.newArrayList();
			}
			this.mobiles.add(mobile);
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null || !getClass().equals(obj.getClass())) {
			return false;
		}
		Contact that = (Contact) obj;
		// A null name and an empty name count as equal; the lists are compared through
		// CollectionUtils.equalsNullSafe.
		if (this.id != that.id
				|| !(Strings.isNullOrEmpty(this.name) ? Strings.isNullOrEmpty(that.name) : this.name.equals(that.name))
				|| !CollectionUtils.equalsNullSafe(this.mobiles, that.mobiles)
				|| !CollectionUtils.equalsNullSafe(this.emails, that.emails)) {
			return false;
		}
		return true;
	}

	/**
	 * Order of precedence: name, first email, first mobile, then the literal "Unknown" when all
	 * three are missing or empty.
	 */
	public String getDisplayName() {
		if (!Strings.isNullOrEmpty(this.name)) {
			return this.name;
		} else if (!CollectionUtils.isEmptyCollection(this.emails)) {
			return this.emails.get(0);
		} else if (!CollectionUtils.isEmptyCollection(this.mobiles)) {
			return this.mobiles.get(0);
		} else {
			return "Unknown";
		}
	}

	public List<String> getEmails() {
		return emails;
	}

	public long getId() {
		return id;
	}

	public List<String> getMobiles() {
		return mobiles;
	}

	public String getName() {
		return name;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into an int by XOR with its upper half (id 5 gives 5), then adds the
		// name hash, using 0 for null or empty to match equals, and the hashes of both lists.
		return ((int) (this.id ^ (this.id >>> 32)))
				+ (Strings.isNullOrEmpty(this.name) ? 0 : this.name.hashCode())
				+ CollectionUtils.hashCodeOf(this.emails)
				+ CollectionUtils.hashCodeOf(this.mobiles);
	}

	/**
	 * Return a hashcode suitable for incremental change
	 */
	@Client
	public int hashCodeForIncremental() {
		// Leaves out id and name, so only changes to emails or mobiles alter this value.
		return CollectionUtils.hashCodeOf(this.emails) + CollectionUtils.hashCodeOf(this.mobiles);
	}
	
	public void setEmails(List<String> emails) {
		this.emails = emails;
	}

	public void setMobiles(List<String> mobiles) {
		this.mobiles = mobiles;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int compareTo(Contact that) {
		// Ordering uses only the lower-cased display name, so two contacts that equals tells apart
		// can still compare as 0.
		return this.getDisplayName().toLowerCase().compareTo(that.getDisplayName().toLowerCase());
	}
	

}
