package com.raldalin.i8birdies.manager;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * The address book as the contact screens read it: MatchedContactManager's contacts, each
 * wrapped in a ContactEntry.
 */
public class ContactsManager {

    public static final ContactsManager instance = new ContactsManager();
    public static final ContactsManager INSTANCE = instance;

    /** Hears the contacts once loaded, then the end of the sync with the server. */
    public interface ContactsListener {

        void onContactsLoaded(List<ContactEntry> contacts);

        void onSyncComplete();
    }

    private ContactsManager() {
    }

    /**
     * Loads the contacts; with sync set they are matched against the server again, as
     * MatchedContactManager.syncContacts does.
     */
    public void loadContacts(final ContactsListener listener, boolean sync) {
        MatchedContactManager.instance.syncContacts(new MatchedContactManager.MatchedContactListener() {
            @Override
            public void onContactsLoaded(List<MatchedContactManager.MatchedContact> list) {
                List<ContactEntry> contacts = Lists.newArrayList();
                if (list != null) {
                    for (MatchedContactManager.MatchedContact matchedContact : list) {
                        contacts.add(new ContactEntry(matchedContact));
                    }
                }
                listener.onContactsLoaded(contacts);
            }

            @Override
            public void onSyncComplete() {
                listener.onSyncComplete();
            }
        }, sync);
    }
}
