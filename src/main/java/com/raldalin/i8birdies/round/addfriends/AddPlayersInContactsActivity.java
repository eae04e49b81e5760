/*
 * Contact-book variant of the player picker. On init it checks that a bound round still exists,
 * sets the layout and search bar, and either loads matched contacts or shows an empty list and
 * asks for READ_CONTACTS. Loaded contacts are kept in matchedContacts, and splitContacts reduces
 * them to contacts not linked to a user that have at least one address; that reduced list is what
 * the adapter and search show. Players are mapped to contact ids by getContactId so rows can be
 * marked, but tapping a row returns the contact's name, mobiles and emails as guest-player extras
 * and finishes instead of toggling selection.
 */
package com.raldalin.i8birdies.round.addfriends;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import app.addplayers.AddPlayersView;
import app.addplayers.MatchedContactAdapter;
import app.addplayers.PlayerListAdapter;
import app.addplayers.PlayerUtils;
import app.permission.PermissionRequestDialog;
import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import app.resources.ResourceIds4;
import app.util2.CollectionUtils;
import app.util2.StringUtils;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.bean.domain.user.Contact;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.request.user.MatchContactsResponseData;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.api.ApiRetryListener;
import com.raldalin.i8birdies.manager.MatchedContactManager;
import com.raldalin.i8birdies.manager.PlayerManager;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.addfriends.addfriendscontext.WithRoundAddPlayersContext;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.permission.PermissionUtils;
import com.raldalin.i8birdies.view.EmptyView2;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.titlebar.SearchBarView;

