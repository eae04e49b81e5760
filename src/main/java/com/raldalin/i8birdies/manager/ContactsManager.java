package com.raldalin.i8birdies.manager;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * The phone's contacts with their server matches, as ContactEntry; loading and syncing are
 * MatchedContactManager's.
 */
public class ContactsManager {

    public static final ContactsManager instance = new ContactsManager();
    public static final ContactsManager INSTANCE = instance;

    /** Hears the loaded contacts (cached matches first, then again after a sync) and the sync's end. */
    public interface ContactsListener {

        void onContactsLoaded(List<ContactEntry> contacts);

        void onSyncComplete();
    }

    private ContactsManager() {
    }

    /**
     * Loads the contacts; with sync the server matches them again. A null list (no contacts
     * permission, nothing loaded) reaches the listener as null.
     */
    public void loadContacts(final ContactsListener listener, boolean sync) {
        MatchedContactManager.instance.syncContacts(new MatchedContactManager.MatchedContactListener() {
            @Override
            public void onContactsLoaded(List<MatchedContactManager.MatchedContact> list) {
                List<ContactEntry> contacts = null;
                if (list != null) {
                    contacts = Lists.newArrayListWithCapacity(list.size());
                    for (MatchedContactManager.MatchedContact matched : list) {
                        contacts.add(new ContactEntry(matched.contact, matched.entry));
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
