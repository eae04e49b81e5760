/*
 * Keeps one pending deep link in a shared singleton: its type, a string parameter map and a
 * user-tap flag. startDeepLink records the link, and the HomeActivity and main-fragment handlers
 * later act on it. handleHomeActivity only switches the home tab, using the type's tabIndex.
 * handleMainFragment then opens the target screen or dialog and always finishes with stopDeepLink,
 * so a recorded link is acted on once. openLink and its variants route a link string either into
 * the deep link activity, into a view intent or into a web page. The nested enum gives each link
 * type its home tab and a flag.
 */
package com.raldalin.i8birdies.deeplink;

import app.scheduledround.ScheduledRoundInvitations;

import app.league.ui.LeagueActions;
import app.league.ui.LeagueInviteKt;

import app.playing.PlayingDialogsKt;

import app.lifecycle.ActivityTracker;

import app.resources.ResourceIds4;

import android.app.Activity;
import android.content.Intent;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.reflect.TypeToken;
import com.selvoza.framework.util.JkLog;
import com.selvoza.golf.common.bean.domain.chat.ConversationProductId;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.golfschool.HomeworkId;
import com.selvoza.golf.common.bean.domain.league2.League2Id;
import com.selvoza.golf.common.bean.domain.league2.League2SeasonId;
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsSummary;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRoundId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsOption;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.BaseWebActivity;
import com.raldalin.i8birdies.activity.FragmentContainerActivity;
import com.raldalin.i8birdies.activity.HomeActivity;
import com.raldalin.i8birdies.activity.WebBridgeActivity;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.activity.achievements.AchievementsWallActivity;
import com.raldalin.i8birdies.activity.setting.FeedbackActivity;
import com.raldalin.i8birdies.activity.setting.SettingActivity;
import com.raldalin.i8birdies.chat.ChatExtensionsKt;
import com.raldalin.i8birdies.chat.ChatUtil;
import com.raldalin.i8birdies.chat.conversation.ChatConversationActivity;
import com.raldalin.i8birdies.chat.conversation.SharedMessage;
import com.raldalin.i8birdies.chat.home.ChatHomeFragment;
import com.raldalin.i8birdies.clubprofile.main.ClubProfileNewActivity;
import com.raldalin.i8birdies.community.activity.FriendsActivity;
import com.raldalin.i8birdies.community.activity.GroupInvitationsActivity;
import com.raldalin.i8birdies.community.activity.GroupsActivity;
import com.raldalin.i8birdies.course2.CourseSavedActivity;
import com.raldalin.i8birdies.course2.SetHomeCourseGuideActivity;
import com.raldalin.i8birdies.digitalcaddy.bag.HomeBagActivity;
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog;
import com.raldalin.i8birdies.digitalcaddy.gps.ShotDetailActivity;
import com.raldalin.i8birdies.digitalcaddy.shot.ShotsActivity;
import com.raldalin.i8birdies.events.GroupEventType;
import com.raldalin.i8birdies.events.GroupEventsHomeActivity;
import com.raldalin.i8birdies.feed.CreatePostActivity;
import com.raldalin.i8birdies.feed.activity.FeedActivity;
import com.raldalin.i8birdies.feed.activity.FeedDetailActivity;
import com.raldalin.i8birdies.improve.aicoach.camera.CameraVideoUtils;
import com.raldalin.i8birdies.improve.aicoach.main.AiCoachActivity;
import com.raldalin.i8birdies.leaderboard.Leaderboard2Activity;
import com.raldalin.i8birdies.league2.League2DetailActivity;
import com.raldalin.i8birdies.login.AuthRequestParams;
import com.raldalin.i8birdies.login.activity.AuthorizeActivity;
import com.raldalin.i8birdies.login.activity.VerifyEmailActivity;
import com.raldalin.i8birdies.login2.activity.EnterEmailActivity;
import com.raldalin.i8birdies.manager.ChatManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.practice.PracticeHistoryActivity;
import com.raldalin.i8birdies.premium.IabManager;
import com.raldalin.i8birdies.premium.TipCardManager;
import com.raldalin.i8birdies.premium.IabUtil;
import com.raldalin.i8birdies.premium.activity.BuyPremiumActivity;
import com.raldalin.i8birdies.premium.activity.Green3DTipCardActivity;
import com.raldalin.i8birdies.premium.activity.PremiumInfoActivity;
import com.raldalin.i8birdies.premium.activity.PremiumIntroHtmlActivity;
import com.raldalin.i8birdies.profile.PlayerProfileActivity;
import com.raldalin.i8birdies.profile.ScanQRActivity;
import com.raldalin.i8birdies.profile.activity.EditProfileActivity;
import com.raldalin.i8birdies.profile.activity.PrivacySettingActivity;
import com.raldalin.i8birdies.profile.activity.RoundHistoryActivity;
import com.raldalin.i8birdies.profile.activity.YearSummaryActivity;
import com.raldalin.i8birdies.proshop.ProShopActivity;
import com.raldalin.i8birdies.activity.BaseFragment;
import com.raldalin.i8birdies.round.scoring.goal.GoalSettingActivity;
import com.raldalin.i8birdies.round.stats.statistics.Filter;
import com.raldalin.i8birdies.round.stats.statistics.StatisticsActivity;
import com.raldalin.i8birdies.round.stats.statistics.SwingAndClubStatsActivity;
import com.raldalin.i8birdies.round.stats.strokegained.StrokeGainedStatsActivity;
import com.raldalin.i8birdies.round.summary.SummaryActivity;
import com.raldalin.i8birdies.school.arena.ArenaGroupController;
import com.raldalin.i8birdies.school.coach.CoachConnection;
import com.raldalin.i8birdies.school.coach.StudentSwingReviewActivity;
import com.raldalin.i8birdies.school.coach.SwingReviewDetailActivity;
import com.raldalin.i8birdies.school.feedback.HomeworkVideoPlayerActivity;
import com.raldalin.i8birdies.school.iq.GolfIqNavigator;
import com.raldalin.i8birdies.scoring.ScoringActivity;
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.SmartTrackingTutorialActivity;
import com.raldalin.i8birdies.scoring.RoundInvitationHelper;
import com.raldalin.i8birdies.tournament2.TournamentDetailActivity;
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper;
import com.raldalin.i8birdies.tournament2.TournamentShare;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.util.NotificationUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.view.SegmentView2;
import com.raldalin.i8birdies.watch.WatchIntroduceActivity;

