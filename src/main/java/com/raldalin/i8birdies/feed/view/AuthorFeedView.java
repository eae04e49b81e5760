/*
 * Renders the top part of one feed message: the group or official-support label, the relative post
 * time, and the author's avatar and name. Its click handlers open the matching group, feed,
 * profile, club or premium screen. bindMessage first runs setHeaderView, which sizes the name
 * margin and fills the group label, and then setAuthorView; it does nothing while this view is not
 * visible. Groups, players and clubs are looked up in FollowingGroupManager and FeedManager, and
 * the current FeedActivity's feed type decides where some clicks lead.
 */
package com.raldalin.i8birdies.feed.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvoza.framework.DrawableIds;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.clubprofile.main.ClubProfileNewActivity;
import com.raldalin.i8birdies.community.activity.GroupDetailActivity;
import com.raldalin.i8birdies.feed.activity.FeedActivity;
import com.raldalin.i8birdies.feed.fragment.BaseFeedFragment.FeedType;
import com.raldalin.i8birdies.manager.FeedManager;
import com.raldalin.i8birdies.manager.FollowingGroupManager;
import com.raldalin.i8birdies.premium.activity.BuyPremiumActivity;
import com.raldalin.i8birdies.profile.FriendInvitationHelper;
import com.raldalin.i8birdies.profile.PlayerProfileActivity;
import com.raldalin.i8birdies.tournament.detail.TournamentFeedActivity;
import com.raldalin.i8birdies.tournament2.TournamentDetailActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DateUtil;
import com.raldalin.i8birdies.util.DimensionCache;
import com.raldalin.i8birdies.util.GroupUtil;
import com.raldalin.i8birdies.util.MediaUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.view.BaseLinearLayout;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

import feed.util.FeedExtensions;
import feed.util.FeedUtil;

public class AuthorFeedView extends BaseLinearLayout implements FeedMessageView {
  /**
   * Row holding the group label; setGroupView shows it when the message has a group id, and the
   * hide methods hide it.
   */
  private View headerContainer;
  private TextView groupNameView;
  private TextView timeView;
  private RemoteAvatarImageView avatarView;
  private TextView authorNameView;

