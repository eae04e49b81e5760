package com.raldalin.i8birdies.manager;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.user.Contact;
import com.selvoza.golf.common.bean.request.user.MatchContactsResponseData;

import java.util.List;

/**
 * A contact of the phone's address book with what the server matched it to (null when the server
 * knows no user at its addresses).
 */
public class ContactEntry {

    public final Contact contact;

    public MatchContactsResponseData.MatchEntry matchEntry;

    public ContactEntry(Contact contact, MatchContactsResponseData.MatchEntry matchEntry) {
        this.contact = contact;
        this.matchEntry = matchEntry;
    }

    /** Emails first, then mobiles; an empty array when the contact has neither. */
    public String[] getAddresses() {
        List<String> addresses = Lists.newArrayList();
        if (contact.getEmails() != null) {
            addresses.addAll(contact.getEmails());
        }
        if (contact.getMobiles() != null) {
            addresses.addAll(contact.getMobiles());
        }
        return addresses.toArray(new String[0]);
    }

    /** The mobiles an invitation can be texted to; an empty array when none. */
    public String[] getPhoneNumbers() {
        List<String> mobiles = contact.getMobiles();
        return mobiles == null ? new String[0] : mobiles.toArray(new String[0]);
    }
}