import app.util.JsonSerializer;
import app.util.ThreadUtils;
import app.util2.CollectionUtils;

import feed.util.FeedExtensions;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.annimon.stream.Stream;

import static com.google.common.base.Strings.isNullOrEmpty;

/**
 * Holds at most one pending deep link at a time. The constructor is private, so every caller
 * shares the state of the single instance field.
 */
public class DeepLinkHelper {

	private static final String TAG = "DeepLinkHelper";

	public static final DeepLinkHelper instance = new DeepLinkHelper();
	/**
	 * NONE means nothing is pending. handleHomeActivity and handleMainFragment both do nothing
	 * while the type is NONE, and startDeepLink only accepts a new link while it is NONE.
	 */
	private DeepLinkType currentType = DeepLinkType.NONE;
	/**
	 * Values are keyed by names such as PARAM_KEY_USER_ID and, for some types, by raw query names
	 * such as client_id or expireTimestamp. startDeepLink replaces this reference with the
	 * caller's map, and stopDeepLink clears it in place. The map passed in must therefore be
	 * mutable, and the caller's copy ends up emptied.
	 */
	private Map<String, String> params = Maps.newHashMap();
	/**
	 * Set by startDeepLink and reset to false by stopDeepLink.
	 */
	private boolean fromUserTap = false;

	private DeepLinkHelper() {
	}

	public DeepLinkType getDeepLinkType() {
		return currentType;
	}

	/**
	 * Only switches tabs and does not clear the pending link, so handleMainFragment can still act
	 * on it afterwards. For example, CLUB_PROFILE has tabIndex 1 and selects tab 1, while SHARE
	 * has -1 and reselects whatever tab is already showing.
	 */
	public void handleHomeActivity(HomeActivity homeActivity) {
		JkLog.logInfo(TAG, "handleDeepLinkHomeActivity(): " + currentType.name());
		if (currentType != DeepLinkType.NONE) {
			int tabIndex = currentType.tabIndex;
			// -1 is the enum's marker for staying on the current tab; THIRD_PARTY_AUTHORIZATION
			// and SHARE use it.
			if (tabIndex == -1) {
				tabIndex = homeActivity.getCurrentTabIndex();
			}
			JkLog.logInfo(TAG, "selectTabIndex:" + tabIndex);
			homeActivity.selectTab(tabIndex, true);
			// PLAY has no case in handleMainFragment, so this status bar refresh is the only extra
			// work done for it.
			if (currentType == DeepLinkType.PLAY) {
				JkLog.logInfo(TAG, "Click play tab");
				homeActivity.refreshStatusBar();
			}
		}
	}

