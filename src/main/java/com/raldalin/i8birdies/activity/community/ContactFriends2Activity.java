/*
 * Lists phone contacts for inviting, split into contacts matched to registered players and
 * contacts reachable only by phone number. loadContacts asks ContactsManager for the contacts.
 * Contact2LoadCallback stores them in the contacts field and calls onListAdapterReady with an
 * empty filter. onListAdapterReady narrows that shared list by name, and buildSections orders the
 * rows. The adapter then gets the filter, the registered count and the rows. When a group is
 * passed in, the adapter is told about it and the invite section uses the group marker.
 */
package com.raldalin.i8birdies.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.request.user.MatchContactsResponseData;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.selvoza.golf.common.util.DateRangeUtils;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.adapter.ContactAdapter;
import com.raldalin.i8birdies.data.ContactSectionMarkers;
import com.raldalin.i8birdies.manager.ContactEntry;
import com.raldalin.i8birdies.manager.ContactsManager;
import com.raldalin.i8birdies.manager.FriendManager;
import com.raldalin.i8birdies.api.ApiRetryListener;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.TextEmptyView;

import java.util.List;

public class ContactFriends2Activity extends BaseActivity {

    /**
     * Both starters use request code 1. startWithGroup also carries the group the invites are for.
     */
    public static void start(BaseActivity hostActivity) {
        Intent intent = new Intent(hostActivity, ContactFriends2Activity.class);
        hostActivity.startForResult(intent, 1);
    }

    public static void startWithGroup(BaseActivity hostActivity, Group group) {
        Intent intent = new Intent(hostActivity, ContactFriends2Activity.class);
        intent.putExtra("EXTRA_NAME_GROUP", group);
        hostActivity.startForResult(intent, 1);
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);
        setupTitleBar();
        // This is null when the screen was opened with start(). The group only changes the adapter
        // setup and which invite marker is used.
        group = (Group) getIntent().getSerializableExtra("EXTRA_NAME_GROUP");
        setContentView(R.layout.activity_contacts2);
        listView = (MyListView) findViewById(R.id.contact2s_list_view);
        adapter = new ContactAdapter(this);
        adapter.setEmptyView(new TextEmptyView(this, R.string.no_results));
        adapter.setRetryHandler(new Contact2RetryHandler(this));
        if (null != group) {
            adapter.setGroup(group);
        }
        listView.setAdapter(adapter);
        loadContacts();
    }

    /**
     * onCreateActivity and the retry handler both come through here, each time passing true to
     * ContactsManager and refreshing the login helper.
     */
    final void loadContacts() {
        ContactsManager.instance.loadContacts(new Contact2LoadCallback(this), true);
        getLoginHelper().refresh();
    }

    /**
     * An empty filter uses the stored list as is, which is null before the first load. Otherwise a
     * new list is created lazily, so no matches leaves filtered null, which buildSections treats
     * as empty.
     */
    @Override
    public void onListAdapterReady(String filter, BaseAdapter adapter, MyListView listView) {
        List<ContactEntry> filtered = null;
        if (filter.isEmpty()) {
            filtered = contacts;
        } else if (contacts != null) {
            for (ContactEntry entry : contacts) {
                // For a contact matched to a user id, the known player's name is preferred. An
                // unknown player or an unmatched contact falls back to the contact's own name.
                String name = null;
                MatchContactsResponseData.MatchEntry match = entry.matchEntry;
                if (match != null && match.getUserId() != null) {
                    Player player = FriendManager.instance.getPlayer(match
                            .getUserId());
                    if (player != null) {
                        name = player.getName();
                    } else {
                        name = entry.contact.getName();
                    }
                } else {
                    name = entry.contact.getName();
                }
                // The entry is kept when compare returns 0 for name and filter, or when contains
                // is given the filter with a leading space and returns true.
                if (DateRangeUtils.compare(name, filter) == 0
                        || DateRangeUtils.contains(name, " " + filter)) {
                    if (filtered == null) {
                        filtered = Lists.newArrayList();
                    }
                    filtered.add(entry);
                }
            }
        }

        this.adapter.setFilter(filter);
        ContactSections sections = buildSections(filtered);
        this.adapter.setFriendCount(sections.friendCount);
        this.adapter.setItems(sections.items);
    }

    /**
     * Entries with a user id come first, then one invite marker, then entries without a user id
     * that have at least one phone number. Entries with neither are dropped. The marker is added
     * only when that last group is non-empty. Example: 2 matched and 3 with numbers give 6 items
     * and a count of 2.
     */
    ContactSections buildSections(List<ContactEntry> contacts) {
        List<Object> items = Lists.newArrayList();
        List<ContactEntry> registered = Lists.newArrayList();
        List<ContactEntry> nonRegistered = Lists.newArrayList();
        if (!CollectionUtil.isEmpty(contacts)) {
            for (ContactEntry contact : contacts) {
                if ((contact.matchEntry == null ? null : contact.matchEntry
                        .getUserId()) != null) {
                    registered.add(contact);
                } else if (contact.getPhoneNumbers().length != 0) {
                    nonRegistered.add(contact);
                }
            }
            items.addAll(registered);
            if (!nonRegistered.isEmpty()) {
                if (null != group) {
                    items.add(ContactSectionMarkers.GROUP_INVITE);
                } else {
                    items.add(ContactSectionMarkers.INVITE);
                }
            }
            items.addAll(nonRegistered);
        }
        // A null or empty input yields no items and a count of 0.
        return new ContactSections(items, registered.size());
    }

    private MyListView listView;
    ContactAdapter adapter;
    /**
     * This is written only by Contact2LoadCallback and stays null until the first load completes.
     */
    List<ContactEntry> contacts;
    private Group group;

    /** The list rows (entries and the invite marker) and how many are registered players. */
    static class ContactSections {
        final List<Object> items;
        final int friendCount;

        ContactSections(List<Object> items, int friendCount) {
            this.items = items;
            this.friendCount = friendCount;
        }
    }

    /** Retrying loads the contacts again. */
    private static class Contact2RetryHandler implements ApiRetryListener.RetryHandler {
        private final ContactFriends2Activity activity;

        Contact2RetryHandler(ContactFriends2Activity activity) {
            this.activity = activity;
        }

        @Override
        public void retry() {
            activity.loadContacts();
        }
    }

    /** Keeps the loaded contacts and shows them all. */
    private static class Contact2LoadCallback implements ContactsManager.ContactsListener {
        private final ContactFriends2Activity activity;

        Contact2LoadCallback(ContactFriends2Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onContactsLoaded(List<ContactEntry> contacts) {
            activity.contacts = contacts;
            activity.onListAdapterReady("", activity.adapter, activity.listView);
        }

        @Override
        public void onSyncComplete() {
        }
    }
}