  public AuthorFeedView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * A message with a group id always shows the label, with either the group name or a placeholder.
   * Without a group id, the label is shown only for official support messages, where it links to
   * the support feed.
   */
  private void setGroupView(TextView groupView, Message message) {
    GroupId groupId = message.getGroupId();
    if (groupId != null) {
      Group group = FollowingGroupManager.INSTANCE.getGroup(message.getGroupId());
      // Recorded before the FeedManager fallback, so it is true only for groups found among the
      // followed groups.
      final boolean isFollowedGroup = group != null;
      if (group == null) {
        group = FeedManager.instance.getGroup(message.getGroupId());
      }
      groupView.setVisibility(View.VISIBLE);
      headerContainer.setVisibility(View.VISIBLE);
      if (group != null) {
        groupView.setText(group.getName());
        groupView.setClickable(true);
        final Group clickedGroup = group;
        groupView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Navigation needs both membership and a followed group; every other case shows the
            // not-accessible toast.
            if (GroupUtil.isCurrentUserMember(clickedGroup) && isFollowedGroup) {
              BaseActivity activity = getTActivity();
              // Inside a group feed or either tournament screen the tap opens the group detail;
              // anywhere else it opens the tournament feed for the group.
              boolean openGroupDetail = AuthorFeedView.isFeedOfType(FeedType.GROUP, activity) ||
                  activity instanceof TournamentDetailActivity || activity instanceof TournamentFeedActivity;
              GroupId id = clickedGroup.getId();
              // Both managers are queried again when the label is clicked, so a group no longer
              // found in either gives a not-found toast instead of navigation.
              if (FollowingGroupManager.INSTANCE.getGroup(id) == null && FeedManager.instance.getGroup(id) == null) {
                ToastUtil.showStyledToastResource(StringIds.groupNotFoundMessage);
                return;
              }
              if (openGroupDetail) {
                GroupDetailActivity.startWithId(activity, id);

              } else {
                TournamentFeedActivity.startFromGroup(activity, id);
              }
            } else {
              ToastUtil.showStyledToastResource(StringIds.groupNotAccessibleMessage);
            }
          }
        });
      } else {
        // Without group data the label shows a placeholder and has no click handler, but it stays
        // visible.
        groupView.setText(getTActivity().getString(StringIds.groupPlaceholder));
        groupView.setOnClickListener(null);
      }
      // Returns so that the official-support branch below applies only to messages without a group
      // id.
      return;
    }
    boolean isOfficialSupport = FeedUtil.isOfficialSupportMessage(message);
    groupView.setVisibility(isOfficialSupport ? View.VISIBLE : View.GONE);
    if (isOfficialSupport) {
      groupView.setText(StringIds.officialSupportLabel);
      groupView.setOnClickListener(view -> FeedActivity.startOfficialSupportFeed(getTActivity()));
    }
  }

  /**
   * A player author takes the avatar and name from FeedManager's player. A club author shows the
   * club photo thumbnail or a fallback drawable, with the id's display name. With neither id, the
   * avatar and name keep their previous content.
   */
  private void setAuthorView(final FeedItem feedItem) {
    final Message message = feedItem.getMessage();
    final UserId authorId = message.getAuthorId();
    final ClubId clubId = message.getClubAuthorId();
    if (authorId != null) {
      Player player = FeedManager.instance.getPlayer(authorId);
      this.avatarView.setPlayer(player);
      FriendInvitationHelper.setPlayerNameText(this.authorNameView, player);
    } else if (clubId != null) {
      ClubBrief2 clubBrief = FeedManager.instance.getClubBrief(clubId);
      this.avatarView.setFallbackTextAndHideArc(DrawableIds.clubAvatarFallback, clubBrief == null ? null : MediaUtil.getThumbnailUrl(clubBrief.getPhotoId()), true);
      this.authorNameView.setText(FeedUtil.getIdDisplayName(clubId));
    }
    // The verified badge sits at the end of the name and is cleared for club authors.
    this.authorNameView.setCompoundDrawables(null, null, authorId == null ? null : FeedUtil.getVerifiedBadge(FeedManager.instance.getPlayer(authorId)), null);
    FeedExtensions.bindAuthorInfo(this, feedItem);
    FeedExtensions.bindAuthorOptions(this, feedItem);
    // One listener serves the avatar, the name and the whole author area.
    View.OnClickListener clickAuthor = view -> {
      // Skipped only for items that have a position when the shown feed already belongs to this
      // author: the support account inside the support feed, or an official or feed user inside a
      // user feed.
      if (authorId != null) {
        // No navigation to the author's feed when that feed is already shown
        if ((!feedItem.hasPosition()) || ((FeedUtil.getFeedType(getContext()) != FeedType.OFFICIAL_SUPPORT || !UserId.SUPPORT_ID.equals(authorId)) && (FeedUtil.getFeedType(getContext()) != FeedType.USER || (!UserId.isOfficialUserId(authorId) && !UserId.isFeedUserId(authorId))))) {
          // The checks run in order. The support id opens the support feed. Official or feed users
          // open their user feed, except the premium intro editor, which opens the purchase
          // screen. Explore users get no action, and any other player opens a profile.
          if (UserId.SUPPORT_ID.equals(authorId)) {
            FeedActivity.startOfficialSupportFeed(getTActivity());
          } else if (UserId.isOfficialUserId(authorId) || UserId.isFeedUserId(authorId)) {
            if (UserId.isPremiumIntroEditorId(authorId)) {
              StatisticsUtil.setPremiumSource(StatisticsUtil.PremiumSource.FeedPremiumIntro);
              BuyPremiumActivity.launch(getTActivity());
              return;
            }
            FeedActivity.startUserFeed(getTActivity(), authorId);
          } else if (!UserId.isExploreUserId(authorId)) {
            PlayerProfileActivity.startWithPlayerId(getTActivity(), authorId);
          }
        }
      } else if (clubId != null) {
        // Club authors open the club profile, tagged with the feed hyperlink source.
        ClubProfileNewActivity.Companion.start(getTActivity(), clubId, StatisticsUtil.CourseRecommendSource.feed_hyper_link);
      }
    };
    this.avatarView.setOnClickListener(clickAuthor);
    this.authorNameView.setOnClickListener(clickAuthor);
    findChildView(ViewIds.authorArea).setOnClickListener(clickAuthor);
  }

  private void setHeaderView(FeedItem feedItem) {
    Message message = feedItem.getMessage();
    // The relative time runs from the message timestamp to AppUtil.getApiTimeB().
    String timeText = DateUtil.instance.formatRelativeTimeSince(message.getTimestamp(), AppUtil.getApiTimeB());
    Paint textPaint = new Paint();
    Rect textBounds = new Rect();
    textPaint.setTypeface(Typeface.DEFAULT);
    textPaint.setTextSize(DimensionCache.dimension10);
    textPaint.getTextBounds(timeText, 0, timeText.length(), textBounds);
    // Keeps the name clear of the time text. The end margin is the measured time width plus 10dp,
    // but at least 82dp: a 60dp-wide time gives 82dp, and a 90dp-wide time gives 100dp.
    int endMargin = Math.max(textBounds.width() + AppUtil.dpToPx(10.0f), AppUtil.dpToPx(82.0f));
    ((RelativeLayout.LayoutParams) this.authorNameView.getLayoutParams()).setMargins(0, 0, endMargin, 0);
    setGroupView(this.groupNameView, message);
    this.timeView.setText(timeText);
    // In the official support feed, the group label loses its click handler for posts not written
    // by the support account.
    if (FeedType.OFFICIAL_SUPPORT == FeedUtil.getFeedType(getContext()) && !UserId.SUPPORT_ID.equals(message.getAuthorId())) {
      this.groupNameView.setOnClickListener(null);
    }
  }

  /** The child view with the id, or null. */
  public <V extends View> V findView(int id) {
    return findViewById(id);
  }

  /**
   * True only when the host is a FeedActivity showing the given feed type; any other activity
   * gives false.
   */
  public static boolean isFeedOfType(FeedType feedType, Activity activity) {
    return activity instanceof FeedActivity && ((FeedActivity) activity).getFeedType() == feedType;
  }

  void hideGroupViews() {
    this.headerContainer.setVisibility(View.GONE);
    this.groupNameView.setVisibility(View.GONE);
    this.headerContainer.setVisibility(View.GONE);
  }

  public void hideAuthorViews() {
    findChildView(ViewIds.authorContainer).setVisibility(View.GONE);
    this.headerContainer.setVisibility(View.GONE);
  }

  @Override
  public void bindMessage(FeedItem feedItem) {
    // A hidden view skips binding entirely, so its contents stay from the last item it bound.
    if (getVisibility() != View.VISIBLE) {
      return;
    }
    setHeaderView(feedItem);
    setAuthorView(feedItem);
  }

  @Override
  protected void initView(Context context, AttributeSet attrs, int defStyleAttr) {
    setOrientation(LinearLayout.VERTICAL);
    // Inflating into this layout must come before the lookups below.
    inflate(context, LayoutIds.authorFeedView, this);
    this.headerContainer = findViewById(ViewIds.headerContainer);
    this.groupNameView = (TextView) findViewById(ViewIds.groupName);
    this.timeView = (TextView) findViewById(ViewIds.time);
    this.avatarView = (RemoteAvatarImageView) findViewById(ViewIds.avatar);
    this.authorNameView = (TextView) findViewById(ViewIds.authorName);
    // A 6dp gap between the name and the verified badge that setAuthorView sets.
    this.authorNameView.setCompoundDrawablePadding(AppUtil.dpToPx(6.0f));
  }
}
