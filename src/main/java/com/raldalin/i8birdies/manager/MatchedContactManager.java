/*
 * Finds which contacts in the device address book match users on the server and hands the result
 * to listeners. Calling syncContactsAsync adds the caller's listener. Unless a sync is already
 * running, it also starts a background thread that reads the contacts provider and, when matching
 * is asked for, either reuses a shared-preferences cache of earlier matches or sends a full or
 * incremental match request. It then saves the result and notifies every waiting listener on the
 * main thread. The listener set and the syncing flag are shared state guarded by the manager's
 * monitor, so a caller that joins during a sync gets that sync's result.
 */
package com.raldalin.i8birdies.manager;

import android.Manifest;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;

import app.resources.ResourceIds4;
import app.resources.ServerConfig;
import app.util.ClickCallback;
import app.util.ThreadUtils;
import app.util2.CollectionUtils;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.api.exceptions.NetworkException;
import com.selvoza.framework.util.JkLog;
import com.selvoza.framework.util.SharedPreferencesManager;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.user.Contact;
import com.selvoza.golf.common.bean.domain.user.FriendInvitationStatus;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.user.MatchContactsRequestData;
import com.selvoza.golf.common.bean.request.user.MatchContactsResponseData;
import com.raldalin.i8birdies.MyApplication;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.util.permission.PermissionUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MatchedContactManager {

    /**
     * Pairs a device contact with its match entry; the entry is null when the contact has no
     * entry, when matching was not requested, or when entries were omitted.
     */
    public static class MatchedContact {

        public final Contact contact;

        public MatchContactsResponseData.MatchEntry entry;

        public MatchedContact(Contact contact, MatchContactsResponseData.MatchEntry entry) {
            this.contact = contact;
            this.entry = entry;
        }

        /**
         * Emails come first, then mobiles; a null list adds nothing, so a contact with neither
         * gives an empty array.
         */
        public String[] getContactAddresses() {
          List<String> addresses = Lists.newArrayList();
          if (contact.getEmails() != null) {
            addresses.addAll(contact.getEmails());
          }

          if (contact.getMobiles() != null) {
            addresses.addAll(contact.getMobiles());
          }

          String[] addressArray = new String[addresses.size()];
          addresses.toArray(addressArray);
          return addressArray;
        }

        /** The contact's mobiles; an empty array when there are none. */
        public String[] getPhoneNumbers() {
          List<String> mobiles = contact.getMobiles();
          return mobiles == null ? new String[0] : mobiles.toArray(new String[mobiles.size()]);
        }

    }

    /** The outcome of loadMatchedContacts: the matched contacts, or that matching failed. */
    public interface Callback {

        void onSuccess(List<MatchedContact> matchedContacts);

        void onFailure();
    }

    /**
     * Gets one of two outcomes on the main thread: onContactsLoaded, whose list is null when the
     * device has no contacts, or onSyncComplete when the match request failed and no cached
     * entries existed. Each listener is notified once and then dropped.
     */
    public static interface MatchedContactListener {

        void onContactsLoaded(List<MatchedContact> list);

        void onSyncComplete();
    }


    public static final MatchedContactManager instance = new MatchedContactManager();
    public static final MatchedContactManager INSTANCE = instance;

    /**
     * Keeps the last contact list and a map from contact id to match entry, both stored as JSON in
     * the matchedCache group, so a later sync can send only changed contacts. Every method that
     * reads or writes these preferences is synchronized on the cache.
     */
    private static class MatchedContactCache {

        /**
         * Written only by save during a full sync, so incremental syncs do not push back the
         * 30-day expiry.
         */
        private static final SharedPreferencesManager.PrefKey cacheTimePref = SharedPreferencesManager.PrefKey.ofLong("matchedCache", "cacheTime");

        private static final SharedPreferencesManager.PrefKey contactsPref = SharedPreferencesManager.PrefKey.of("matchedCache", "contacts", String.class,
                true, true);

        private static final SharedPreferencesManager.PrefKey matchedPref = SharedPreferencesManager.PrefKey.of("matchedCache", "matched", String.class,
                true, true);

        /**
         * Starts with every device contact, and each cached contact then removes the first
         * remaining one with the same mobiles and emails. Ids and names are not compared. Example:
         * cached [A{m1}, B{e1}] and device [A{m1}, B{e1,e2}, C{m2}] leave [B, C]. A contact
         * deleted from the device adds nothing.
         */
        private void mergeChanged(List<Contact> oldList, List<Contact> newList, List<Contact> changedList) {
            changedList.addAll(newList);
            for (Contact contact : oldList) {
                for (int i = 0; i < changedList.size(); i++) {
                    if (!contactChanged(contact, changedList.get(i))) {
                        changedList.remove(i);
                        break;
                    }
                }
            }
        }

        private boolean contactChanged(Contact oldContact, Contact newContact) {
            return !CollectionUtils.sameElements(oldContact.getMobiles(), newContact.getMobiles())
                    || !CollectionUtils.sameElements(oldContact.getEmails(), newContact.getEmails());
        }

        /**
         * Overwrites stored entries by id and writes the map back, skipping null elements. When
         * nothing is stored yet it does nothing, so it can patch a cache but not create one.
         */
        private synchronized void updateEntries(MatchContactsResponseData.MatchEntry... entries) {
            if (entries == null || entries.length == 0) {
                return;
            }

            SharedPreferencesManager prefManager = SharedPreferencesManager.INSTANCE;
            String json = prefManager.getString3(matchedPref);
            if (TextUtils.isEmpty(json)) {
                return;
            }

            Gson gson = new Gson();
            Type type = new TypeToken<Map<Long, MatchContactsResponseData.MatchEntry>>() {
            }.getType();
            Map<Long, MatchContactsResponseData.MatchEntry> oldMap = gson.fromJson(json, type);
            if (oldMap == null) {
                return;
            }

            for (MatchContactsResponseData.MatchEntry entry : entries) {
                if (entry != null) {
                    oldMap.put(entry.getId(), entry);
                }
            }

            prefManager.put(matchedPref, gson.toJson(oldMap));
        }

        /**
         * The preference is rewritten only when at least one stored entry belongs to one of the
         * given users.
         */
        private synchronized void updateInvitationStatus(FriendInvitationStatus invitationStatus, UserId... userIds) {
            if (CollectionUtils.isEmptyArray(userIds)) {
                return;
            }

            SharedPreferencesManager prefManager = SharedPreferencesManager.INSTANCE;
            String json = prefManager.getString3(matchedPref);
            if (TextUtils.isEmpty(json)) {
                return;
            }

            Gson gson = new Gson();
            Type type = new TypeToken<Map<Long, MatchContactsResponseData.MatchEntry>>() {
            }.getType();
            Map<Long, MatchContactsResponseData.MatchEntry> oldMap = gson.fromJson(json, type);
            if (oldMap == null || oldMap.isEmpty()) {
                return;
            }

            boolean found = false;
            List<UserId> userIdList = Lists.newArrayList(userIds);

            for (MatchContactsResponseData.MatchEntry entry : oldMap.values()) {
                if (userIdList.contains(entry.getUserId())) {
                    entry.setFriendInvitationStatus(invitationStatus);
                    found = true;
                }
            }

            if (found) {
                prefManager.put(matchedPref, gson.toJson(oldMap));
            }
        }

        /**
         * An empty contact list stores nothing, so the previous cache stays.
         */
        public synchronized void save(List<Contact> contacts, Map<Long, MatchContactsResponseData.MatchEntry> matchedMap, boolean fullSync) {
            if (CollectionUtils.isEmptyCollection(contacts)) {
                return;
            }

            Gson gson = new Gson();
            if (fullSync) {
                SharedPreferencesManager.INSTANCE.put(cacheTimePref, System.currentTimeMillis());
            }
            SharedPreferencesManager prefManager = SharedPreferencesManager.INSTANCE;
            prefManager.put(contactsPref, gson.toJson(contacts));
            prefManager.put(matchedPref, gson.toJson(matchedMap));
        }

        /**
         * Returns null to ask for a full sync: when the last full sync is over 30 days old, when
         * no contact list is stored, or when too many contacts changed. In every case that reaches
         * the merge, it first fills changedContacts with the device contacts that differ from the
         * cached list.
         */
        public synchronized Map<Long, MatchContactsResponseData.MatchEntry> loadCachedMatches(
                List<Contact> deviceContacts, List<Contact> changedContacts) {
            SharedPreferencesManager prefManager = SharedPreferencesManager.INSTANCE;
            // A stored time of 0 or less skips the expiry check. The 30-day limit is 2,592,000,000
            // ms, beyond the int range, hence the long literals.
            long lastTime = prefManager.getLong2(cacheTimePref);
            // the cache expires 30 days after the last full sync
            if (lastTime > 0 && System.currentTimeMillis() - lastTime > 30L * 86400L * 1000L) {
                return null;
            }

            Gson gson = new Gson();
            String json = prefManager.getString3(contactsPref);
            if (TextUtils.isEmpty(json)) {
                return null;
            }

            Type type = new TypeToken<List<Contact>>() {
            }.getType();
            List<Contact> cachedContacts = gson.fromJson(json, type);
            if (CollectionUtils.isEmptyCollection(cachedContacts)) {
                return null;
            }

            // Threshold example: with 200 cached contacts, 50 changed still allow an incremental
            // sync, but 51 force a full one (51 > 200/4 = 50).
            mergeChanged(cachedContacts, deviceContacts, changedContacts);
            // too many changed contacts: a full sync is needed
            if ((float) changedContacts.size() > (float) cachedContacts.size() / 4f) {
                return null;
            }

            // Contacts are cached but entries are not. An empty map rather than null keeps the
            // caller on the incremental path.
            json = prefManager.getString3(matchedPref);
            if (TextUtils.isEmpty(json)) {
                return new HashMap<>();
            }

            type = new TypeToken<Map<Long, MatchContactsResponseData.MatchEntry>>() {
            }.getType();
            Map<Long, MatchContactsResponseData.MatchEntry> matchedMap = gson.fromJson(json, type);
            if (matchedMap == null) {
                return new HashMap<>();
            }

            return matchedMap;
        }

    }


    /**
     * Listeners waiting for the running sync; all of them are notified and removed together.
     */
    private final Set<MatchedContactListener> listeners;

    private final MatchedContactCache cache;

    /**
     * Read and written only under the manager's monitor, from the start of a sync until
     * notifyListeners runs.
     */
    private boolean syncing;

    private MatchedContactManager() {
        this.listeners = Sets.newHashSet();
        this.cache = new MatchedContactCache();
    }

    /**
     * Looks up each contact's entry by contact id and returns null when there are no contacts.
     * With an empty map or includeMatched true, every contact gets a null entry. A contact whose
     * entry carries the signed-in user's id is left out; with no signed-in user, none is.
     */
    private List<MatchedContact> toMatchedContacts(List<Contact> deviceContacts, Map<Long, MatchContactsResponseData.MatchEntry> matchedEntries,
            boolean includeMatched) {
        boolean emptyEntries = CollectionUtils.isEmptyMap(matchedEntries);

        if (CollectionUtils.isEmptyCollection(deviceContacts)) {
            return null;
        }
        List<MatchedContact> list = Lists.newArrayList();
        BaseId userId = UserManager.instance.getUserId();
        MatchContactsResponseData.MatchEntry entry;
        for (Contact contact : deviceContacts) {
            if (!emptyEntries && !includeMatched) {
                entry = matchedEntries.get(contact.getId());
            } else {
                entry = null;
            }
            // skip the contact that matches the current user
            if (entry == null || userId == null || !userId.equals(entry.getUserId())) {
                list.add(new MatchedContact(contact, entry));
            }
        }

        return list;
    }

    /**
     * Keyed by entry.getId() so that toMatchedContacts finds entries by Contact.getId(); a later
     * entry with the same id replaces an earlier one.
     */
    private Map<Long, MatchContactsResponseData.MatchEntry> indexByContactId(List<MatchContactsResponseData.MatchEntry> entries) {
        Map<Long, MatchContactsResponseData.MatchEntry> map = Maps.newHashMap();
        for (MatchContactsResponseData.MatchEntry entry : entries) {
            map.put(entry.getId(), entry);
        }
        return map;
    }

    /**
     * Clearing the set and resetting syncing inside the same monitor as the loop means a
     * concurrent syncContactsAsync either adds its listener before the loop, and is notified, or
     * after, and starts a new sync.
     */
    private void notifyListeners(ClickCallback<MatchedContactListener> callback) {
        synchronized (this) {
            for (final MatchedContactListener listener : listeners) {
                ThreadUtils.runOnMainThread(() -> callback.accept(listener));
            }
            listeners.clear();
            syncing = false;
        }
    }

    private void notifyFinished() {
        notifyListeners(MatchedContactListener::onSyncComplete);
    }

    private void dispatchContacts(List<Contact> deviceContacts) {
        dispatchMatchedContacts(deviceContacts, null, false);
    }

    private void dispatchMatchedContacts(List<Contact> deviceContacts, Map<Long, MatchContactsResponseData.MatchEntry> matchedEntries,
            boolean includeMatched) {
        final List<MatchedContact> list = toMatchedContacts(deviceContacts, matchedEntries, includeMatched);
        notifyListeners(callback -> callback.onContactsLoaded(list));
    }

    /**
     * Three passes keyed by contact id: numbers, then emails, then display names. A contact with
     * an empty display name is dropped even if it has addresses, while a named contact with no
     * address is kept. Without READ_CONTACTS permission an empty list comes back, which the sync
     * treats like an empty address book.
     */
    private List<Contact> loadDeviceContacts() {
        if (!PermissionUtils.isPermissionGranted(AppUtil.appContext, Manifest.permission.READ_CONTACTS)) {
            return new ArrayList<>();
        }

        long startTime = System.currentTimeMillis();

        MyApplication application = MyApplication.getInstance();
        ContentResolver contentResolver = application.getContentResolver();
        Map<Long, Contact> contactMap = Maps.newHashMap();

        String[] phoneColumns = {ContactsContract.Data.CONTACT_ID, Phone.NUMBER};
        Cursor phoneCursor = contentResolver.query(Phone.CONTENT_URI, phoneColumns, null, null, null);
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                long contactId = phoneCursor.getLong(0);
                String mobile = phoneCursor.getString(1);
                if (Strings.isNullOrEmpty(mobile)) {
                    continue;
                }

                Contact contact = contactMap.get(contactId);
                if (contact == null) {
                    contact = new Contact(contactId);
                    contactMap.put(contactId, contact);
                }
                contact.addMobile(mobile);
            }
            phoneCursor.close();
        }

        String[] emailColumns = {ContactsContract.Data.CONTACT_ID, Email.DATA};
        Cursor emailCursor = contentResolver.query(Email.CONTENT_URI, emailColumns, null, null, null);
        if (emailCursor != null) {
            while (emailCursor.moveToNext()) {
                long contactId = emailCursor.getLong(0);
                String email = emailCursor.getString(1);
                if (Strings.isNullOrEmpty(email)) {
                    continue;
                }

                Contact contact = contactMap.get(contactId);
                if (contact == null) {
                    contact = new Contact(contactId);
                    contactMap.put(contactId, contact);
                }
                contact.addEmail(email);
            }
            emailCursor.close();
        }

        String[] nameColumns = new String[]{ContactsContract.Contacts._ID, Contacts.DISPLAY_NAME};
        Cursor nameCursor = contentResolver.query(Contacts.CONTENT_URI, nameColumns, null, null, null);
        if (nameCursor != null) {
            while (nameCursor.moveToNext()) {
                long contactId = nameCursor.getLong(0);
                String displayName = nameCursor.getString(1);
                Contact contact = contactMap.get(contactId);
                if (Strings.isNullOrEmpty(displayName)) {
                    if (contact != null) {
                        contactMap.remove(contactId);
                    }
                } else {
                    if (contact == null) {
                        contact = new Contact(contactId);
                        contactMap.put(contactId, contact);
                    }
                    contact.setName(displayName);
                }
            }
            nameCursor.close();
        }

        long endTime = System.currentTimeMillis();
        JkLog.logInfo("MatchedContactManager", "load " + contactMap.size() + " contacts cost:" + (endTime - startTime));

        return Lists.newArrayList(contactMap.values());
    }

    /**
     * As syncContacts: a sync ends either with the contacts (onSuccess) or, when matching failed
     * with nothing cached, with onFailure.
     */
    public void loadMatchedContacts(final Callback callback, boolean sync) {
        syncContacts(new MatchedContactListener() {
            @Override
            public void onContactsLoaded(List<MatchedContact> list) {
                callback.onSuccess(list);
            }

            @Override
            public void onSyncComplete() {
                callback.onFailure();
            }
        }, sync);
    }

    public synchronized void syncContacts(MatchedContactListener listener, boolean sync) {
        syncContactsAsync(listener, sync, false);
    }

    /**
     * With sync false the thread only reads the contacts. When omitMatchedEntries is true,
     * listeners get null entries, though the request and the cache update still happen.
     */
    public synchronized void syncContactsAsync(MatchedContactListener listener, boolean sync, boolean omitMatchedEntries) {
        this.listeners.add(listener);
        // A sync is already running; it will notify this listener as well.
        if (this.syncing) {
            return;
        }

        this.syncing = true;
        new Thread(() -> {
            List<Contact> contacts = loadDeviceContacts();
            // The map order from loadDeviceContacts is arbitrary, so sorting by Contact's natural
            // order gives listeners and the cache a stable order.
            Collections.sort(contacts);

            if (!sync) {
                dispatchContacts(contacts);
                return;
            }

            if (CollectionUtils.isEmptyCollection(contacts)) {
                dispatchMatchedContacts(contacts, null, omitMatchedEntries);
                return;
            }

            long startTime = System.currentTimeMillis();

            List<Contact> changedContacts = new ArrayList<>();
            Map<Long, MatchContactsResponseData.MatchEntry> matchedEntries = null;
            // the local cache is only used for larger address books
            int localEntryCount = ServerConfig.isDebugBuild ? 20 : 200;
            // Release builds need 200 contacts before the cache is consulted, so 199 always go out
            // as a full sync; debug builds lower the bar to 20.
            if (contacts.size() >= localEntryCount) {
                matchedEntries = cache.loadCachedMatches(contacts, changedContacts);
            }

            if (matchedEntries != null) {
                if (changedContacts.isEmpty()) {
                  dispatchMatchedContacts(contacts, matchedEntries, omitMatchedEntries);
                  return;
                }
            }

            // A usable cache with no changes returned above, so an empty changed list here means a
            // null cache; only a non-null cache with changes sends just the changed contacts.
            boolean fullSync = CollectionUtils.isEmptyCollection(changedContacts) || matchedEntries == null;
            MatchContactsRequestData requestData = fullSync ? MatchContactsRequestData.ofFullSync(contacts)
                    : MatchContactsRequestData.ofIncrementalSync(changedContacts);
            ApiResponse response = ApiRequestClient.send(CommonApiRequestUtil.createRequest(requestData));

            JkLog.logInfo("MatchedContactManager", "request match cost:" + (System.currentTimeMillis() - startTime));

            // Only a NetworkException shows a toast. Any failure then falls back to the cached
            // entries if there are some, and otherwise ends in onSyncComplete.
            if (response.hasError()) {
                if (response.getException() instanceof NetworkException) {
                    ThreadUtils.runOnMainThread(() -> ToastUtil.showToastResource(ResourceIds4.networkError));
                }

                Map<Long, MatchContactsResponseData.MatchEntry> finalMatchedEntries = matchedEntries;
                if (CollectionUtils.isEmptyMap(finalMatchedEntries)) {
                    notifyFinished();
                } else {
                    dispatchMatchedContacts(contacts, finalMatchedEntries, omitMatchedEntries);
                }
                return;
            }

            Map<Long, MatchContactsResponseData.MatchEntry> entries = indexByContactId(
                    ((MatchContactsResponseData) response.getApiResponseData()).getMatchEntries());
            // An incremental reply carries only the changed contacts' entries, so it is merged
            // over the cache. Example: cached {1:a, 2:b} plus reply {2:b2, 3:c} gives {1:a, 2:b2,
            // 3:c}.
            if (CollectionUtils.isEmptyMap(matchedEntries)) {
                matchedEntries = entries;
            } else if (!CollectionUtils.isEmptyMap(entries)) {
                matchedEntries.putAll(entries);
            }

            // Saved before dispatch so the next sync compares against this contact list.
            cache.save(contacts, matchedEntries, fullSync);

            dispatchMatchedContacts(contacts, matchedEntries, omitMatchedEntries);

        }).start();
    }

    /**
     * Changes only the stored cache; lists already handed to listeners stay as they were.
     */
    public void updateCachedEntries(MatchContactsResponseData.MatchEntry... entries) {
        this.cache.updateEntries(entries);
    }

    public void updateInvitationStatus(FriendInvitationStatus invitationStatus, UserId... userIds) {
        this.cache.updateInvitationStatus(invitationStatus, userIds);
    }

}
