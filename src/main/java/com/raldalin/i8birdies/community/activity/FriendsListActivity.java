/*
 * Shows the friend list of the user whose name card is passed in, or of the current user when none
 * is passed. onCreateActivity sets up the title, segment control and list, registers for
 * invitation events and calls loadFriends. loadFriends fetches friends from the API, sorts them by
 * name and derives registeredFriends from them. allFriends and registeredFriends are shared with
 * the segment listener, which swaps between them. The segment bar is shown only for another user's
 * list that has at least one registered friend. Invitation events update entries in place in
 * whichever list the adapter currently holds.
 */
package com.raldalin.i8birdies.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.user.FriendEntry;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.user.GetFriendsRequestData;
import com.selvoza.golf.common.bean.request.user.GetFriendsResponseData;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.api.ApiCallback2;
import com.raldalin.i8birdies.community.view.CommunityInvitationView;
import com.raldalin.i8birdies.community.CommunityManager;
import com.raldalin.i8birdies.manager.SessionManager;
import com.raldalin.i8birdies.manager.ManagerRegistry;
import com.selvoza.framework.ViewIds;
import com.selvoza.framework.LayoutIds;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.SegmentView2;
import com.raldalin.i8birdies.view.SegmentView2.Segment;
import com.selvoza.framework.StringIds;

