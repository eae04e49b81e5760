package com.selvoza.golf.common.bean.domain.misc;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Strings.isNullOrEmpty;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DeepLinkingConstants {

    /**
     * Every helper below except getGooglePlayDeepLinking puts this in front of "://".
     * deepLinkingFromUrl also uses it as a text prefix to recognise links already in the app's
     * form.
     */
    public static final String SCHEME = "i8birdies";

    ///////////////////////////////////////////////////////////////////////////
    // host
    ///////////////////////////////////////////////////////////////////////////

    public static final String HOST_LAUNCH = "launch";
    public static final String HOST_EXPLORE = "explore";
    public static final String HOST_FEEDBACK = "feedback";
    public static final String HOST_PLAY = "play";
    public static final String HOST_ROUND = "round";
    public static final String HOST_STORE = "store";
    public static final String HOST_ME = "me";
    public static final String HOST_PROFILE = "profile";
    public static final String HOST_CHAT = "chat";
    public static final String HOST_REFERRAL = "referral";
    public static final String HOST_WINBACK_BANNER = "winbackBanner";
    public static final String HOST_IN_APP_PURCHASE_OFFER_CODE = "inAppPurchaseOfferCode";
    public static final String HOST_STUDENT_INVITATION_LINK = "studentInvitationLink";
    public static final String HOST_COACH_INVITATION_LINK = "coachInvitationLink";
    public static final String HOST_COACH_LINK_INVITATION_LINK = "coachLinkInvitationLink";
    public static final String HOST_LEADERBOARDS = "leaderboards";
    public static final String HOST_LEADERBOARDS2 = "leaderboards2";
    public static final String HOST_LEAGUE = "league";
    public static final String HOST_LEAGUE2 = "league2";
    public static final String HOST_LEAGUE2_INVITATION_LINK = "league2InvitationLink";
    public static final String HOST_GOLF_ARENA_GROUP_INVITATION_LINK = "golfArenaGroupInvitationLink";
    public static final String HOST_WEBVIEW = "webview";
    public static final String HOST_WEBVIEW_CUSTOM = "customWebview";
    public static final String HOST_ROUND_SUMMARY = "roundSummary";
    public static final String HOST_PROSHOP = "proshop";
    public static final String HOST_TEETIME = "teetime";
    public static final String HOST_MARKETPLACE = "marketplace";
    public static final String HOST_APPDEMO = "appDemo";
    /**
     * The value is plural, "courses", although the constant name is singular.
     */
    public static final String HOST_COURSE = "courses";
    public static final String HOST_SCHEDULED_ROUND_INVITATION_LINK = "scheduledRoundInvitationLink";
    public static final String HOST_TIPS = "tips";
    public static final String HOST_GREEN_3D = "green3d";
    /**
     * Holds the same text as PATH_TEACHING_PRO_FEED_LIST, so the same word can appear as a host
     * and as a path in one link.
     */
    public static final String HOST_TEACHING_PRO = "mellaNix";
    public static final String HOST_TOURNAMENT = "tournament";
    public static final String HOST_TOURNAMENT_INVITATION_LINK = "tournamentInvitationLink";
    public static final String HOST_PARTNER_CAMPAIGN = "partnerCampaign";
    public static final String HOST_VERIFY_EMAIL = "verifyEmail";
    public static final String HOST_SHARE = "share";
    /**
     * HOST_CHAT above and PATH_CHAT below share the value "chat". Likewise HOST_PROFILE and
     * PATH_PROFILE share "profile", and HOST_LEADERBOARDS and PATH_LEADERBOARDS share
     * "leaderboards". The position in the URI, not the text, tells them apart.
     */
    public static final String HOST_COMMUNITY = "community";
    public static final String HOST_SETTINGS = "settings";
    public static final String HOST_FEED = "feed";
    public static final String HOST_HOMEWORK = "homework";
    public static final String HOST_GAMES = "games";
    public static final String HOST_IMPROVE = "improve";
    public static final String HOST_ROUND_INVITATION_LINK = "roundInvitationLink";
    public static final String HOST_ROUND_HISTORY = "roundHistory";
    public static final String HOST_VIEW_ROUND_SUMMARY = "viewRoundSummary";
    public static final String HOST_GOLF_SCHOOL_LINK = "golfSchool";
    public static final String HOST_INVITE_LOCAL_PLAYER = "inviteLocalPlayer";
    public static final String HOST_COURSES_PLAYED="coursesPlayed";
    public static final String HOST_ACHIEVEMENTS="achievements";
    public static final String HOST_STATISTICS="statistics";

    ///////////////////////////////////////////////////////////////////////////
    // query
    ///////////////////////////////////////////////////////////////////////////

    public static final String KEY_URL = "url";
    /**
     * Query parameter names, used as key=value after "?". KEY_URL, just above, is the key
     * deepLinkingFromUrl fills with the percent-encoded target address.
     */
    public static final String KEY_WEBVIEW_BOTTOM_BAR = "bottomBar";
    public static final String KEY_WEBVIEW_TITLE_BAR_COLOR = "titleBarColor";
    public static final String SCORE_GIR_PREMIUM_SHOWED = "scoreGirPremiumShowed";
    public static final String DEEP_LINK_ID = "deeplinkId";

    /**
     * League keys come as a pair, one for the league id and one for its season id.
     */
    public static final String KEY_LEAGUE2_ID = "league2Id";
    public static final String KEY_LEAGUE2_SEASON_ID = "league2SeasonId";

    public static final String KEY_LESSON_ID = "lessonId";

    public static final String KEY_GROUP_ID = "groupId";
    public static final String KEY_CATEGORY_ID = "categoryId";
    public static final String KEY_ID = "id";

    public static final String KEY_SCHEDULED_ROUND_ID = "scheduledRoundId";
    public static final String KEY_SWING_VIDEO_FEEDBACK_ID = "swingVideoFeedbackId";
    /**
     * The names give only the key text. Nothing here formats or checks the values, such as the
     * timestamp or token, that a link carries under these keys.
     */
    public static final String KEY_EXPIRE_TIMESTAMP = "expireTimestamp";
    public static final String KEY_SCRATCH_TOKEN = "scratchToken";
    public static final String KEY_INVITER_ID = "inviterId";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_TOURNAMENT_ID = "tournamentId";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_LOCAL_PLAYER_ID = "localPlayerId";
    public static final String KEY_LOCAL_ROUND_ID = "localRoundId";

    public static final String KEY_ACTION = "action";
    public static final String KEY_TYPE = "type";
    public static final String KEY_MESSAGE_ID = "messageId";
    public static final String KEY_FREE_TRIAL = "freeTrial";
    public static final String KEY_AUTHOR_ID = "authorId";
    public static final String KEY_TIP_ID = "tipId";
    public static final String KEY_HASHTAG = "hashtag";
    public static final String KEY_SWING_REVIEW_ID = "swingReviewId";

    /**
     * This is the only query key here with a PARAM_ prefix. Its value "partnerCampaignId" differs
     * from the HOST_PARTNER_CAMPAIGN text.
     */
    public static final String PARAM_KEY_PARTNER_CAMPAIGN = "partnerCampaignId";

    ///////////////////////////////////////////////////////////////////////////
    // path
    ///////////////////////////////////////////////////////////////////////////

    public static final String PATH_PRACTICE = "practice";
    public static final String PATH_PREMIUM = "premium";
    public static final String PATH_DETAIL = "detail";
    public static final String PATH_TEACHING_PRO_ORDER_DETAIL = "orderDetail";
    public static final String PATH_RECEIVED_GROUP_INVITATIONS = "receivedGroupInvitations";
    public static final String PATH_CREATE_LEAGUE = "createLeague";
    public static final String PATH_TEACHING_PRO_LESSON_DETAIL = "lessonDetail";
    /**
     * Shares the text "mellaNix" with HOST_TEACHING_PRO.
     */
    public static final String PATH_TEACHING_PRO_FEED_LIST = "mellaNix";
    public static final String PATH_TEACHING_PRO_LESSONS_LIST = "lessonsList";
    public static final String PATH_INSTRUCTION_VIDEO = "instructionVideo";
    public static final String PATH_ALL_DRILL_PLANS = "allDrillPlans";

    public static final String PATH_USER_FEED_LIST = "list";
    public static final String PATH_PROMO_CODE = "promoCode";
    public static final String PATH_CLUB_PROFILE = "clubProfile";
    public static final String PATH_PLAYER_MATCHING_PREFERENCES = "playerMatchingPreferences";
    public static final String PATH_STORE_ORDER_DETAIL = "orderdetail";
    public static final String PATH_MERCHANDISE_ORDER_DETAIL = "merchandiseOrderetail";
    public static final String PATH_TEETIME_RESERVATIONS = "reservations";
    public static final String PATH_MY_PAR = "mypar";
    public static final String PATH_MY_GOLF_BUCKS = "myGolfBucks";
    public static final String PATH_REFERRAL_INVITE = "invite";
    public static final String PATH_SWING_REVIEW_LIST = "swingReviewList";
    public static final String PATH_SWING_REVIEW_FEEDBACK_VIDEO = "swingReviewFeedbackVideo";
    public static final String PATH_PREMIUM_PERKS = "premiumPerks";
    public static final String PATH_PROFILE = "profile";
    public static final String PATH_NEWS_AND_ANNOUNCEMENT = "newsAndAnnouncement";
    public static final String PATH_STORE_PROFILE = "storeProfile";
    public static final String PATH_PREMIUM_ENDING_REMINDER = "premiumEndingReminder";
    public static final String PATH_PREMIUM_PURCHASE = "premiumPurchase";
    public static final String PATH_HANDICAP_HISTORY = "handicapHistory";
    public static final String PATH_RECORD_SWING = "recordSwing";
    public static final String PATH_SWING_PLAYBACK = "swingPlayback";
    public static final String PATH_SWING_PLAYBACK_TUTORIAL = "swingPlaybackTutorial";
    public static final String PATH_SMART_TRACKING_TUTORIAL = "smartTrackingTutorial";
    public static final String PATH_PRIVACY_POLICY = "privacyPolicy";
    public static final String PATH_TERMS_OF_SERVICE = "termsOfService";
    public static final String PATH_SWING_VIDEO_REVIEWER_HOME_PAGE = "swingVideoReviewerHomePage";
    public static final String PATH_DREAM_GAME = "dreamGames";
    public static final String PATH_REVIEW_SHOT = "reviewShot";
    public static final String PATH_CHAT = "chat";
    public static final String PATH_LOCATION = "location";
    public static final String PATH_IMPROVEMENT_TREND = "improvementTrend";
    public static final String PATH_PRACTICE_HISTORY = "practiceHistory";
    public static final String PATH_ENTER_EMAIL = "enterEmail";
    /**
     * The value is just "summary". The teetime meaning comes only from pairing it with
     * HOST_TEETIME.
     */
    public static final String PATH_TEETIME_SUMMARY = "summary";
    public static final String PATH_REDEEM_REWARD = "teetimeReward";
    public static final String PATH_TEETIME_NEARBY = "nearby";
    public static final String PATH_TEETIME_HOTDEAL_NEARBY = "hotdealNearby";
    public static final String PATH_FREE_SCRATCH = "freeScratch";
    public static final String PATH_STATS = "stats";
    public static final String PATH_POST = "post";
    public static final String PATH_SHOTS = "shots";
    public static final String PATH_FRIENDS = "friends";
    public static final String PATH_GOLF_BAG = "golfBag";
    public static final String PATH_HASHTAG = "hashtag";
    public static final String PATH_GOAL = "goal";
    public static final String PATH_LEADERBOARDS = "leaderboards";
    public static final String PATH_CHANGE_PHOTO = "changePhoto";
    public static final String PATH_POCEKT = "pocket";
    public static final String PATH_WINBACK = "winback";
    public static final String PATH_LAST_ANALYSIS_DETAIL = "lastAnalysisDetail";
    public static final String PATH_PAST_ANALYSIS = "pastAnalysis";
    public static final String PATH_ENTER_OLD_SCORECARD = "enterOldScorecard";
    public static final String PATH_EXPLORE_POSTING = "explorePosting";
    public static final String PATH_FAVORITE_COURSES = "favoriteCourses";
    public static final String PATH_REVIEW_ROUND = "reviewRound";
    public static final String PATH_PRIVATE_GROUPS = "privateGroups";
    public static final String PATH_TICKET_MEMBERSHIP = "ticketMembership";
    /**
     * Has the same value, "detail", as PATH_DETAIL. A string comparison cannot tell the two
     * constants apart.
     */
    public static final String PATH_LEAGUE_DETAIL = "detail";
    public static final String PATH_AI_COACH = "aiCoach";

    
    ///////////////////////////////////////////////////////////////////////////
    // query
    ///////////////////////////////////////////////////////////////////////////
    
    public static final String QUERY_BIRDIE_PERCENTAGE = "birdiePercentage";
    /**
     * A second group of query words. None of the helpers shown here uses them.
     */
    public static final String QUERY_BOGEY_FREE_STREAK = "bogeyFreeStreak";
    public static final String QUERY_BREAK100 = "break100";
    public static final String QUERY_BREAK90 = "break90";
    public static final String QUERY_BREAK80 = "break80";
    public static final String QUERY_BREAK70 = "break70";
    public static final String QUERY_BEST_SCORE_18HOLES = "bestScore";
    public static final String QUERY_LIFETIME = "lifetime";
    /**
     * The value is "last" and holds no number, even though the constant name ends in 20.
     */
    public static final String QUERY_LAST20 = "last";
    public static final String QUERY_18BIRDIES = "18birdies";
    public static final String QUERY_CREATE_GROUP = "createNewPrivateGroup";
    public static final String QUERY_ADD_FRIENDS_FROM_CONTACTS = "addFriendsFromContacts";
    public static final String QUERY_ADD_FRIENDS_FROM_USERS = "addFriendsFromUsers";
    public static final String QUERY_TOTAL_WINLOSS = "totalWinLoss";
    public static final String QUERY_BEST_SCORE_9HOLES = "bestScore9Holes";
    public static final String QUERY_ADD_FRIENDS = "addFriends";
    public static final String QUERY_FIRST_ROUND = "firstRound";
    public static final String QUERY_FIRST_SIDEGAME = "firstSideGame";
    public static final String QUERY_HANDICAP = "handicap";
    public static final String QUERY_GOLF_ADDICT = "golfAddict";

    
    ///////////////////////////////////////////////////////////////////////////
    // Constructor(s)/Creator(s)
    ///////////////////////////////////////////////////////////////////////////

    private DeepLinkingConstants() {
    }


    ///////////////////////////////////////////////////////////////////////////
    // Public Api
    ///////////////////////////////////////////////////////////////////////////

    public static String getGooglePlayDeepLinking() {
        // Returns a fixed Android "market:" store-listing URI. It is not built from SCHEME, so
        // deepLinkingFromUrl would wrap it as a webview link.
        return "market://details?id=com.raldalin.i8birdies";
    }

    public static String getProShopPremiumDeepLinking() {
        return String.format("%s://%s/%s", SCHEME, HOST_PROSHOP, PATH_PREMIUM);
    }

    public static String getPremiumPurchaseDeepLinking() {
        return String.format("%s://%s/%s", SCHEME, HOST_ME, PATH_PREMIUM_PURCHASE);
    }

    public static String deepLinkingFromUrl(String url) {
        // A null or empty url throws IllegalArgumentException here, before any prefix test.
        checkArgument(!isNullOrEmpty(url));
        // This is a plain text-prefix test on "i8birdies", without "://". Such input comes back
        // unchanged and unencoded.
        if (url.startsWith(SCHEME)) {
            return url;
        }
        try {
            return String.format("%s://%s?%s=%s", //
                    SCHEME, HOST_WEBVIEW, KEY_URL, URLEncoder.encode(url, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so in practice this null return is not
            // reached.
            return null;
        }
    }

    public static String getDreamGameHomePageDeepLinking() {
        // Has a host but no path or query part.
        return String.format("%s://%s", SCHEME, PATH_DREAM_GAME);
    }

    public static String getWinbackBannerDeepLinking() {
        return String.format("%s://%s", SCHEME, HOST_WINBACK_BANNER);
    }

}
