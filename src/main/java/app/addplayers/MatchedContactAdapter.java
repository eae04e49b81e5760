/*
 * Adapter for a list of matched contacts, each a Contact plus an optional match entry that may
 * carry a user id. setList indexes the rows by contact id, collects into pendingIds the user ids
 * whose Player is not yet cached in PlayerManager, and requests them in one call. The callback
 * caches the returned players, drops them from pendingIds and redraws, so names, badges and
 * avatars fill in. getItemView binds each row's name, detail line, avatar and action view. It
 * records the action view per contact id so select and deselect can toggle its selected state
 * without a full redraw.
 */
package app.addplayers;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;

import com.raldalin.i8birdies.R;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestListener;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.user.Contact;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.play.GetPlayersRequestData;
import com.selvoza.golf.common.bean.request.play.GetPlayersResponseData;
import com.selvoza.golf.common.bean.request.user.MatchContactsResponseData.MatchEntry;
import com.raldalin.i8birdies.MyApplication;
import com.raldalin.i8birdies.api.ApiCallback;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.manager.MatchedContactManager;
import com.raldalin.i8birdies.manager.MatchedContactManager.MatchedContact;
import com.raldalin.i8birdies.manager.PlayerManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

import java.util.List;
import java.util.Map;
import java.util.Set;

import feed.util.FeedUtil;

import app.util2.CollectionUtils;
import app.util2.StringUtils;

public class MatchedContactAdapter extends PlayerListAdapter<MatchedContact, Long> {
	private static final Resources resources = MyApplication.getInstance().getResources();
	/**
	 * Last action view bound for each contact id. Views are recycled, so a stored view may now
	 * show another contact, which is why select and deselect compare its tag first.
	 */
	private final Map<Long, TextView> viewsById = Maps.newHashMap();

	/**
	 * Contact ids chosen by the user; a row shows its id as selected only while selectionMode is
	 * on.
	 */
	private Set<Long> selectedIds = Sets.newHashSet();
	private Set<Long> enabledIds = Sets.newHashSet();

	/**
	 * Text matched case-insensitively against names to bold the first hit; null or empty turns
	 * highlighting off.
	 */
	private String filter;
	/**
	 * Rows from the latest setList keyed by contact id; a later row with the same id replaces an
	 * earlier one.
	 */
	private final Map<Long, MatchedContactManager.MatchedContact> matchesById = Maps.newHashMap();
	private boolean selectionMode;
	/**
	 * User ids whose Player is not cached yet; setList fills it and the callback removes the ids
	 * that come back. Ids the response omits stay and are sent again by the next setList that
	 * finds pending ids.
	 */
	private final Set<PlayerId> pendingIds = Sets.newHashSet();

	private static interface RowHolder {

	}

	public MatchedContactAdapter(Activity context) {
		super(context);
	}

	@Override
	public void onPlayersLoaded(List<Player> players) {
	}