	/**
	 * Launches the screen for the pending type, then calls stopDeepLink after the switch. Types
	 * without a case, such as FEED_LIST, PLAY or MY_PROFILE, reach the empty default and are
	 * simply cleared. A break inside a case also falls through to stopDeepLink, so a link rejected
	 * for missing parameters is discarded rather than kept for a later call.
	 */
	public void handleMainFragment(BaseFragment fragment) {
		JkLog.logInfo(TAG, "handleDeepLinkMainFragment(): " + currentType.name());

		if (currentType == DeepLinkType.NONE) {
			return;
		}

		// The invitation links, SMART_TRACKING_TUTORIAL and SHARE use this resolved activity
		// instead of the fragment's host. It is the foreground activity; if that is the QR
		// scanner, the one below it is used; if nothing is tracked, the fragment's host is used.
		var activity = (BaseActivity) ActivityTracker.getCurrentActivity();
		if (activity instanceof ScanQRActivity) {
			// fall back to the activity beneath the QR scanner
			activity = (BaseActivity) ActivityTracker.getPreviousActivity();
		}
		if (activity == null) {
			activity = (BaseActivity) fragment.getHostActivity();
		}

		// Every id is read up front and may be null. Only some cases check for this: the
		// invitation links, VIEW_ROUND_SUMMARY and HOMEWORK_DETAIL skip launching when their key
		// is absent. Other cases, such as MESSAGE_DETAIL or USER_SHOTS, wrap whatever value is
		// there.
		String messageId = params.get("PARAM_KEY_MESSAGE_ID");
		String userId = params.get("PARAM_KEY_USER_ID");
		String clubId = params.get("PARAM_KEY_CLUB_ID");
		String localRoundeId = params.get("PARAM_KEY_LOCAL_ROUND_ID");
		String tournamentId = params.get("PARAM_KEY_TOURNAMENT_ID");
		String league2Id = params.get("PARAM_KEY_LEAGUE2_ID");
		String scheduledRoundId = params.get("PARAM_KEY_SCHEDULED_ROUND_ID");
		String league2SeasonId = params.get("PARAM_KEY_LEAGUE2_SEASON_ID");
		String homeworkId = params.get("PARAM_KEY_HOMEWORK_ID");
		String action = params.get("PARAM_KEY_ACTION");

		switch (currentType) {
			case MESSAGE_DETAIL -> {
				FeedDetailActivity.start(fragment.getHostActivity(), new MessageId(messageId));
			}
			// Chooses among three composer entry points. With neither text nor media, an empty
			// post opens. When text is present it wins even if media is also present. Otherwise
			// media is read as a JSON array of file paths.
			case NEW_POST -> {
				String text = params.get("PARAM_KEY_TEXT_SEND");
				String media = params.get("PARAM_KEY_MEDIA_SEND");
				String deepLinkType = params.get("PARAM_KEY_DEEPLINK_SEND");
				if (isNullOrEmpty(text) && isNullOrEmpty(media)) {
					CreatePostActivity.start((BaseActivity) fragment.getActivity());
				} else if (!isNullOrEmpty(text)) {
					JkLog.logInfo(TAG, "use deeplink if is a SHARED_URL topic: " + deepLinkType);
					CreatePostActivity.startWithMediaAndText((BaseActivity) fragment.getHostActivity(), null, text, deepLinkType);
				} else {
					var gson = JsonSerializer.INSTANCE.getGson();
					// The TypeToken keeps the generic List<String> type for Gson. Each path is
					// then turned into local media, and any path for which localMediaFromPath
					// returns null is dropped. For example, two paths with one unresolved give one
					// item.
					List<String> pathList = (List<String>) gson.fromJson(media, new TypeToken<List<String>>() {
					}.getType());
					var localMedias = Lists.newArrayList(Stream
							.of(pathList)
							.map(FeedExtensions::localMediaFromPath)
							.filter(Objects::nonNull)
							.toList());

					CreatePostActivity.startFromSystemShare((BaseActivity) fragment.getHostActivity(), localMedias, true);
				}
			}
			case FRIENDS -> FriendsActivity.start(fragment.getHostActivity());
			case RECEIVED_GROUP_INVITATIONS -> {
				GroupsActivity.start(fragment.getHostActivity());
				GroupInvitationsActivity.start(fragment.getHostActivity());
			}
			case GROUPS -> {
				GroupsActivity.start(fragment.getHostActivity());
			}
			case CREATE_GROUP -> {
				GroupsActivity.startWithCreateGroup(fragment.getHostActivity(), true);
			}
			case USER_FEED_LIST -> {
				FeedActivity.startUserFeed(fragment.getHostActivity(), new UserId(userId));
			}
			case EDIT_PROFILE -> {
				EditProfileActivity.Companion.start((BaseActivity) fragment.getHostActivity());
			}
			case CLUB_PROFILE -> {
				ClubProfileNewActivity.Companion.start(fragment.getHostActivity(), new ClubId(clubId),
						StatisticsUtil.CourseRecommendSource.deep_link);
			}
			// Premium users get nothing beyond the tab switch; only non-premium users see the tip
			// card.
			case GREEN_3D -> {
				if (!IabManager.INSTANCE.isPremium()) {
					Green3DTipCardActivity.Companion.start((BaseActivity) fragment.getHostActivity());
				}
			}
			case LIVE_ROUND -> {
				SummaryActivity.Launcher launcher = SummaryActivity.Companion;
				launcher.setContextName("deeplink");
				launcher.startForMessage((BaseActivity) fragment.getHostActivity(), new LocalRoundId(localRoundeId),
						new UserId(userId), new MessageId(messageId));
			}
			// Always opens the signed-in user's wall and ignores PARAM_KEY_USER_ID. An empty type
			// opens the whole wall. A type string not matched below, such as "break60", launches
			// nothing, and the link is still cleared.
			case ACHIEVEMENTS -> {
				String achievementType = params.get("PARAM_KEY_ACHIEVEMENT_TYPE");

				final UserId userIdLaunch = UserManager.INSTANCE.getUserId();
				if (isNullOrEmpty(achievementType)) {
					AchievementsWallActivity.launch((BaseActivity) fragment.getHostActivity(), userIdLaunch);
				} else if (achievementType.equals("firstRound")) {
					AchievementsWallActivity.launchWithType((BaseActivity) fragment.getHostActivity(), userIdLaunch, AchievementsWallActivity.AchievementType.FIRST_ROUND);
				} else if (achievementType.equals("firstSideGame")) {
					AchievementsWallActivity.launchWithType((BaseActivity) fragment.getHostActivity(), userIdLaunch, AchievementsWallActivity.AchievementType.FIRST_SIDEGAME);
				} else if (achievementType.equals("golfAddict")) {
					AchievementsWallActivity.launchWithType((BaseActivity) fragment.getHostActivity(), userIdLaunch, AchievementsWallActivity.AchievementType.GOLF_ADDICT);
				} else if (achievementType.equals("break100")) {
					AchievementsWallActivity.launchWithType((BaseActivity) fragment.getHostActivity(), userIdLaunch, AchievementsWallActivity.AchievementType.BREAK100);
				} else if (achievementType.equals("break90")) {
					AchievementsWallActivity.launchWithType((BaseActivity) fragment.getHostActivity(), userIdLaunch, AchievementsWallActivity.AchievementType.BREAK90);
				} else if (achievementType.equals("break80")) {
					AchievementsWallActivity.launchWithType((BaseActivity) fragment.getHostActivity(), userIdLaunch, AchievementsWallActivity.AchievementType.BREAK80);
				} else if (achievementType.equals("break70")) {
					AchievementsWallActivity.launchWithType((BaseActivity) fragment.getHostActivity(), userIdLaunch, AchievementsWallActivity.AchievementType.BREAK70);
				} else if (achievementType.equals("18birdies")) {
					AchievementsWallActivity.launchWithType((BaseActivity) fragment.getHostActivity(), userIdLaunch, AchievementsWallActivity.AchievementType.I8BIRDIES);
				}
			}
			case LEAGUE2 -> {
				GroupEventsHomeActivity.Companion.start((BaseActivity) fragment.getHostActivity(), GroupEventType.League, "deepLink");
			}
			case ROUND_HISTORY -> {
				RoundHistoryActivity.start(fragment.getHostActivity(), UserManager.INSTANCE.getUserId());
			}
			case COURSES_PLAYED -> {
				CourseSavedActivity.Companion.startCoursesPlayed(fragment.getHostActivity());
			}
			// An empty or unrecognized statisticsType opens the same default statistics screen for
			// the signed-in user. Only the exact strings below select filters or other screens.
			case STATISTICS -> {
				String statisticsType = params.get("PARAM_KEY_STATISTICS_TYPE");
				if (isNullOrEmpty(statisticsType)) {
					StatisticsActivity.startForUser(fragment.getHostActivity(), UserManager.INSTANCE.getUserId());
				} else if (statisticsType.equals("thisYearFilter")) {
					Filter.CompareFilter filter = Filter.CompareFilter.ofYears(Filter.getYear(AppUtil.now()), true);
					StatisticsActivity.startWithFilters(fragment.getHostActivity(), filter, filter);
				} else if (statisticsType.equals("allRoundsFilter")) {
					StatisticsActivity.startWithFilters(fragment.getHostActivity(), Filter.CompareFilter.ofAllRound(),
							Filter.CompareFilter.ofAllRound());
				} else if (statisticsType.equals("thisYearVs2023")) {
					// Both comparison filters are relative to the year of AppUtil.now(). This
					// branch compares the current year with the year two back; the next branch
					// compares it with the year one back.
					int year = Filter.getYear(AppUtil.now());
					StatisticsActivity.startWithFilters(fragment.getHostActivity(), Filter.CompareFilter.ofYears(year, true),
							Filter.CompareFilter.ofYears(year - 2));
				} else if (statisticsType.equals("thisYearVs2024")) {
					int year = Filter.getYear(AppUtil.now());
					StatisticsActivity.startWithFilters(fragment.getHostActivity(), Filter.CompareFilter.ofYears(year, true),
							Filter.CompareFilter.ofYears(year - 1));
				} else if (statisticsType.equals("strokesGained")) {
					StatisticsActivity.startWithStrokeGained(fragment.getHostActivity(), true);
				} else if (statisticsType.equals("strokesGainedOverall")) {
					// Non-premium users fall back to the same screen as "strokesGained". Premium
					// users get the overall category, filtered by their saved
					// RoundStatisticsOption when one exists.
					if (IabManager.INSTANCE.isPremium()) {
						UserManager userManager = UserManager.INSTANCE;
						RoundStatisticsOption option = userManager.getRoundStatisticsOption();
						if (option != null) {
							StrokeGainedStatsActivity.Companion.startWithFilter(fragment.getHostActivity(), userManager.getUserId(), null,
									StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory.OVERALL, option);
						} else {
							StrokeGainedStatsActivity.Companion.start(fragment.getHostActivity(), userManager.getUserId(),
									StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory.OVERALL);
						}
					} else {
						StatisticsActivity.startWithStrokeGained(fragment.getHostActivity(), true);
					}
				} else if (statisticsType.equals("swingAndClub")) {
					SwingAndClubStatsActivity.Companion.launch(fragment.getHostActivity());
				} else {
					StatisticsActivity.startForUser(fragment.getHostActivity(), UserManager.INSTANCE.getUserId());
				}
			}
			case WINBACK -> {
				// The expired flag is cleared before the "expired" tip card is asked for.
				IabUtil.expiredFlag = false;
				TipCardManager.INSTANCE.showTipCard("expired");
			}
			case VERIFY_EMAIL -> {
				VerifyEmailActivity.start((BaseActivity) fragment.getHostActivity());
			}
			case ENTER_EMAIL -> {
				EnterEmailActivity.start(fragment.getHostActivity(), false);
			}
			case TOURNAMENT_DETAIL -> {
				TournamentDetailActivity.open((BaseActivity) fragment.getHostActivity(), new TournamentId(tournamentId));
			}
			// When the link carries no user id, the signed-in user is used instead. Several cases
			// below use this same fallback.
			case TOURNAMENT_LEADERBOARDS -> {
				Leaderboard2Activity.startWithTournament((BaseActivity) fragment.getHostActivity(), new TournamentId(tournamentId), null,
						isNullOrEmpty(userId) ? UserManager.INSTANCE.getUserId() : new UserId(userId));
			}
			case TOURNAMENT_INVITATION_LINK -> {
				if (tournamentId != null) {
					// The invitation is shown on the resolved activity, which may be the screen
					// under the QR scanner, rather than on the fragment's host.
					TournamentShare.openInvitation(activity, new TournamentId(tournamentId),
							isNullOrEmpty(userId) ? UserManager.INSTANCE.getUserId() : new UserId(userId));
				}
			}
			case TOURNAMENT_CREATE -> {
				TournamentEntryHelper.INSTANCE.startNewTournament((BaseActivity) fragment.getHostActivity(), "deepLink");
			}
			case TOURNAMENT -> {
				GroupEventsHomeActivity.Companion.start((BaseActivity) fragment.getHostActivity(), GroupEventType.Tournament, "deepLink");
			}
			case CONNECT_WATCH -> {
				WatchIntroduceActivity.Companion.start(fragment.getHostActivity(), "deeplink");
			}
			case LEAGUE2_CREATE_LEAGUE -> {
				LeagueActions.instance.startLeagueCreation((BaseActivity) fragment.getHostActivity(), "deep_link", null);
			}
			case LEAGUE2_DETAIL -> {
				StatisticsUtil.logLeagueDetailOpened("deepLink");
				League2DetailActivity.start((BaseActivity) fragment.getHostActivity(), new League2Id(league2Id), "deepLink");
			}
			case LEAGUE2_INVITATION_LINK -> {
				if (league2Id != null) {
					LeagueInviteKt.showInvite(activity, new League2Id(league2Id),
							isNullOrEmpty(userId) ? UserManager.INSTANCE.getUserId() : new UserId(userId), false);
				}
			}
			case LEAGUE2_LEADERBOARDS -> {
				Leaderboard2Activity.startWithSeason((BaseActivity) fragment.getHostActivity(), new League2SeasonId(league2SeasonId),
						isNullOrEmpty(userId) ? UserManager.INSTANCE.getUserId() : new UserId(userId));
			}
			case YEARLY_SUMMARY_2025 -> {
				YearSummaryActivity.show((BaseActivity) fragment.getHostActivity());
			}
			case SCHEDULED_ROUND_INVITATION_LINK -> {
				if (scheduledRoundId != null) {
					ScheduledRoundInvitations.showInvitation(activity, new ScheduledRoundId(scheduledRoundId),
							isNullOrEmpty(userId) ? UserManager.INSTANCE.getUserId() : new UserId(userId), false, null);
				}
			}
			case SETTINGS -> {
				SettingActivity.start(fragment.getHostActivity());
			}
			case TERM_OF_SERVICE -> {
				SettingActivity.startWithItem(fragment.getHostActivity(), SettingActivity.SettingItem.TERM_OF_SERVICE);
			}
			case PRIVACY_POLICY -> {
				SettingActivity.startWithItem(fragment.getHostActivity(), SettingActivity.SettingItem.PRIVACY_POLICY);
			}
			case HASH_TAG_FEED_LIST -> {
				String hashTag = params.get("PARAM_KEY_HASH_TAG");
				FeedActivity.startHashTagFeed(fragment.getHostActivity(), hashTag);
			}
			case FEEDBACK -> {
				FeedbackActivity.launch((BaseActivity) fragment.getHostActivity());
			}
			case ADD_FRIENDS, ADD_FRIENDS_SMS, ADD_FRIENDS_FROM_CONTACTS, ADD_FRIENDS_FROM_USERS -> {
				FriendsActivity.startWithSegment(fragment.getHostActivity(), SegmentView2.Segment.right);
			}
			case PRACTICE -> {
				AiCoachActivity.launch((BaseActivity) fragment.getHostActivity(), "others");
				// The type is copied into a local because stopDeepLink runs before the delayed
				// task does. By then currentType is already NONE, so reading the field inside the
				// task would forward NONE.
				final DeepLinkType innerType = currentType;
				// The 500 ms delay gives the launched AiCoachActivity time to be tracked. If it
				// still cannot be found, the type is silently not forwarded.
				ThreadUtils.postDelayed(() -> {
					var aiCoachActivity = (AiCoachActivity) ActivityTracker.findActivity(AiCoachActivity.class);
					if (aiCoachActivity != null) {
						aiCoachActivity.getCoachFragment().handleDeepLink(innerType);
					}
				}, 500);
			}
			case PREMIUM -> {
				ProShopActivity.start(fragment.getHostActivity(), "deeplink");
				StatisticsUtil.logPremiumSource(StatisticsUtil.PremiumSource.Deeplink);
				// The pro shop always opens. The intro page is opened as well only when the link
				// names a message.
				if (!isNullOrEmpty(messageId)) {
					PremiumIntroHtmlActivity.startWithMessageId(fragment.getHostActivity(), new MessageId(messageId));
				}
			}
			case PREMIUM_ENDING_REMINDER -> {
				try {
					// A missing or non-numeric expireTimestamp makes Long.parseLong throw
					// NumberFormatException. That is logged, and no screen opens.
					long expireTimestamp = Long.parseLong(params.get("expireTimestamp"));
					PremiumInfoActivity.Companion.start((BaseActivity) fragment.getHostActivity(), expireTimestamp);
				} catch (Exception e) {
					JkLog.logInfo(TAG, "ending reminder expireTimestamp error: " + e.getMessage());
				}
			}
			case PREMIUM_PERKS -> {
				ProShopActivity.startWithOptions(fragment.getHostActivity(), "deeplink", false, true);
			}
			case LEADERBOARDS2 -> {
				// Without a tournament id the general leaderboards open. With one, that
				// tournament's board opens with both trailing arguments null.
				if (isNullOrEmpty(tournamentId)) {
					Leaderboard2Activity.start((BaseActivity) fragment.getHostActivity());
				} else {
					Leaderboard2Activity.startWithTournament((BaseActivity) fragment.getHostActivity(), new TournamentId(tournamentId), null, null);
				}
			}
			case COURSES_FOLLOWED -> {
				CourseSavedActivity.Companion.startCoursesFollowed(fragment.getHostActivity());
			}
			case COURSES_HOME_COURSE -> {
				fragment.startActivity(new Intent(fragment.getHostActivity(), SetHomeCourseGuideActivity.class));
			}
			case ROUND_SUMMARY -> {
				// Unlike LIVE_ROUND, which wraps both ids directly, an empty message id becomes
				// null here and an empty user id falls back to the signed-in user.
				MessageId finalMessageId = isNullOrEmpty(messageId) ? null : new MessageId(messageId);
				UserId finalUserId = isNullOrEmpty(userId) ? UserManager.INSTANCE.getUserId() : new UserId(userId);
				SummaryActivity.Launcher launcher = SummaryActivity.Companion;
				launcher.setContextName("deeplink");
				launcher.startForMessage((BaseActivity) fragment.getHostActivity(), new LocalRoundId(localRoundeId), finalUserId,
						finalMessageId);
			}
			case VIEW_ROUND_SUMMARY -> {
				// Both ids must be present, otherwise nothing opens.
				if (localRoundeId != null && userId != null) {
					SummaryActivity.Companion.start((BaseActivity) fragment.getHostActivity(), new LocalRoundId(localRoundeId), new UserId(userId));
				}
			}
			// An absent user id is passed as null here, not replaced by the signed-in user.
			case REVIEW_ROUND -> ScoringActivity.Companion.start((BaseActivity) fragment.getHostActivity(), new LocalRoundId(localRoundeId),
					isNullOrEmpty(userId) ? null : new UserId(userId));
			case REVIEW_SHOT -> {
				ShotDetailActivity.Companion.start((BaseActivity) fragment.getHostActivity(),
						new LocalRoundId(localRoundeId), UserManager.INSTANCE.getUserId(), true);
			}
			case ENTER_OLD_SCORECARD -> {
				PlayingDialogsKt.showImportRoundDialog(fragment.getHostActivity(), null);
			}

			case SMART_TRACKING_TUTORIAL -> {
				// Started on the resolved activity rather than the fragment's host.
				SmartTrackingTutorialActivity.Companion.start(activity, null);
			}
			case CHAT_HOME -> {
				FragmentContainerActivity.Companion.start((BaseActivity) fragment.getHostActivity(),
						ChatHomeFragment.class, null, null);
			}
			case CHAT_WITH_PRODUCT_OWNER -> {
				String productId = params.get("PARAM_KEY_CONVERSATION_PRODUCT_ID");
				if (isNullOrEmpty(productId)) {
					// A break here still reaches stopDeepLink after the switch, so the link is
					// dropped.
					break;
				}
				ChatUtil.INSTANCE.openProductConversation((BaseActivity) fragment.getHostActivity(),
						new ConversationProductId(productId));
			}
			case USER_PROFILE -> {
				PlayerProfileActivity.startWithPlayerIdAndFriend(fragment.getHostActivity(), new UserId(userId),
						"addFriends".equals(action));
			}
			case CHANGE_PHOTO -> {
				EditProfileActivity.Companion.startWithPhotoChange((BaseActivity) fragment.getHostActivity(), true);
			}
			case USER_SHOTS -> {
				ShotsActivity.startWithTab(fragment.getHostActivity(), new UserId(userId), 1);
			}
			case GOLF_BAG -> {
				UserId userId2 = isNullOrEmpty(userId) ? UserManager.INSTANCE.getUserId() : new UserId(userId);
				HomeBagActivity.Companion.launch((BaseActivity) fragment.getHostActivity(), userId2, "deeplink");
			}
			case GOAL -> {
				GoalSettingActivity.Companion.start(fragment.getHostActivity(), "deeplink");
			}
			case PRIVACY_SETTINGS -> {
				PrivacySettingActivity.Companion.start((BaseActivity) fragment.getHostActivity());
			}
			case THIRD_PARTY_AUTHORIZATION -> {
				// These names follow an OAuth authorization request. scope may be absent, but a
				// missing or empty value for any of the other five drops the link without opening
				// anything.
				String clientId = params.get("client_id");
				String redirectUri = params.get("redirect_uri");
				String scope = params.get("scope");
				String state = params.get("state");
				String codeChallenge = params.get("code_challenge");
				String codeChallengeMethod = params.get("code_challenge_method");
				if (isNullOrEmpty(clientId) || isNullOrEmpty(redirectUri) || isNullOrEmpty(state) || isNullOrEmpty(codeChallenge) || isNullOrEmpty(codeChallengeMethod)) {
					break;
				}

				AuthRequestParams authRequestParams = new AuthRequestParams(clientId, redirectUri, state, codeChallenge, codeChallengeMethod, scope);
				AuthorizeActivity.Companion.start(fragment.getHostActivity(), authRequestParams);
			}
			case PARTNER_CAMPAIGN -> {
				// Premium users go to the pro shop. Others reach the purchase screen only when
				// partnerCampaignId is present; otherwise nothing opens.
				if (IabManager.INSTANCE.isPremium()) {
					ProShopActivity.Companion.launch(fragment.getHostActivity(), "deeplink");
				} else {
					String campaignId = params.get("partnerCampaignId");
					if (campaignId != null) {
						BuyPremiumActivity.Companion.start((BaseActivity) fragment.getHostActivity(), StatisticsUtil.PremiumSource.Deeplink, campaignId);
					}
				}
			}
			case WINBACK_BANNER -> {
				if (IabManager.INSTANCE.isPremium()) {
					ProShopActivity.start(fragment.getHostActivity(), "deeplink");
				} else {
					// Non-premium users go straight into the purchase flow for a fixed product id.
					IabUtil.goPurchase(fragment.getHostActivity(), "subscription.yearly.winback4.7day", null);
				}
			}
			case AREA_GROUP_INVITATION -> {
				String groupId = params.get("PARAM_KEY_GROUP_ID");
				// Both ids are passed through as read, including null when the link lacks them.
				ArenaGroupController.INSTANCE.handleInviteLink(groupId, userId);
			}
			// Reads the same text, media and deep-link keys as NEW_POST, but offers a choice
			// between posting to the feed and sending a direct message.
			case SHARE -> {
				String text = params.get("PARAM_KEY_TEXT_SEND");
				String media = params.get("PARAM_KEY_MEDIA_SEND");
				String deepLinkType = params.get("PARAM_KEY_DEEPLINK_SEND");

				var gson = JsonSerializer.INSTANCE.getGson();

				List<String> pathList = (List<String>) gson.fromJson(media, new TypeToken<List<String>>() {
				}.getType());
				var localMedias = Lists.newArrayList(Stream
						.of(pathList)
						.map(FeedExtensions::localMediaFromPath)
						.filter(Objects::nonNull)
						.toList());

				// too many media: show a toast and drop the deep link
				if (CollectionUtils.size(pathList) > 9) {
					var content = AppUtil.getString(ResourceIds4.share_media_limit, 9);
					ToastUtil.showToastText(content);
					break;
				}

				// activity is reassigned above, so it is not effectively final and cannot be
				// captured by the lambda. This final copy is captured instead.
				BaseActivity baseActivity = activity;
				// The menu actions run after stopDeepLink has already cleared params. They rely
				// only on the locals read above, never on the map.
				new BottomMenuDialog.Builder(activity)
						.addItemRes(ResourceIds4.share_to_feed, v -> {
							StatisticsUtil.logShareTarget("Acme Feed");
							// Uses the same three-way choice as NEW_POST: an empty composer, text
							// first, otherwise the parsed media.
							if ((isNullOrEmpty(text) && isNullOrEmpty(media))) {
								CreatePostActivity.start((BaseActivity) fragment.getHostActivity());
							} else if (!isNullOrEmpty(text)) {
								JkLog.logInfo(TAG, "use deeplink if is a SHARED_URL topic: " + deepLinkType);
								CreatePostActivity.startWithMediaAndText((BaseActivity) fragment.getHostActivity(), null, text, deepLinkType);
							} else {
								CreatePostActivity.startFromSystemShare((BaseActivity) fragment.getHostActivity(), localMedias, true);
							}
						})
						.addItemRes(ResourceIds4.share_to_direct_message, v -> {
							StatisticsUtil.logShareTarget("Direct Message");
							// With no text and no paths there is nothing to send, so choosing this
							// entry does nothing.
							if (isNullOrEmpty(text) && CollectionUtils.isEmpty(pathList)) {
								return;
							}

							// The callback is a Kotlin function type, so the Java lambda returns
							// null for Unit. The conversation opens only when a non-null id comes
							// back.
							ChatExtensionsKt.shareMessage(baseActivity, new SharedMessage(text, null, deepLinkType, localMedias), null, (id) -> {
								if (id != null) {
									ChatConversationActivity.Companion.start((BaseActivity) fragment.getHostActivity(),
											ChatManager.INSTANCE.getConversation(id));
									StatisticsUtil.logEvent("share_to_dm");
								}
								return null;
							});
						}).show4();
			}

			case HOMEWORK -> {
				HomeActivity.startSchoolTab((BaseActivity) fragment.getHostActivity());
			}
			case HOMEWORK_DETAIL -> {
				if (homeworkId != null) {
					HomeworkVideoPlayerActivity.Companion.launchForHomeworkId(
							(BaseActivity) fragment.getHostActivity(), new HomeworkId(homeworkId));
				}
			}
			case GOLF_IQ -> {
				// Only students are taken to Golf IQ; for others the link is just cleared.
				if (UserManager.INSTANCE.isStudent()) {
					GolfIqNavigator.INSTANCE.openGolfIq(fragment.getHostActivity());
				}
			}
			case GOLF_ARENA -> {
				if (UserManager.INSTANCE.isStudent()) {
					ArenaGroupController.INSTANCE.startArenaActivity(fragment.getHostActivity(), null);
				}
			}
			// Each of these types first opens AiCoachActivity. RECORD_SWING then starts a new
			// assessment after 200 ms. The others forward their type to the coach fragment after
			// 500 ms, copied to a local for the same reason as in PRACTICE.
			case IMPROVE, AI_COACH, RECORD_SWING, PAST_ANALYSIS, IMPROVEMENT_TREND,
				 LAST_ANALYSIS_DETAIL, ALL_DRILL_PLANS -> {
				AiCoachActivity.launch((BaseActivity) fragment.getHostActivity(), "others");
				if (currentType == DeepLinkType.RECORD_SWING) {
					ThreadUtils.postDelayed(() -> {
						CameraVideoUtils.startNewAssessment(fragment.getHostActivity(), StatisticsUtil.ClickStartNewAssessmentSource.DeepLink, StatisticsUtil.PremiumSource.None, false);
					}, 200);
				} else {
					DeepLinkType innerType = currentType;
					ThreadUtils.postDelayed(() -> {
						var aiCoachActivity = (AiCoachActivity) ActivityTracker.findActivity(AiCoachActivity.class);
						if (aiCoachActivity != null) {
							aiCoachActivity.getCoachFragment().handleDeepLink(innerType);
						}
					}, 500);
				}
			}
			case PRACTICE_HISTORY -> {
				// AiCoachActivity is launched before the history screen, with the history shown
				// for the linked user or else for the signed-in user.
				UserId historyUserId = isNullOrEmpty(userId) ? UserManager.INSTANCE.getUserId() : new UserId(userId);
				AiCoachActivity.launch((BaseActivity) fragment.getHostActivity(), "others");
				PracticeHistoryActivity.start(fragment.getHostActivity(), historyUserId);
			}
			case COACH_CONNECT_GOLFER_HOME, COACH_ASSISTANT_COACH_INVITATION,
				 COACH_INVITATION_LINK, STUDENT_INVITATION_LINK -> {
				// All four coach link types go to one handler, which receives the type and the raw
				// user id.
				CoachConnection.INSTANCE.handleDeepLink((BaseActivity) fragment.getHostActivity(), currentType, userId);
			}
			case SWING_REVIEW_STUDENT -> {
				// Only non-coach users get the student review list.
				if (!UserManager.INSTANCE.isCoach()) {
					StudentSwingReviewActivity.Companion.start((BaseActivity) fragment.getHostActivity());
				}
			}
			case SWING_REVIEW -> {
				String reviewSwingId = params.get("PARAM_KEY_REVIEW_SWING_ID");
				String swingVideoFeedbackId = params.get("PARAM_KEY_SWING_VIDEO_FEEDBACK_ID");
				// Both review ids are passed on as read and may be null.
				SwingReviewDetailActivity.Companion.start((BaseActivity) fragment.getHostActivity(), reviewSwingId, swingVideoFeedbackId);
			}
			case ROUND_INVITATION_LINK -> {
				if (localRoundeId != null) {
					RoundInvitationHelper.joinRecommendedRound(activity, new LocalRoundId(localRoundeId),
							isNullOrEmpty(userId) ? UserManager.INSTANCE.getUserId() : new UserId(userId)
					);
				}
			}
			case WEB_VIEW, CUSTOM_WEB_VIEW -> {
				final String url = params.get("PARAM_KEY_URL");
				// WEB_VIEW opens the bridge page. CUSTOM_WEB_VIEW reads two style options, and its
				// defaults are kept unless a value matches exactly, ignoring case.
				if (currentType == DeepLinkType.WEB_VIEW) {
					// WebBridge
					WebBridgeActivity.start(fragment.getHostActivity(), url, true);
				} else {
					// parse web view option
					String bottomBar = params.get("PARAM_KEY_WEB_VIEW_BOTTOM_BAR");
					String titleBarColor = params.get("PARAM_KEY_WEB_VIEW_TITLE_BAR_COLOR");

					boolean showBottomBar = true;
					// The bottom bar is hidden only for "no". For example, "NO" hides it, while
					// "false" or a missing value keeps it.
					if (bottomBar != null && bottomBar.equalsIgnoreCase("no")) {
						showBottomBar = false;
					}
					WithTitlebar.TitlebarStyle titlebarStyle = WithTitlebar.TitlebarStyle.WHITE;
					// Only "blue" switches the title bar to blue; any other value or none keeps it
					// white.
					if (titleBarColor != null && titleBarColor.equalsIgnoreCase("blue")) {
						titlebarStyle = WithTitlebar.TitlebarStyle.BLUE;
					}
					BaseWebActivity.startWebPageWithStyle(fragment.getHostActivity(), url, false, showBottomBar, titlebarStyle);
				}
			}
			case PROSHOP_PREMIUM, PREMIUM_PURCHASE -> {
				ProShopActivity.start(fragment.getHostActivity(), "deeplink");
			}
			default -> {
			}
		}
		// Every case reaches this call, including the early breaks, so each recorded link is acted
		// on at most once. The delayed tasks above work because they captured the values they need
		// before this clear.
		stopDeepLink();

	}

