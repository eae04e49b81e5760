/*
 * Player entry built from a phone contact or a placeholder for contact search results, taking its
 * name and short name from the contact. The NO_RESULTS holder is created once at class load with
 * no contact, using the no-results string as its keyword. Every instance gets an id made from the
 * current user's id and the same fixed label, and it reports no handicap.
 */
package com.raldalin.i8birdies.data;

import com.selvoza.golf.common.bean.domain.user.Contact;
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.raldalin.i8birdies.MyApplication;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.manager.UserManager;

public class ContactPlayer extends Player {
	
	public static enum HolderType {
		NO_RESULTS,
		LABEL
	}
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Built when the class is first loaded, so the application instance and the user manager must
	 * already be available.
	 */
	public static final ContactPlayer CONTACT_PLAYER_HOLDER_NO_RESULTS = 
			new ContactPlayer(
					MyApplication.getInstance().getString(R.string.no_results_found),
					HolderType.NO_RESULTS);
	
	public Contact contact;
	public String keyword;
	/**
	 * Null for ordinary contact rows; only placeholder rows set it.
	 */
	public HolderType holderType;
	
	private LocalPlayerId id;
	
	public ContactPlayer(Contact contact, String keyword) {
		this(contact, keyword, null);
	}
	
	public ContactPlayer(String keyword, HolderType holderType) {
		this(null, keyword, holderType);
	}
	
	/**
	 * getName and getShortDisplayName read contact, so they need the contact-based constructor.
	 */
	private ContactPlayer(Contact contact, String keyword, HolderType holderType) {
		this.contact = contact;
		this.keyword = keyword;
		this.holderType = holderType;
		this.id = new LocalPlayerId(UserManager.instance.getMyUserId(), "CONTACT_PLAYER_ID");
	}
	
	@Override
	public PlayerId getId() {
		return id;
	}

	@Override
	public String getName() {
		return contact.getName();
	}
	
	@Override
	public String getShortDisplayName() {
		return contact.getDisplayName();
	}

	/** A search entry carries no handicap. */
	@Override
	public String getPreferredHandicap() {
		return null;
	}

}
