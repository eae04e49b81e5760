/*
 * Shows the phone's contacts matched against app users so they can be invited, either as friends
 * or to a group passed in through EXTRA_NAME_GROUP. Creation reads the group and wires up the list
 * adapter. If READ_CONTACTS is granted it loads the matched contacts; otherwise it shows a
 * permission dialog, and a grant triggers the same load. A successful load keeps the raw matches
 * in matchedContacts and passes them through buildSections into the adapter. Search input goes to
 * filter, which narrows matchedContacts by name and rebuilds the sections the same way.
 */
package com.raldalin.i8birdies.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import ui.GirValueItem;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiErrorHandler;
import com.raldalin.i8birdies.manager.MatchedContactManager;
import com.raldalin.i8birdies.manager.MatchedContactManager.MatchedContact;
import com.raldalin.i8birdies.manager.ManagerRegistry;
import com.selvoza.framework.ViewIds;
import com.selvoza.framework.LayoutIds;
import app.permission.PermissionRequestDialog;
import com.raldalin.i8birdies.util.permission.PermissionUtils;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.EmptyListView;
import com.selvoza.framework.StringIds;

import contactlist.SectionHeader;

import java.util.List;

import kotlin.Unit;

import app.util2.StringUtils;
import com.raldalin.i8birdies.util.CollectionUtil;

public class ContactFriendsActivity extends BaseActivity {

	private Group group;
	private GirValueItem contactsAdapter;
	private MyListView listView;
	private List<MatchedContactManager.MatchedContact> matchedContacts;

	/**
	 * Callback for the permission dialog: contacts are loaded only when permission was granted. It
	 * returns null as the Kotlin Unit result of the lambda.
	 */
	private Unit onContactsPermissionResult(Boolean granted) {
		if (granted) {
			reloadContacts();
		}
		return null;
	}

	private void loadContacts() {
		MatchedContactManager.INSTANCE.loadMatchedContacts(new MatchedContactManager.Callback() {

			@Override
			public void onSuccess(List<MatchedContact> matchedContacts) {
				// filtering will depend on matchedContacts.
				ContactFriendsActivity.this.matchedContacts = matchedContacts;
				Sections sections = buildSections(matchedContacts);
				// The adapter gets the sectioned list, while the unsectioned matches stay in
				// matchedContacts for filter to work from.
				contactsAdapter.setList(sections.items);
				contactsAdapter.showLoaded();
				getProgressDialog().dismiss();
			}

			@Override
			public void onFailure() {
				getProgressDialog().dismiss();
				// On failure the adapter shows its error state; the retry handler set in
				// onCreateActivity calls loadContacts again.
				contactsAdapter.showLoadError();
			}
		}, true);
		// The dialog is shown after the request is started, and both callbacks dismiss it.
		getProgressDialog().show();
	}

	public static void start(BaseActivity activity, Group group) {
		Intent intent = new Intent(activity, ContactFriendsActivity.class);
		intent.putExtra("EXTRA_NAME_GROUP", group);
		activity.launchActivity(intent, 1);
	}

	/*
	 * brief: Build the list of data
	 */
	Sections buildSections(List<MatchedContact> contactList) {
		// Raw list, so SectionHeader markers can sit between MatchedContact items. Example: A with
		// a user id, B without one but with two numbers, and C with neither give [A, INVITE, B];
		// with a group the header is GROUP_INVITE. Null or empty input gives an empty list.
		List contacts = Lists.newArrayList();
		List<MatchedContactManager.MatchedContact> friends = Lists.newArrayList();
		List<MatchedContactManager.MatchedContact> nonFriends = Lists.newArrayList();

		if (!CollectionUtil.isEmpty(contactList)) {
			for (MatchedContact contact : contactList) {
				// A contact counts as a friend when its entry has a user id; a contact with a null
				// entry counts as having no user.
				UserId userId = contact.entry == null ? null : contact.entry.getUserId();
				if (userId != null) {
					friends.add(contact);
				} else if (contact.getPhoneNumbers().length != 0) {
					// Contacts without a number are not listed.
					nonFriends.add(contact);
				}
			}

			contacts.addAll(friends);
			// The header is added only when at least one invitable contact follows it.
			if (!nonFriends.isEmpty()) {
				if(group != null){
					contacts.add(SectionHeader.GROUP_INVITE);					
				}else{
					contacts.add(SectionHeader.INVITE);
				}
			}
			contacts.addAll(nonFriends);
		}
		return new Sections(contacts);
	}

	
	/**
	 * Holder for the built list; items is typed as contacts but can also hold SectionHeader
	 * values.
	 */
	private static class Sections {