	/**
	 * Opens a link without routing it through DeepLinkActivity.
	 */
	public void openLink(Activity activity, String link) {
		// false sends app links through a view intent and other links to a web page.
		openLinkWithOptions(activity, link, false);
	}

	/** Same as openLink (the payment result screens' name for it). */
	public void open(Activity activity, String link) {
		// Forwards unchanged to openLink.
		openLink(activity, link);
	}

	/**
	 * App links are opened through DeepLinkActivity when fromPush is set, otherwise through a view intent;
	 * any other link is shown in a web page.
	 */
	public void openLinkWithOptions(Activity activity, String link, Boolean fromPush) {
		// The prefix check is case-sensitive. fromPush is a boxed Boolean that is unboxed only for
		// links with this prefix, so it must not be null for them.
		if (link.startsWith("i8birdies")) {
			if (fromPush) {
				DeepLinkActivity.start((BaseActivity) activity, link, fromPush);
			} else {
				activity.startActivity(NotificationUtil.createViewIntent(link, null));
			}
		} else {
			// Any link without the app prefix opens as a web page, with an empty string as the
			// second argument.
			BaseWebActivity.startWebPage(activity, "", link);
		}
	}

	/**
	 * Same as startDeepLink with an empty parameter map.
	 */
	public void startDeepLinkWithoutParams(DeepLinkType deepLinkType, boolean fromPush) {
		// A fresh mutable map is passed because stopDeepLink later clears the stored map in place.
		startDeepLink(deepLinkType, Maps.newHashMap(), fromPush);
	}

