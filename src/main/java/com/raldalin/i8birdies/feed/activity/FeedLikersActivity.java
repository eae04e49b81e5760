/*
 * Lists the users who liked a message or a reply, or who forwarded a message. The starter methods
 * put either MESSAGE_ID, optionally with a forwarders flag, or REPLY_ID into the intent. onInit2
 * picks the matching request from these extras and sends it through ApiManager.
 * RetryableApiCallback gets the secondary presenter and the default view, and on success the
 * returned name cards fill NameCardAdapter. Tapping a row opens that player's profile.
 */
package com.raldalin.i8birdies.feed.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldalin.i8birdies.R;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.feed.ReplyId;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.feed.GetForwardersRequestData;
import com.selvoza.golf.common.bean.request.feed.GetForwardersResponseData;
import com.selvoza.golf.common.bean.request.feed.GetMessageLikersRequestData;
import com.selvoza.golf.common.bean.request.feed.GetMessageLikersResponseData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.api.RetryableApiCallback;
import com.raldalin.i8birdies.profile.PlayerProfileActivity;
import com.raldalin.i8birdies.profile.FriendInvitationHelper;
import com.raldalin.i8birdies.scoring.ScoringContextKt;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;
import com.raldalin.i8birdies.round.OverlayTrackingActivity;

import feed.util.FeedUtil;
import titlebar.TitlebarItem;

public class FeedLikersActivity extends OverlayTrackingActivity {
	/**
	 * Read once from the intent; it chooses the title, the request type and the response cast,
	 * which must agree.
	 */
	private boolean showForwarders;

	/**
	 * No forwarders extra is set, so onInit2 reads false and requests likers.
	 */
	public static void startForLikers(BaseActivity context, final MessageId messageId) {
		Preconditions.checkNotNull(messageId);
		Intent intent = new Intent(context, FeedLikersActivity.class);
		intent.putExtra("MESSAGE_ID", messageId);
		context.startActivity(intent);
	}

	public static void startForwardersOrLikers(BaseActivity context, MessageId messageId, boolean forwaders) {
		Preconditions.checkNotNull(messageId);
		Intent intent = new Intent(context, FeedLikersActivity.class);
		intent.putExtra("MESSAGE_ID", messageId);
		intent.putExtra("EXTRA_NAME_IS_FORWARDERS", forwaders);
		context.startActivity(intent);
	}

	/**
	 * Only REPLY_ID is set, so onInit2 falls through to the reply branch.
	 */
	public static void startForReplyLikers(BaseActivity context, final ReplyId replyId) {
		Preconditions.checkNotNull(replyId);
		Intent intent = new Intent(context, FeedLikersActivity.class);
		intent.putExtra("REPLY_ID", replyId);
		context.startActivity(intent);
	}

	@Override
	protected void onInit2(Bundle savedInstanceState) {
		super.onInit2(savedInstanceState);

		showForwarders = getIntent().getBooleanExtra("EXTRA_NAME_IS_FORWARDERS", false);
		setTitlebarWithButtons(getString(showForwarders ? R.string.team_member_forwarders : R.string.team_member_likers),
				TitlebarItem.CLOSE);

		setContentView(R.layout.list_no_header_titlebar);
		ApiRequestData requestData;
		MessageId messageId = (MessageId) getSerializableExtra("MESSAGE_ID");
		// A message id takes precedence; the reply branch requests likers even if the forwarders
		// flag is set.
		if (messageId != null) {
			requestData = showForwarders ? new GetForwardersRequestData(messageId) : new GetMessageLikersRequestData(messageId);
		} else {
			ReplyId replyId = (ReplyId) getSerializableExtra("REPLY_ID");
			// Throws NullPointerException when the intent carries neither id.
			Preconditions.checkNotNull(replyId);
			requestData = new GetMessageLikersRequestData(replyId);
		}

		final DefaultView defaultView = findViewById(R.id.likersDefaultView);
		defaultView.reset();
		final MyListView listView = findViewById(R.id.likersListView);
		final NameCardAdapter adapter = new NameCardAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener((adapterView, view, i, l) ->
				PlayerProfileActivity.startWithPlayer(this, (NameCard) listView.getItemAtPosition(i)));

		ApiManager.sendRequest(requestData, new RetryableApiCallback(getSecondaryPresenter(), defaultView) {
			@Override
			protected void onSuccess(ApiRequest request, ApiResponse response) {
				ApiResponseData responseData = response.getApiResponseData();
				// The cast relies on showForwarders matching the request type chosen above;
				// forwarders responses come only from the message branch.
				adapter.setList(showForwarders ? ((GetForwardersResponseData) responseData).getNameCards() :
						((GetMessageLikersResponseData) responseData).getNameCards());
			}
		});
	}

	/**
	 * Builds one row per NameCard, holding avatar, name with verified badge, and handicap text.
	 */
	private static class NameCardAdapter extends MyListView.GenericListAdapter<NameCard> {
		NameCardAdapter(Activity context) {
			super(context);
		}

		@Override
		protected View createView(int position, View view, ViewGroup viewGroup) {
			final NameCard item = getItem(position);
			final ViewHolder holder;
			// A recycled view is reused only when its tag is a ViewHolder; otherwise a fresh row
			// is inflated and tagged.
			if (view == null || !(view.getTag() instanceof ViewHolder)) {
				view = LayoutInflater.from(context).inflate(R.layout.feed_like_item, viewGroup, false);

				holder = new ViewHolder();
				holder.avatar = view.findViewById(R.id.avatar);
				holder.nameView = view.findViewById(R.id.nameView);
				holder.detailView = view.findViewById(R.id.detailView);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// The verified badge goes to the right of the name with 6 dp padding.
			holder.nameView.setCompoundDrawables(null, null, FeedUtil.getVerifiedBadge(item), null);
			holder.nameView.setCompoundDrawablePadding(AppUtil.dpToPx(6.0F));
			holder.avatar.setPlayer(item);
			FriendInvitationHelper.setPlayerNameText(holder.nameView, item);
			final String handicap = ScoringContextKt.getHandicapText(item);
			// A null or empty handicap shows the not-set text; otherwise the normalized handicap
			// is put into the message_handicap format.
			holder.detailView.setText(Strings.isNullOrEmpty(handicap) ? AppUtil.getString(R.string.message_hcp_not_set)
					: AppUtil.getFormattedString(R.string.message_handicap, AppUtil.normalizeNumberText(ScoringContextKt.getHandicapText(item))));

			return view;
		}

		/**
		 * Caches the row's child views so a recycled row skips the findViewById calls.
		 */
		private static final class ViewHolder {
			RemoteAvatarImageView avatar;
			TextView nameView;
			TextView detailView;
		}
	}
}