import titlebar.TitlebarItem;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AddPlayersInContactsActivity extends AddPlayersBaseActivity<MatchedContactManager.MatchedContact, Long>
        implements AdapterView.OnItemClickListener {
    private SearchBarView searchBar;
    /**
     * Null until the first contacts load completes; search, getContactId and splitContacts all
     * accept null or empty.
     */
    private List<MatchedContactManager.MatchedContact> matchedContacts;
    private List<Player> players = Lists.newArrayList();
    private SearchBarView.OnSearchBarListener searchListener = new SearchBarView.OnSearchBarListener() {
        @Override
        public void onSearchBarClick() {
            AddPlayersInContactsActivity.this.searchBar.expand();
        }

        @Override
        public void onCancelClick() {
            // Cancelling the search restores the full reduced list, not the last filtered one.
            AddPlayersInContactsActivity.ContactsSplit split = AddPlayersInContactsActivity.this.splitContacts(AddPlayersInContactsActivity.this.matchedContacts);
            AddPlayersInContactsActivity.this.adapter.setList(split.contacts);
            AddPlayersInContactsActivity.this.searchBar.collapse();
        }

        @Override
        public void onSearch(String query, BaseAdapter baseAdapter, MyListView contactListView) {
            List<MatchedContactManager.MatchedContact> filteredContacts;

            // An empty query shows every contact; otherwise filteredContacts stays null when
            // nothing matches, which splitContacts turns into an empty list.
            if (query.isEmpty()) {
                filteredContacts = AddPlayersInContactsActivity.this.matchedContacts;
            } else {
                filteredContacts = null;
                if (AddPlayersInContactsActivity.this.matchedContacts != null) {
                    for (MatchedContactManager.MatchedContact matchedContact : AddPlayersInContactsActivity.this.matchedContacts) {
                        String name;
                        MatchContactsResponseData.MatchEntry entry = matchedContact.entry;
                        if (entry != null && entry.getUserId() != null) {
                            // A linked user's current player name is preferred over the
                            // address-book name. For example, query "jo" matches "John Smith" and
                            // "Mary Jones" but not "Bjorn".
                            Player player = PlayerManager.instance.getPlayer(entry.getUserId());
                            if (player != null) {
                                name = player.getName();
                            } else {
                                name = matchedContact.contact.getName();
                            }
                        } else {
                            name = matchedContact.contact.getName();
                        }
                        // Match at the start of the name or at the start of any later word
                        if ((StringUtils.indexOfIgnoreCase(name, query) == 0) || StringUtils.containsIgnoreCase(name, " " + query)) {
                            if (filteredContacts == null) {
                                filteredContacts = Lists.newArrayList();
                            }
                            filteredContacts.add(matchedContact);
                        }
                    }
                }
            }
            ((MatchedContactAdapter) AddPlayersInContactsActivity.this.adapter).setFilter(query);
            // The adapter receives the query before the filtered list, so the list is shown with
            // the new filter applied.
            AddPlayersInContactsActivity.ContactsSplit split = AddPlayersInContactsActivity.this.splitContacts(filteredContacts);
            AddPlayersInContactsActivity.this.adapter.setList(split.contacts);
        }
    };

    protected void setPlayerSelected(Player player, boolean toggle, boolean addingFriend) {
        long contactId = getContactId(player);
        // A player counts as selected only when both the context and the adapter's mark for the
        // mapped contact agree; a contact id of -1 means no contact matched.
        if (context.isPlayerSelected(player.getId()) && ((MatchedContactAdapter)adapter).isSelected(contactId)) {
            if (toggle) {
                removePlayer(player);
            }
        } else if (!addingFriend && hasSameNameSelected(player)) {
            DialogUtil.showAlertText(this, getString(ResourceIds4.player_with_same_name_selected, new Object[]{player.getName()}));
        } else {
            // addingFriend is passed as isForSearch, so during reloads the limit toast is
            // suppressed.
            addPlayerWithLimit(player, addingFriend);
        }
    }

    @Override
    protected PlayerListAdapter<MatchedContactManager.MatchedContact, Long> createAdapter() {
        // Selection mode is turned off, and a retry from the adapter reruns the contacts sync.
        MatchedContactAdapter adapter = new MatchedContactAdapter(this);
        adapter.setSelectionMode(false);
        adapter.setEmptyView(new EmptyView2(this, ResourceIds4.no_contacts));
        adapter.setRetryHandler(new ApiRetryListener.RetryHandler() {
            @Override
            public void retry() {
                loadMatchedContacts();
            }
        });
        return adapter;
    }

    @Override
    protected AddPlayersView createFooterView() {
        // The footer comes from the layout set in initContent and is hidden on this screen.
        AddedPlayersFooterView resultView = (AddedPlayersFooterView)findViewById(ResourceIds2.added_players_footer);
        resultView.setVisibility(View.GONE);
        return resultView;
    }

    @Override
    protected MyListView getListView() {
        return (MyListView)findViewById(ResourceIds2.contact_list);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setTitlebarWithButtons(getString(ResourceIds4.contacts_title), TitlebarItem.DEFAULT_BUTTON);
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE);
        // A round-bound context whose round is gone finishes the screen before any layout is set.
        if (context instanceof WithRoundAddPlayersContext &&
                RoundUtil.getRound(((WithRoundAddPlayersContext)context).getLocalRoundId()) == null) {
            PlayerUtils.onRoundNotFound();
            finish();
            return;
        }
        setContentView(ResourceIds3.activity_add_players_in_contacts);
        searchBar = (SearchBarView)findViewById(ResourceIds2.search_bar);
        searchBar.setOnSearchBarListener(searchListener);
        registerActivityEvent("EVENT_FOLLOWING_USERS_UPDATED");
        if (PermissionUtils.isPermissionGranted(this, Manifest.permission.READ_CONTACTS)) {
            loadMatchedContacts2();
        } else {
            adapter.setList(null);
            // Request code 101 identifies this permission request; the list is emptied first so
            // the adapter has a defined state while waiting.
            new PermissionRequestDialog(this, 101, this).build().show();
        }
    }

    @Override
    protected void onPlayerSelected(Player player) {
        // The contact id may be -1 when no contact maps to the player.
        adapter.markSelected(getContactId(player));
    }

    @Override
    protected void onPlayerUnselected(Player player) {
        adapter.markUnselected(getContactId(player));
    }

    @Override
    protected void selectPlayer(Player player, boolean toggle) {
        setPlayerSelected(player, toggle, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MatchedContactManager.MatchedContact matchedContact =
                (MatchedContactManager.MatchedContact) listView.getItemAtPosition(position);
        Contact contact = matchedContact.contact;

        String name = contact.getName();
        Intent intent = new Intent();
        intent.putExtra("EXTRA_GUEST_PLAYER_NAME", name);
        if (contact.getMobiles() != null) {
            Object[] mobilesArray = contact.getMobiles().toArray();
            intent.putExtra("EXTRA_GUEST_PLAYER_MOBILES", mobilesArray);
        }

        if (contact.getEmails() != null) {
            Object[] emailArray = contact.getEmails().toArray();
            intent.putExtra("EXTRA_GUEST_PLAYER_EMAILS", emailArray);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private long getContactId(Player player) {
        // Scans contacts in list order and returns the first whose linked user id equals the
        // player's id or, for a local player, whose name equals the contact name null-safely; both
        // tests run per contact, so an earlier name match wins over a later id match. Returns -1
        // when the list is empty or nothing matches.
        Preconditions.checkNotNull(player);
        if (!CollectionUtils.isEmpty(matchedContacts)) {
            Iterator iterator = matchedContacts.iterator();
            while (iterator.hasNext()) {
                MatchedContactManager.MatchedContact matchEntry = (MatchedContactManager.MatchedContact) iterator.next();
                MatchContactsResponseData.MatchEntry entry = matchEntry.entry;
                Contact contact = matchEntry.contact;
                if (entry != null && player.getId().equals(entry.getUserId())) {
                    return contact.getId();
                }
                if (player instanceof LocalPlayer && contact != null && namesMatch((LocalPlayer) player, contact)) {
                    return contact.getId();
                }
            }
        }
        return -1;
    }

    private Set<Long> getSelectedContactIds() {
        // Collects contact ids of players selected on entry, skipping those mapped to -1;
        // duplicates collapse in the set.
        List<Player> oldSelectedPlayers = context.getOldSelectedPlayers().players;
        Set<Long> selectedIds = Sets.newHashSet();
        for (Player player : oldSelectedPlayers) {
            long contactId = getContactId(player);
            if (contactId != -1) {
                selectedIds.add(contactId);
            }
        }
        return selectedIds;
    }

    private boolean namesMatch(LocalPlayer player, Contact contact) {
        return StringUtils.equalsNullSafe(player.getName(), contact.getName());
    }

    private boolean hasSameNameSelected(Player player) {
        // Only local players are compared, so registered players never trigger the same-name
        // check.
        if (player instanceof LocalPlayer && !CollectionUtils.isEmpty(context.getSelectedPlayerList())) {
            Iterator iterator = context.getSelectedPlayerList().iterator();
            while (iterator.hasNext()) {
                Player p = (Player) iterator.next();
                if ((p instanceof LocalPlayer) && StringUtils.equalsNullSafe(p.getName(), player.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    ContactsSplit splitContacts(List<MatchedContactManager.MatchedContact> matchedContacts) {
        // Contacts linked to a user are left out of the result; only unlinked contacts with at
        // least one address are returned. For example, with one linked contact, one with only an
        // email, and one with no address, just the email contact remains.
        List<MatchedContactManager.MatchedContact> contacts = Lists.newArrayList();
        List<MatchedContactManager.MatchedContact> connectedContacts = Lists.newArrayList();
        List<MatchedContactManager.MatchedContact> validContacts = Lists.newArrayList();

        if (!CollectionUtils.isEmpty(matchedContacts)) {
            for (MatchedContactManager.MatchedContact contact : matchedContacts) {
                MatchContactsResponseData.MatchEntry entry = null;
                if (contact.entry != null) {
                    entry = contact.entry;
                }
                if ((entry == null ? null : entry.getUserId()) != null) {
                    connectedContacts.add(contact);
                } else if (contact.getContactAddresses().length != 0) {
                    validContacts.add(contact);
                }
            }
            contacts.addAll(validContacts);
        }
        return new ContactsSplit(contacts);
    }

    public void loadMatchedContacts2() {
        // Public entry point that runs the private contacts load.
        loadMatchedContacts();
    }

    private void loadMatchedContacts() {
        // The loading indicator is shown right after the sync request is issued; both callbacks
        // hide it.
        MatchedContactManager.instance.syncContacts(new MatchedContactManager.MatchedContactListener() {
            @Override
            public void onContactsLoaded(List<MatchedContactManager.MatchedContact> contacts) {
                AddPlayersInContactsActivity.this.matchedContacts = contacts;
                AddPlayersInContactsActivity.ContactsSplit split = AddPlayersInContactsActivity.this.splitContacts(contacts);
                ((MatchedContactAdapter) AddPlayersInContactsActivity.this.adapter).setEnabledIds(AddPlayersInContactsActivity.this.getSelectedContactIds());
                AddPlayersInContactsActivity.this.adapter.setList(split.contacts);
                AddPlayersInContactsActivity.this.adapter.onLoadSucceeded();
                // Current selections are reapplied with addingFriend true so rows are re-marked
                // without same-name alerts or limit toasts.
                for (Player player : AddPlayersInContactsActivity.this.context.getSelectedPlayerList()) {
                    AddPlayersInContactsActivity.this.setPlayerSelected(player, false, true);
                }
                AddPlayersInContactsActivity.this.getSecondaryPresenter().hideLoading();
            }

            @Override
            public void onSyncComplete() {
                AddPlayersInContactsActivity.this.getSecondaryPresenter().hideLoading();
                // The adapter is put into its failed state, yet current selections are still
                // reapplied against whatever contacts were stored.
                AddPlayersInContactsActivity.this.adapter.onLoadFailed();
                for (Player player : AddPlayersInContactsActivity.this.context.getSelectedPlayerList()) {
                    AddPlayersInContactsActivity.this.setPlayerSelected(player, false, true);
                }
            }
        }, true);
        getSecondaryPresenter().showLoading();
    }

    /**
     * Carries the filtered contact list produced by splitContacts for the adapter.
     */
    private static class ContactsSplit {
        List<MatchedContactManager.MatchedContact> contacts;

        public ContactsSplit(List<MatchedContactManager.MatchedContact> contacts) {
            this.contacts = contacts;
        }
    }
}
