/*
 * Shows device contacts in a searchable list. When opened through start(), in mode 1, it returns
 * the tapped contact to the caller. The mode extra decides three things: the adapter flag, whether
 * taps pick a contact, and the flag passed to ContactsManager. ContactLoadCallback stores the
 * loaded list in contacts and calls onListAdapterReady with an empty filter. That method filters
 * by display name and hands the result to the adapter it is given. A login success event triggers
 * another load.
 */
package com.raldalin.i8birdies.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.raldalin.i8birdies.api.ApiRetryListener;

import com.google.common.collect.Lists;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.adapter.ContactsAdapter;
import com.raldalin.i8birdies.manager.ContactEntry;
import com.raldalin.i8birdies.manager.ContactsManager;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.TextEmptyView;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.util.List;

public class ContactFriendsActivity extends BaseActivity {

    /**
     * Mode 1 is the picking mode. The picked contact arrives at the caller for request code 2.
     */
    public static void start(BaseActivity hostActivity) {
        Intent intent = new Intent(hostActivity, ContactFriendsActivity.class);
        intent.putExtra("EXTRA_NAME_MODE", 1);
        hostActivity.startForResult(intent, 2);
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);
        // Defaults to 0 when the extra is absent.
        mode = getIntent().getIntExtra("EXTRA_NAME_MODE", 0);
        setTitle(getString(R.string.contacts_title),
                new TitleBarButton[]{TitleBarButton.ADD});
        registerEvent("EVENT_LOGIN_SUCCESS");
        ContactsAdapter localAdapter = new ContactsAdapter(this,
                mode != 1);
        localAdapter.setEmptyView(new TextEmptyView(this,
                R.string.no_results));
        final MyListView localListView = createListView(localAdapter);
        setContentView(R.layout.activity_contacts);
        MyListView listView = (MyListView) findViewById(R.id.contacts_list_view);
        // The second argument is true in every mode except 1.
        adapter = new ContactsAdapter(this, mode != 1);
        adapter.setEmptyView(new TextEmptyView(this, R.string.no_results));
        adapter.setRetryHandler(new ContactRetryHandler(this));
        listView.setAdapter(adapter);
        // Only mode 1 sets an item listener, so only then does a tap return a contact.
        if (mode == 1) {
            ContactItemClickListener listener = new ContactItemClickListener(
                    this);
            localListView.setOnItemClickListener(listener);
            listView.setOnItemClickListener(listener);
        }
        loadContacts();
    }

    final void loadContacts() {
        // Only mode 0 passes true to ContactsManager.
        ContactsManager.instance.loadContacts(new ContactLoadCallback(this),
                mode == 0);
        getLoginHelper().refresh();
    }

    @Override
    public void onListAdapterReady(String filter, BaseAdapter theAdapter,
            MyListView listView) {
        List<ContactEntry> filtered = null;
        // An empty filter shows the whole stored list. A filter with no matches leaves filtered
        // null.
        if (filter.isEmpty()) {
            filtered = contacts;
        } else if (contacts != null) {
            for (ContactEntry contact : contacts) {
                // This is a case-sensitive substring test on the display name. For example, "An"
                // matches "Dana Anders" but not "andy".
                if (contact.contact.getDisplayName().contains(filter)) {
                    if (filtered == null) {
                        filtered = Lists.newArrayList();
                    }
                    filtered.add(contact);
                }
            }
        }
        ((ContactsAdapter) theAdapter).setItems(filtered);
    }

    @Override
    protected void onEvent(String evtName, Bundle intent) {
        super.onEvent(evtName, intent);
        // Each login success runs loadContacts again, which also refreshes the login helper.
        if ("EVENT_LOGIN_SUCCESS".equals(evtName)) {
            loadContacts();
        }
    }

    private int mode;
    ContactsAdapter adapter;
    List<ContactEntry> contacts;

    /** Retrying loads the contacts again. */
    private static class ContactRetryHandler implements ApiRetryListener.RetryHandler {
        private final ContactFriendsActivity activity;

        ContactRetryHandler(ContactFriendsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void retry() {
            activity.loadContacts();
        }
    }

    /** In mode 1 a tapped contact is handed back to the opening screen. */
    private static class ContactItemClickListener implements AdapterView.OnItemClickListener {
        private final ContactFriendsActivity activity;

        ContactItemClickListener(ContactFriendsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only ContactEntry rows return a result. Other rows are ignored and the screen stays
            // open.
            Object item = parent.getItemAtPosition(position);
            if (item instanceof ContactEntry) {
                Intent data = new Intent();
                // The contact itself goes back under EXTRA_NAME_CONTACT with RESULT_OK, not the
                // whole entry.
                data.putExtra("EXTRA_NAME_CONTACT", ((ContactEntry) item).contact);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        }
    }

    /** Keeps the loaded contacts and shows them all. */
    private static class ContactLoadCallback implements ContactsManager.ContactsListener {
        private final ContactFriendsActivity activity;

        ContactLoadCallback(ContactFriendsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onContactsLoaded(List<ContactEntry> contacts) {
            activity.contacts = contacts;
            // No list view is passed, and onListAdapterReady does not use it.
            activity.onListAdapterReady("", activity.adapter, null);
        }

        @Override
        public void onSyncComplete() {
        }
    }
}