	/**
	 * Records the deep link only when none is pending; otherwise the pending one is cleared.
	 */
	public void startDeepLink(DeepLinkType deepLinkType, Map<String, String> params, boolean fromUserTap) {
		JkLog.logInfo(TAG, "onDeepLinkStart(): " + deepLinkType.name());
		// A second start while a link is pending does not replace it; both are discarded. For
		// example, starting A then B leaves NONE, and a third start of C records C.
		if (currentType == DeepLinkType.NONE) {
			currentType = deepLinkType;
			// The caller's map is stored by reference, not copied.
			this.params = params;
			this.fromUserTap = fromUserTap;
		} else {
			stopDeepLink();
		}
	}

	/**
	 * Resets all three fields. The map is cleared rather than replaced, so the object last passed
	 * to startDeepLink is emptied as well.
	 */
	public void stopDeepLink() {
		JkLog.logInfo(TAG, "onDeepLinkStop(): " + currentType.name());
		currentType = DeepLinkType.NONE;
		params.clear();
		fromUserTap = false;
	}

	/**
	 * Each constant pairs a home tab index with a flag. handleHomeActivity selects the tab, and -1
	 * keeps the current one. Constants built with only a tab index get false for inHomeActivity.
	 */
	public enum DeepLinkType {

		NONE(0),
		/**
		 * FEED_LIST, PLAY, MY_PROFILE and several others have no case in handleMainFragment, so
		 * only their tab switch takes effect.
		 */
		FEED_LIST(0, true),
		NEW_POST(0),
		MESSAGE_DETAIL(0),
		HASH_TAG_FEED_LIST(0),
		CHAT_HOME(0),
		CHAT_WITH_PRODUCT_OWNER(0),

