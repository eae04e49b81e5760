package com.raldalin.i8birdies.manager;

import com.selvoza.golf.common.bean.domain.user.Contact;
import com.selvoza.golf.common.bean.request.user.MatchContactsResponseData;

import java.util.List;

/**
 * An address-book contact with its match on the server; matchEntry is null, or has no user id,
 * for a contact that is not a registered player.
 */
public class ContactEntry {

    public final Contact contact;

    public final MatchContactsResponseData.MatchEntry matchEntry;

    private final MatchedContactManager.MatchedContact matchedContact;

    public ContactEntry(MatchedContactManager.MatchedContact matchedContact) {
        this.matchedContact = matchedContact;
        this.contact = matchedContact.contact;
        this.matchEntry = matchedContact.entry;
    }

    /** The contact's mobile numbers; an empty array when there are none. */
    public String[] getPhoneNumbers() {
        List<String> mobiles = contact.getMobiles();
        return mobiles == null ? new String[0] : mobiles.toArray(new String[0]);
    }

    /** The emails, then the mobile numbers, an invitation can be sent to. */
    public String[] getAddresses() {
        return matchedContact.getContactAddresses();
    }
}
