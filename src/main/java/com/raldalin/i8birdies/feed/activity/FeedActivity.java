/*
 * Hosts a single feed fragment chosen by a feed type carried in the launching intent. The static
 * starters fill that intent: most put an id under "BASE_ID" and the type under
 * "EXTRA_NAME_FEED_TYPE", the folder starter puts a folder under "FEED_FOLDER", and the hashtag
 * starter puts the tag under the HASH_TAG constant's name. onInit2 reads these extras back, builds
 * the matching fragment from them, and places it in the feed container.
 */
package com.raldalin.i8birdies.feed.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.raldalin.i8birdies.R;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.feed.FeedFolder;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.feed.fragment.BaseFeedFragment;
import com.raldalin.i8birdies.feed.fragment.CourseFeedFragment;
import com.raldalin.i8birdies.feed.fragment.FolderFeedFragment;
import com.raldalin.i8birdies.feed.fragment.GroupFeedFragment;
import com.raldalin.i8birdies.feed.fragment.HashtagFeedFragment;
import com.raldalin.i8birdies.feed.fragment.OfficialSupportFeedFragment;
import com.raldalin.i8birdies.feed.fragment.UserFeedFragment;
import com.raldalin.i8birdies.round.OverlayTrackingActivity;
import com.raldalin.i8birdies.util.StatisticsUtil;

import feed.TournamentGroupFeedFragment;

public class FeedActivity extends OverlayTrackingActivity {
	/**
	 * Set only in onInit2; getFeedType reads from it and so needs onInit2 to have run first.
	 */
	private BaseFeedFragment feedFragment;
	private BaseFeedFragment.FeedType feedType;

	/**
	 * Only the feed type is null-checked here, and a null one throws NullPointerException; the id
	 * is stored as given.
	 */
	private static Intent createIntent(Activity activity, BaseId id,
			BaseFeedFragment.FeedType feedType) {
		Preconditions.checkNotNull(feedType);
		Intent intent = new Intent();
		intent.setClass(activity, FeedActivity.class);
		intent.putExtra("BASE_ID", id);
		intent.putExtra("EXTRA_NAME_FEED_TYPE", feedType);
		return intent;
	}

	private static void startFeed(Activity activity, BaseId id,
			BaseFeedFragment.FeedType feedType) {
		activity.startActivity(createIntent(activity, id, feedType));
	}

	public static void startCourseFeed(Activity activity, ClubId courseId) {
		Preconditions.checkNotNull(courseId);
		StatisticsUtil.trackViewCoursePost();
		startFeed(activity, courseId, BaseFeedFragment.FeedType.COURSE);
	}

	/**
	 * No "BASE_ID" is stored, so the id read in onInit2 is null for folder feeds, and the folder
	 * alone drives the fragment.
	 */
	public static void startFolderFeed(Activity activity, FeedFolder folder) {
		Preconditions.checkNotNull(folder);
		Intent intent = new Intent();
		intent.setClass(activity, FeedActivity.class);
		intent.putExtra("EXTRA_NAME_FEED_TYPE", BaseFeedFragment.FeedType.FOLDER);
		intent.putExtra("FEED_FOLDER", folder);
		activity.startActivity(intent);
	}

	public static void startGroupFeed(Activity activity, GroupId groupId) {
		Preconditions.checkNotNull(groupId);
		startFeed(activity, groupId, BaseFeedFragment.FeedType.GROUP);
	}

	public static void startHashTagFeed(Activity activity, String hashTagName) {
		Preconditions.checkNotNull(hashTagName);
		Intent intent = new Intent();
		intent.setClass(activity, FeedActivity.class);
		intent.putExtra("EXTRA_NAME_FEED_TYPE", BaseFeedFragment.FeedType.HASH_TAG);
		// The key is the enum constant's name, "HASH_TAG", which onInit2 uses again to read the
		// tag.
		intent.putExtra(BaseFeedFragment.FeedType.HASH_TAG.name(), hashTagName);
		activity.startActivity(intent);
	}

	public static void startOfficialSupportFeed(Activity activity) {
		// Uses the fixed support user id, so no null check is needed.
		FeedActivity.startFeed(activity, UserId.SUPPORT_ID,
				BaseFeedFragment.FeedType.OFFICIAL_SUPPORT);
	}

	public static void startUserFeed(Activity activity, UserId userId) {
		Preconditions.checkNotNull(userId);
		FeedActivity.startFeed(activity, userId, BaseFeedFragment.FeedType.USER);
	}

	@Override
	protected void onInit2(Bundle savedInstanceState) {
		super.onInit2(savedInstanceState);
		setToolbarItems(R.id.feed_toolbar_items);
		setExcludedViewIds(-1);
		setContentView(R.layout.fg_tournament);
		setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE);
		BaseId associatedId = (BaseId) getIntent().getSerializableExtra(
				"BASE_ID");
		feedType = (BaseFeedFragment.FeedType) getIntent()
				.getSerializableExtra("EXTRA_NAME_FEED_TYPE");
		FeedFolder folder = (FeedFolder) getIntent().getSerializableExtra(
				"FEED_FOLDER");
		// A missing feed type extra makes this switch throw NullPointerException. Each case casts
		// the id to the type its fragment needs, so an id of another type fails with
		// ClassCastException. TOURNAMENT_GROUP has no starter in this class but expects a GroupId
		// under "BASE_ID".
		switch (feedType) {
		case USER:
			feedFragment = UserFeedFragment
					.newInstance((UserId) associatedId);
			break;
		case GROUP:
			feedFragment = GroupFeedFragment
					.newInstance((GroupId) associatedId);
			break;
		case FOLDER:
			feedFragment = FolderFeedFragment.newInstance(folder);
			break;
		case TOURNAMENT_GROUP:
			feedFragment = TournamentGroupFeedFragment
					.newInstance((GroupId) associatedId);
			break;
		case COURSE:
			feedFragment = CourseFeedFragment
					.newInstance((ClubId) associatedId);
			break;
		case HASH_TAG:
			feedFragment = HashtagFeedFragment
					.newInstance(getIntent().getStringExtra(
							BaseFeedFragment.FeedType.HASH_TAG.name()));
			break;
		case OFFICIAL_SUPPORT:
			feedFragment = OfficialSupportFeedFragment
					.newInstance((UserId) associatedId);
			break;
		}
		// Replace leaves this fragment as the only one in the container.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.feedContainerId, feedFragment);
		transaction.commit();
	}

	public BaseFeedFragment.FeedType getFeedType() {
		// Returns the fragment's own field rather than the activity's feedType read from the
		// intent.
		return feedFragment.feedType;
	}
}