		USER_FEED_LIST(0),

		FRIENDS(0),
		ADD_FRIENDS(0),
		ADD_FRIENDS_SMS(0),
		ADD_FRIENDS_FROM_CONTACTS(0),
		ADD_FRIENDS_FROM_USERS(0),

		GROUPS(0),
		CREATE_GROUP(0),
		RECEIVED_GROUP_INVITATIONS(0),

		MY_PROFILE(4),
		USER_PROFILE(4),
		USER_SHOTS(4),
		EDIT_PROFILE(4),
		HANDICAP_HISTORY(4),
		CHANGE_PHOTO(4),
		FEEDBACK(4),
		SETTINGS(4),
		TERM_OF_SERVICE(4),
		PRIVACY_POLICY(4),
		PRIVACY_SETTINGS(4),
		PLAYER_MATCHING_PREFERENCES(4),
		MY_PAR(4),
		PROMO_CODE(4),
		VERIFY_EMAIL(4),
		ENTER_EMAIL(4),
		WINBACK(4),
		COURSES_PLAYED(4),
		CONNECT_WATCH(4),
		YEARLY_SUMMARY_2025(4),

		COURSES(1),
		COURSES_SEARCH(1),
		COURSES_FOLLOWED(1),
		COURSES_HOME_COURSE(1),
		CLUB_PROFILE(1),