import titlebar.TitlebarItem;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FriendsListActivity extends BaseActivity {
	
	private FriendAdapter adapter;
	private MyListView listView;
	private NameCard nameCard;
	private SegmentView2 segmentView;
	/**
	 * Segment to select after loading, read from SEGMENT2; it is null if the launcher passed none.
	 */
	private SegmentView2.Segment initialSegment;
	
	/**
	 * Both lists stay null until the first load succeeds.
	 */
	private List<FriendEntry> allFriends;
	private List<FriendEntry> registeredFriends;
	
	/**
	 * Each row is a CommunityInvitationView bound to one FriendEntry.
	 */
	class FriendAdapter extends MyListView.BaseListAdapter<FriendEntry> {

		public FriendAdapter(Activity context) {
			super(context);
		}

		@Override
		protected View getItemView(int position, View convertView, ViewGroup parent) {
			final FriendEntry entry = (FriendEntry) getItem(position);

			CommunityInvitationView.InvitationViewHolder vh = null;

			// A recycled view is reused only when its tag is an invitation view holder; otherwise
			// a new view is built and tagged.
			if (convertView != null && convertView.getTag() instanceof CommunityInvitationView.InvitationViewHolder) {
				vh = (CommunityInvitationView.InvitationViewHolder) convertView.getTag();
			} else {
				vh = new CommunityInvitationView.InvitationViewHolder();
				vh.view = new CommunityInvitationView(context);
				convertView = vh.view;
				convertView.setTag(vh);
			}

			vh.view.bind(entry);

			return convertView;
		}
	}

	private void loadFriends(final UserId userId, boolean showProgress) {
		GetFriendsRequestData requestData = new GetFriendsRequestData();
		requestData.setUserId(userId);
		ApiClient.getFriends(
			requestData,
			new ApiCallback2(showProgress ? getProgressDialog() : null, adapter) {
				@Override
				protected void onSuccess(ApiRequest apiRequest, ApiResponse apiResponse) {
					GetFriendsResponseData responseData = (GetFriendsResponseData) apiResponse
						.getApiResponseData();

					allFriends = responseData.getFriendEntries();
					// A null friend list in the response becomes an empty list, so the sorting and
					// the loop below need no null check.
					if (allFriends == null) {
						allFriends = Lists.newArrayList();
					}

					// Sorted before the split, so both lists keep the same name order.
					Collections.sort(allFriends, new NameComparator());
					
					registeredFriends = Lists.newArrayList();
					for(FriendEntry friend: allFriends){
						// A registered friend is one whose player is not a LocalPlayer and is
						// followed by the current user.
						if(!(friend.getPlayer() instanceof LocalPlayer) && ManagerRegistry.INSTANCE.isFollowing(friend.getPlayer().getId())){
							registeredFriends.add(friend);
						}
					}

					// On the user's own list, or when there are no registered friends, the bar is
					// hidden and all friends are shown. Example: another user with 5 friends, 2 of
					// them registered, shows the bar; a left initialSegment lists all 5, anything
					// else lists the 2.
					if(!SessionManager.INSTANCE.isCurrentUser(userId) && registeredFriends.size() > 0){
						findViewById(ViewIds.segmentContainer).setVisibility(View.VISIBLE);
						segmentView.setSegment(initialSegment);	
						
						// Any segment other than left, including null, shows the registered list.
						if(initialSegment == Segment.left){
							adapter.setList(allFriends);	
						}else{
							adapter.setList(registeredFriends);
						}
						
					}else{
						findViewById(ViewIds.segmentContainer).setVisibility(View.GONE);
						adapter.setList(allFriends);
					}					
				}
			}
		);
	}

	public static void start(final Activity activity, NameCard nameCard,SegmentView2.Segment initialSegment) {
		Intent intent = new Intent(activity, FriendsListActivity.class);
		intent.putExtra("NAME_CARD", nameCard);
		intent.putExtra("SEGMENT2", initialSegment);
		// Forwards the view-profile source from the launching activity's own intent.
		intent.putExtra("EXTRA_NAME_VIEW_PROFILE_SOURCE", activity.getIntent().getStringExtra("EXTRA_NAME_VIEW_PROFILE_SOURCE"));
		// Checked after the extras are added but before startActivity, so a null name card throws
		// instead of launching.
		Preconditions.checkNotNull(nameCard);
		activity.startActivity(intent);

	}

	@Override
	public void onEvent(String action, Bundle data) {
		super.onEvent(action, data);
		if ("EVENT_FRIEND_INVITATION_UPDATE".equals(action)) {
			if (data != null) {
				PlayerId friendId = (PlayerId) data.getSerializable("EVENT_BUNDLE_PLAYER_ID");
				CommunityManager.StatusType invitationStatus = (CommunityManager.StatusType) data.getSerializable("EVENT_BUNDLE_INVITATION_STATUS");

				List<FriendEntry> entryList = adapter.getList();
				if (entryList != null && entryList.size() > 0) {
					FriendEntry friendEntry = null;
					for (FriendEntry entry : entryList) {
						// Only the first entry with a matching player id is changed; the loop
						// stops there.
						if (entry.getPlayer().getId().equals(friendId)) {
							// Update the status; a local player who is no longer followed is removed.
							entry.setFriendInvitationStatus(invitationStatus.toInvitationStatus());
							// A LocalPlayer entry that the user no longer follows is marked here
							// and removed after the loop, so the list is not changed while it is
							// being iterated.
							if (!ManagerRegistry.INSTANCE.isFollowing(friendId) && entry.getPlayer() instanceof LocalPlayer) {
								friendEntry = entry;
							}
							break;
						}
					}

					if (friendEntry != null) {
						entryList.remove(friendEntry);
					}
				}
				// The same list object is set back on the adapter.
				adapter.setList(entryList);
			}
			// The adapter is notified even when the event carries no data.
			adapter.notifyDataSetChanged();
		} else if ("EVENT_FRIEND_INVITATION_STATUS_UPDATED".equals(action)) {
			if (data != null) {
				PlayerId friendId = (PlayerId) data.get("EVENT_BUNDLE_PLAYER_ID");

				List<FriendEntry> entryList = adapter.getList();
				if (entryList != null && entryList.size() > 0) {
					for (FriendEntry entry : entryList) {
						if (entry.getPlayer().getId().equals(friendId)) {
							// Marks the register invitation as sent on the first matching entry
							// and refreshes the list straight away.
							entry.setRegisterInvitationSent(true);
							adapter.notifyDataSetChanged();
							break;
						}
					}
				}
			}
		}
	}

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState);

		// If NAME_CARD is null, the current user's name card is used.
		nameCard = (NameCard) getIntent().getSerializableExtra("NAME_CARD");
		// Without a card from the intent the session's card is used; if that is also null the
		// activity finishes.
		if (null == nameCard) {
			nameCard = SessionManager.INSTANCE.getNameCard();
		}

		if (null == nameCard) {
			finish();
		} else {
			initialSegment = (SegmentView2.Segment)getIntent().getSerializableExtra("SEGMENT2");
			setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE);
			// The user's own list gets the my-friends title; anyone else's gets a title formatted
			// with that user's first name.
			setTitleBar(SessionManager.INSTANCE.isCurrentUser(nameCard.getId()) ? getString(StringIds.myFriends) : getString(
				StringIds.userFriends,
				nameCard.getFirstName()
			), TitlebarItem.BACK);

			setContentView(LayoutIds.activityFriendsList);

			segmentView = (SegmentView2) findViewById(ViewIds.friendsSegment);
			segmentView.setTitles(StringIds.allFriendsTab, StringIds.registeredFriendsTab);

			// Left shows all friends and right shows registered friends; until loading finishes
			// both lists are null.
			segmentView.setOnSegmentChangedListener(new SegmentView2.OnSegmentChangedListener(){
				@Override
				public void onSegmentChanged(Segment newSegment, Segment previousSegment) {
					if(newSegment == Segment.left){
						adapter.setList(allFriends);
					}else{
						adapter.setList(registeredFriends);
					}
				}
			});

			listView = (MyListView) findViewById(ViewIds.friendsListView);
			adapter = new FriendAdapter(this);
			listView.setAdapter(adapter);
			
			registerEvent("EVENT_FRIEND_INVITATION_UPDATE");
			registerEvent("EVENT_FRIEND_INVITATION_STATUS_UPDATED");

			loadFriends(nameCard.getId(), true);
		}
	}

	/**
	 * Orders entries by player name, ignoring case: "alice" sorts before "Bob".
	 */
	public static class NameComparator implements Comparator<FriendEntry> {

		@Override
		public int compare(FriendEntry lhs, FriendEntry rhs) {
			String leftName = lhs.getPlayer().getName();
			String rightName = rhs.getPlayer().getName();
			return leftName.compareToIgnoreCase(rightName);
		}

	}
}
