/*
 * Lists phone contacts for inviting to a tournament, with search. loadContacts asks
 * ContactsManager for the contacts and shows the loading view. ContactsCallback stores the
 * contacts and calls onSearchChanged with empty text to fill the list, then hides the loading view
 * when the sync ends. onSearchChanged keeps contacts whose name starts with the text or has a word
 * starting with it. buildItems then orders them: contacts matched to a user first, then a section
 * marker, then unmatched contacts that have at least one address.
 */
package com.raldalin.i8birdies.activity.tournament.detail;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.request.user.MatchContactsResponseData;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.selvoza.golf.common.util.DateRangeUtils;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiRetryListener;
import com.raldalin.i8birdies.data.ContactSectionMarkers;
import com.raldalin.i8birdies.manager.ContactEntry;
import com.raldalin.i8birdies.manager.ContactsManager;
import com.raldalin.i8birdies.manager.FriendManager;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.TextEmptyView;

import java.util.List;

public class InviteFromContactsActivity extends BaseActivity {

	public static void start(BaseActivity from, Tournament tournament) {
		Intent intent = new Intent(from, InviteFromContactsActivity.class);
		intent.putExtra("TOURNAMENT", tournament);
		// Started for a result with request code 1.
		from.startForResult(intent, 1);
	}

	private MyListView listView;

	ContactsAdapter adapter;

	Tournament tournament;
	/**
	 * Null until the first load completes. Searching before that finds nothing.
	 */
	List<ContactEntry> contacts;

	@Override
	protected void initialize(Bundle savedInstanceState) {
		super.initialize(savedInstanceState);
		enableSearch();
		tournament = (Tournament) getIntent().getSerializableExtra("TOURNAMENT");
		setContentView(R.layout.activity_groups);
		listView = (MyListView) findViewById(R.id.contactsListView);
		adapter = new ContactsAdapter(this);
		adapter.setEmptyView(new TextEmptyView(this, R.string.no_search_contacts_on_i8birdies));
		adapter.setRetryHandler(new ContactsRetryHandler(this));
		adapter.setTournament(tournament);
		listView.setAdapter(adapter);
		loadContacts();
	}

	final void loadContacts() {
		ContactsManager.INSTANCE.loadContacts(new ContactsCallback(this),
			true);
		// The loading view is dismissed only by the listener's onSyncComplete.
		getLoadingView().show();
	}

	@Override
	public void onSearchChanged(String text, BaseAdapter adapter, MyListView lv) {
		List<ContactEntry> filteredList = null;
		// The text must not be null. Empty text means no filter, so the full stored list is used.
		if (text.isEmpty()) {
			filteredList = contacts;
		} else {
			if (contacts != null) {
				for (ContactEntry contact : contacts) {
					MatchContactsResponseData.MatchEntry matchEntry = contact.matchEntry;
					String contactName = null;
					// The name to search is the matched user's name when FriendManager knows that
					// user, and the contact's own name otherwise.
					if (matchEntry != null && matchEntry.getUserId() != null) {
						Player matchedPlayer = FriendManager.INSTANCE.getPlayer(matchEntry.getUserId());
						if (matchedPlayer != null) {
							contactName = matchedPlayer.getName();
						} else {
							contactName = contact.contact.getName();
						}
					} else {
						contactName = contact.contact.getName();
					}

					// A contact is kept when the text starts the name or follows a space in it,
					// i.e. starts a word. For example, "Ann Lee" with "Le" has index 4, but " Le"
					// occurs, so it is kept. With "nn" the index is 1 and " nn" is absent, so it
					// is skipped.
					if (DateRangeUtils.indexOf(contactName, text) != 0
							&& !DateRangeUtils.contains(contactName, " " + text)) {
						continue;
					}
					// The list is made only on the first hit. With no hits it stays null, which
					// buildItems treats as empty.
					if (filteredList == null) {
						filteredList = Lists.newArrayList();
					}
					filteredList.add(contact);
				}
			}
		}

		// The search text and the matched count go to the adapter before the items, so the new
		// rows are drawn with both.
		this.adapter.setSearchText(text);
		ContactsListResult result = buildItems(filteredList);
		this.adapter.setMatchedCount(result.matchedCount);
		this.adapter.setItems(result.items);
	}

	ContactsListResult buildItems(List<ContactEntry> filteredContacts) {
		List<Object> items = Lists.newArrayList();
		
		List<ContactEntry> validContacts = Lists.newArrayList();
		List<ContactEntry> invalidContacts = Lists.newArrayList();
		
		if (!CollectionUtil.isEmpty(filteredContacts)) {
			for(ContactEntry entry: filteredContacts) {
				// A contact counts as matched only when its match entry has a user id.
				boolean hasPlayer = entry.matchEntry == null ? false : entry.matchEntry.getUserId() != null;
				if (hasPlayer) {
					validContacts.add(entry);
				} else {
					// An unmatched contact with no addresses is dropped entirely. getAddresses
					// must not return null here.
					if (entry.getAddresses().length != 0) {
						invalidContacts.add(entry);
					}
				}
			}
			items.addAll(validContacts);
			if (!invalidContacts.isEmpty()) {
				// The marker separates the two groups and appears only when there are unmatched
				// contacts. For example, 2 matched and 3 unmatched give [m1, m2, marker, u1, u2,
				// u3] with matchedCount 2.
				items.add(ContactSectionMarkers.createSection(tournament));
			}
			items.addAll(invalidContacts);
		}
		// A null or empty input gives an empty item list and a matched count of 0.
		return new ContactsListResult(items, validContacts.size());
	}
	/** The items of the list and how many of them are contacts matched to a user. */
	static class ContactsListResult {
		final List<Object> items;
		final int matchedCount;

		ContactsListResult(List<Object> items, int matchedCount) {
			this.items = items;
			this.matchedCount = matchedCount;
		}
	}

	/** Loads the contacts again after a failure. */
	static class ContactsRetryHandler implements ApiRetryListener.RetryHandler {
		private final InviteFromContactsActivity activity;

		ContactsRetryHandler(InviteFromContactsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void retry() {
			activity.loadContacts();
		}
	}

	/** Keeps the loaded contacts and lists them all; the loading view goes once the sync ends. */
	static class ContactsCallback implements ContactsManager.ContactsListener {
		private final InviteFromContactsActivity activity;

		ContactsCallback(InviteFromContactsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onContactsLoaded(List<ContactEntry> contacts) {
			activity.contacts = contacts;
			// Empty text shows every loaded contact. The list view argument is null because
			// onSearchChanged uses this.adapter and never reads it.
			activity.onSearchChanged("", activity.adapter, null);
		}

		@Override
		public void onSyncComplete() {
			activity.getLoadingView().dismiss();
		}
	}
}