	@Override
	public void onPlayerChecked(Player player) {
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	private static class ContactViewHolder implements RowHolder {
		public TextView actionView;
		public TextView nameView;
		public TextView detailView;
		public RemoteAvatarImageView avatarView;
	}

	private static class HeaderViewHolder implements RowHolder {
		TextView headerView;
	}

	/**
	 * Merges name cards and local players from the response and caches them in PlayerManager. Only
	 * when at least one player came back does it drop their ids from pendingIds and redraw; a
	 * response with neither list changes nothing.
	 */
	private ApiRequestListener playersCallback = new ApiCallback() {
		@Override
		protected void onSuccess(ApiRequest request, ApiResponse response) {
			GetPlayersResponseData data = (GetPlayersResponseData) response.getApiResponseData();
			Set<PlayerId> loaded = Sets.newHashSet();
			List<Player> players = Lists.newArrayList();

			if (!CollectionUtils.isNullOrEmpty(data.getNameCards())) {
				players.addAll(data.getNameCards());
			}
			if (!CollectionUtils.isNullOrEmpty(data.getLocalPlayers())) {
				players.addAll(data.getLocalPlayers());
			}
			if (!players.isEmpty()) {
				for (Player p : players) {
					loaded.add(p.getId());
				}
				PlayerManager.instance.updatePlayers(players);

				pendingIds.removeAll(loaded);
				notifyDataSetChanged();
			}
		}
	};

	private void loadPlayers() {
		// Sends the whole pending set in one request.
		GetPlayersRequestData requestData = GetPlayersRequestData.ofPlayerIds(pendingIds);
		ApiManager.sendRequest(requestData, playersCallback);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		RowHolder holder;

		// A recycled view is reused only if its tag is a RowHolder; otherwise a new row is
		// inflated and its child views are looked up once and kept in the holder.
		if (convertView == null || !(convertView.getTag() instanceof RowHolder)) {
			if (viewType == 1) {
				convertView = LayoutInflater.from(context).inflate(LayoutIds.item_matched_contact, parent, false);
				holder = new ContactViewHolder();
				convertView.setTag(holder);
				ContactViewHolder h = (ContactViewHolder) holder;
				h.avatarView = (RemoteAvatarImageView) convertView.findViewById(ViewIds.matched_contact_avatar);
				h.nameView = (TextView) convertView.findViewById(ViewIds.matched_contact_name);
				h.detailView = (TextView) convertView.findViewById(ViewIds.matched_contact_detail);
				h.actionView = (TextView) convertView.findViewById(ViewIds.matched_contact_action);
			} else {
				convertView = LayoutInflater.from(context).inflate(LayoutIds.item_matched_contact_header, parent, false);
				holder = new HeaderViewHolder();
				convertView.setTag(holder);
				HeaderViewHolder h = (HeaderViewHolder) holder;
				h.headerView = (TextView) convertView.findViewById(ViewIds.matched_contact_header);

			}
		} else {
			holder = (RowHolder) convertView.getTag();
		}

		MatchedContact data = this.getItem(position);
		Contact contact = data.contact;

		if (viewType == 1) {
			ContactViewHolder h = (ContactViewHolder) holder;
			bindName(h.nameView, contact.getDisplayName(), data.entry);
			bindDetail(h.detailView, data);
			// Reset first so a recycled row does not keep a previous player's picture; it is bound
			// again below only for a matched user.
			h.avatarView.bindPlayer(null, true);

			// The tag ties this view to its contact id, so select and deselect can tell whether
			// the view still shows that contact.
			h.actionView.setTag(contact.getId());
			// Outside selection mode every action view is drawn unselected, whatever selectedIds
			// holds.
			h.actionView.setSelected(selectionMode ? selectedIds.contains(contact.getId()) : false);
			h.actionView.setEnabled(!selectionMode || !enabledIds.contains(contact.getId()));
			viewsById.put(contact.getId(), h.actionView);

			UserId userId = data.entry == null ? null : data.entry.getUserId();
			if (userId != null) {
				// May be null until the players request returns; the callback's redraw binds the
				// avatar again.
				Player player = PlayerManager.instance.getPlayer(userId);
				h.avatarView.bindPlayer(player, true);
			}
		} else {
			convertView.setBackgroundResource(R.color.header_background);
			((HeaderViewHolder) holder).headerView.setText(resources.getString(StringIds.matched_contacts_header));
		}
		return convertView;
	}

	/**
	 * Picks one detail line. A matched user gets the fixed matched-user text parsed as HTML.
	 * Otherwise the first email, else the first mobile number, goes into a template and the
	 * highlight text is bolded. A contact with neither gets the no-detail text, and a null contact
	 * leaves the view unchanged.
	 */
	private void bindDetail(TextView detailView, MatchedContact matchedContact) {
		MatchEntry entry = matchedContact.entry;
		if (entry != null && entry.getUserId() != null) {
			detailView.setText(Html.fromHtml(resources.getString(StringIds.matched_user_detail)));
		} else {
			Contact contact = matchedContact.contact;
			if (contact != null) {
				if (!CollectionUtils.isNullOrEmpty(contact.getEmails())) {
					String email = contact.getEmails().get(0);
					String s = resources.getString(StringIds.contact_email_detail, email);
					String target = AppUtil.getString(StringIds.contact_email_highlight);
					// The span covers the first occurrence of the highlight text: if it starts at
					// index 8 and is 5 long, characters 8 to 12 become bold.
					int a = s.indexOf(target);
					int b = a + target.length();
					SpannableString ss = new SpannableString(s);
					ss.setSpan(new StyleSpan(Typeface.BOLD), a, b, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					detailView.setText(ss);
				} else if (!CollectionUtils.isNullOrEmpty(contact.getMobiles())) {
					String s = resources.getString(StringIds.contact_mobile_detail,
						AppUtil.formatPhoneNumber(contact.getMobiles().get(0), false));
					String target = AppUtil.getString(StringIds.contact_mobile_highlight);
					int a = s.indexOf(target);
					int b = a + target.length();
					SpannableString ss = new SpannableString(s);
					ss.setSpan(new StyleSpan(Typeface.BOLD), a, b, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					detailView.setText(ss);
				} else {
					detailView.setText(resources.getString(StringIds.contact_no_detail));
				}
			}
		}
	}

	/**
	 * A matched user shows the cached player's name if there is one, else the contact's display
	 * name, with the verified badge on the right. Unmatched rows clear the badge. Padding is set
	 * either way, so recycled rows stay consistent.
	 */
	private void bindName(TextView nameView, String origin, MatchEntry entry) {
		if (entry != null && entry.getUserId() != null) {
			Player p = PlayerManager.instance.getPlayer(entry.getUserId());
			if (p != null) {
				origin = p.getName();
			}
			nameView.setCompoundDrawables(null, null, FeedUtil.getVerifiedBadge(p), null);
			nameView.setCompoundDrawablePadding(AppUtil.dpToPx(6));
		} else {
			nameView.setCompoundDrawables(null, null, null, null);
			nameView.setCompoundDrawablePadding(AppUtil.dpToPx(6));
		}

		if (Strings.isNullOrEmpty(filter)) {
			nameView.setText(origin);
		} else {
			// Only the first hit is bolded: for the name "Sam Lee" with filter "lee", start is 4
			// and characters 4 to 6 become bold.
			int start = StringUtils.indexOfIgnoreCase(origin, filter);
			if (start != -1) {
				SpannableString ss = new SpannableString(origin);
				ss.setSpan(new StyleSpan(Typeface.BOLD), start, start + filter.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				nameView.setText(ss);
			} else {
				nameView.setText(origin);
			}
		}
	}

	@Override
	public int getItemViewType(int position) {
		getItem(position);
		return 1;
	}

	@Override
	public void setList(List<MatchedContact> list) {
		// The superclass takes the list first; the rest only builds the index and the player
		// fetch.
		super.setList(list);
		if (CollectionUtils.isNullOrEmpty(list)) {
			// A null or empty list clears the index, but pendingIds is kept as it is.
			matchesById.clear();
		} else {
			for (MatchedContactManager.MatchedContact c : list) {
				matchesById.put(c.contact.getId(), c);
				UserId id = c.entry == null ? null : c.entry.getUserId();
				if (id != null) {
					Player p = PlayerManager.instance.getPlayer(id);
					// Players already cached need no request.
					if (p != null) {
						continue;
					}
					pendingIds.add(id);
				}
			}

			// One request covers every row whose player is not cached.
			if (!pendingIds.isEmpty()) {
				loadPlayers();
			}
		}

		notifyDataSetChanged();
	}

	/**
	 * Only sets the flag; rows reflect it when they are next bound.
	 */
	public void setSelectionMode(boolean b) {
		selectionMode = b;
	}

	@Override
	public void clearSelection() {
	}

	/**
	 * True only in selection mode and with the id in selectedIds.
	 */
	public boolean isSelected(long contactId) {
		return selectionMode && selectedIds != null && selectedIds.contains(contactId);
	}

	@Override
	public void deselect(Long contactId) {
		// Only an actual removal touches the view, so deselecting an unknown id does nothing.
		boolean removed = selectedIds.remove(contactId);
		if (removed) {
			TextView actionView = viewsById.get(contactId);
			// The tag check matters because the view may have been recycled for another contact
			// since it was stored.
			if (actionView != null && actionView.getTag().equals(contactId)) {
				actionView.setSelected(false);
			}
		}
	}

	@Override
	public void select(Long contactId) {
		// An id that is already selected is ignored, so repeated selects leave the view alone.
		if (!selectedIds.contains(contactId)) {
			selectedIds.add(contactId);
			TextView actionView = viewsById.get(contactId);
			if (actionView != null && actionView.getTag().equals(contactId)) {
				actionView.setSelected(true);
			}
		}
	}

	/**
	 * Visible rows change only when they are next bound.
	 */
	public void setFilter(String filter) {
		this.filter = filter;
	}

	/**
	 * Keeps the caller's set by reference; it is read during binding only in selection mode.
	 */
	public void setEnabledIds(Set<Long> ids) {
		enabledIds = ids;
	}
}
