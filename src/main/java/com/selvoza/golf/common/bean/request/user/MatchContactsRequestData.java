/*
 * Builds a contact-matching request through two factories that differ only in the fullSync flag:
 * ofFullSync sets it true for a whole address book, and ofIncrementalSync sets it false for the
 * changed contacts only. The constructor rejects a null list, and the list is kept as passed, not
 * copied. An empty list passes both the constructor and validate.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.bean.domain.user.Contact;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;

/**
 * Matches address-book contacts against registered users. A full sync sends the whole address
 * book; an incremental sync sends only the contacts changed since the last match.
 */
@Encryption(Encryption.Type.AES_USER)
public class MatchContactsRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    public static MatchContactsRequestData ofFullSync(List<Contact> contacts) {
        return new MatchContactsRequestData(contacts, true);
    }

    public static MatchContactsRequestData ofIncrementalSync(List<Contact> changedContacts) {
        return new MatchContactsRequestData(changedContacts, false);
    }

    private List<Contact> contacts;

    private boolean fullSync;

    /**
     * Private, so callers must go through one of the two factories, and the flag always matches
     * the factory they chose.
     */
    private MatchContactsRequestData(List<Contact> contacts, boolean fullSync) {
        Preconditions.checkNotNull(contacts);
        this.contacts = contacts;
        this.fullSync = fullSync;
    }

    public List<Contact> getContacts() {
        return contacts;
    }

    public boolean isFullSync() {
        return fullSync;
    }

    @Override
    public void validate() {
        Validator.checkNotNull("contacts", contacts);
    }

}