		List<MatchedContactManager.MatchedContact> items;

		public Sections(List<MatchedContactManager.MatchedContact> items) {
			this.items = items;
		}
	}

	public void reloadContacts() {
		loadContacts();
	}

	@Override
	public void filter(String keyword, BaseAdapter adapter, MyListView myListView) {
		List<MatchedContact> filteredMatchedContacts = null;
		// An empty keyword restores the full match list, which is still null if no load has
		// succeeded yet.
		if (keyword.isEmpty()) {
			filteredMatchedContacts = matchedContacts;
		} else if (matchedContacts != null) {
			for (MatchedContact matchedContact : matchedContacts) {
				String name = null;
				// For app users the registered player's name is used; the address-book name is
				// used when no player is found or the contact has no user id.
				if (matchedContact.entry != null && matchedContact.entry.getUserId() != null) {
					Player user = ManagerRegistry.INSTANCE.getPlayer(matchedContact.entry.getUserId());
					if (user != null) {
						name = user.getName();
					} else {
						name = matchedContact.contact.getName();
					}
				} else {
					name = matchedContact.contact.getName();
				}
							
				// Matches when the name, or any word inside it after a space, starts with the
				// keyword, ignoring case: "jo" matches "John Smith" and "Mary Jones" but not
				// "Bjorn". The result list is created on the first match only, so with no matches
				// it stays null.
				if (StringUtils.indexOfIgnoreCase(name, keyword) == 0 || StringUtils.containsIgnoreCase(name, " " + keyword)) {
					if (filteredMatchedContacts == null) {
						filteredMatchedContacts = Lists.newArrayList();
					}					
					filteredMatchedContacts.add(matchedContact);
				}
			}
		}
		// The keyword is passed to the adapter before the new list is set.
		contactsAdapter.setKeyword(keyword);	
		Sections sections = buildSections(filteredMatchedContacts);
		contactsAdapter.setList(sections.items);
	}

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState);
		enableSearch();

		Intent i = getIntent();
		// Null when launched without a group; in that case buildSections uses the plain INVITE
		// header and no group is set on the adapter.
		group = (Group) i.getSerializableExtra("EXTRA_NAME_GROUP");

		setContentView(LayoutIds.activityContactFriends);
		listView = (MyListView) findViewById(ViewIds.contactListView);

		contactsAdapter = new GirValueItem(this);

		contactsAdapter.setEmptyView(new EmptyListView(this, StringIds.noSearchResult));
		contactsAdapter.setRetryHandler(new ApiErrorHandler.RetryHandler() {
			
			@Override
			public void retry() {
				loadContacts();
			}
		});
		if (group != null) {
			contactsAdapter.setGroup(group);
		}
		listView.setAdapter(contactsAdapter);
		if (PermissionUtils.hasPermission(this, "android.permission.READ_CONTACTS")) {
			reloadContacts();
		} else {
			// The list is set to null until permission is granted and contacts are loaded.
			contactsAdapter.setList(null);
			// Request code 101; a grant reloads contacts through onContactsPermissionResult, and
			// otherwise nothing is loaded.
			new PermissionRequestDialog(
				this,
				101,
				this,
				granted -> onContactsPermissionResult(granted)
			).create().show();
		}
	}

	@Override
	protected boolean hasTitlebar() {
		return true;
	}
}