		PLAY(0),
		LIVE_ROUND(0),
		ROUND_SUMMARY(0),
		TOURNAMENT(0),
		TOURNAMENT_DETAIL(0),
		TOURNAMENT_LEADERBOARDS(0),
		TOURNAMENT_INVITATION_LINK(0),
		TOURNAMENT_CREATE(0),
		ENTER_OLD_SCORECARD(4),
		VIEW_ROUND_SUMMARY(2),
		REVIEW_ROUND(2),
		REVIEW_SHOT(2),
		SMART_TRACKING_TUTORIAL(2),
		LEAGUE2_INVITATION_LINK(0),
		LEAGUE2(0),
		LEAGUE2_DETAIL(0),
		LEAGUE2_LEADERBOARDS(0),
		LEAGUE2_CREATE_LEAGUE(0),
		SCHEDULED_ROUND_INVITATION_LINK(0),

		IMPROVE(4, true),
		PRACTICE(4, true),
		AI_COACH(4, true),
		RECORD_SWING(4),
		PRACTICE_HISTORY(4),
		GOAL(4),
		PAST_ANALYSIS(4),
		IMPROVEMENT_TREND(4),
		LAST_ANALYSIS_DETAIL(4),
		SWING_PLAYBACK(3),
		SWING_PLAYBACK_TUTORIAL(3),
		ALL_DRILL_PLANS(4),

		STATS(4, true),
		STATISTICS(4),
		ACHIEVEMENTS(4),
		GOLF_BAG(4),
		LEADERBOARDS(4),
		ROUND_HISTORY(4),
		WEB_VIEW(0),
		CUSTOM_WEB_VIEW(0),
		PROSHOP_PREMIUM(0),

		PREMIUM(0, true),
		PREMIUM_PURCHASE(0),

		LEADERBOARDS2(0, true),

		HOMEWORK(0),
		HOMEWORK_DETAIL(0),

		GOLF_SCHOOL(3, true),
		GOLF_IQ(3),
		GOLF_ARENA(3),

		// Golf School
		COACH_CONNECT_GOLFER_HOME(3),
		SWING_REVIEW_STUDENT(3),
		SWING_REVIEW(3),
		COACH_INVITATION_LINK(0, true),
		STUDENT_INVITATION_LINK(0),
		COACH_ASSISTANT_COACH_INVITATION(3, true),

		ROUND_INVITATION_LINK(0),
		IN_APP_PURCHASE_OFFER_CODE(0),
		/**
		 * With -1, handleHomeActivity stays on the current tab before the authorization screen
		 * opens.
		 */
		THIRD_PARTY_AUTHORIZATION(-1),
		VIEW_TIPS(3),

		GREEN_3D(1),
		PARTNER_CAMPAIGN(1),

		WINBACK_BANNER(0),
		PREMIUM_PERKS(0),

		AREA_GROUP_INVITATION(4, true),
		PREMIUM_ENDING_REMINDER(0),

		/**
		 * With -1, the share menu appears over whatever home tab is already showing.
		 */
		SHARE(-1);

		/**
		 * The tab to select in HomeActivity, or -1 to keep the current one.
		 */
		public final int tabIndex;
		/**
		 * Set by the two-argument constructor and false otherwise.
		 */
		public final boolean inHomeActivity;

		DeepLinkType(int tabIndex, boolean inHomeActivity) {
			this.tabIndex = tabIndex;
			this.inHomeActivity = inHomeActivity;
		}

		DeepLinkType(int tabIndex) {
			this.tabIndex = tabIndex;
			this.inHomeActivity = false;
		}
	}
}
