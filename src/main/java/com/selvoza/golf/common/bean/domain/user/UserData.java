/*
 * Holds one user's free-form settings as string key/value pairs tied to a user id, and supplies
 * the key names plus helpers to encode, compare and filter them. Booleans are stored as the
 * strings "true" and "false": fromBoolean writes them and toBoolean reads them back. The
 * server-side helpers work on these maps. getModifiedData compares two snapshots key by key to
 * find what changed. getNeedNotifyKey narrows a collection of keys to those listed in
 * NEED_NOTIFY_KEYS. validate looks only at the id and never at the map.
 */
package com.selvoza.golf.common.bean.domain.user;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Entity(database = "user")
@Since(5)
public class UserData implements Validatable, Serializable {

    /**
     * Each constant names a key in the data map, and the string value, not the constant's name, is
     * what gets stored and looked up. Counts and timestamps are strings in the map too. Changing a
     * value means entries already saved under the old text are no longer found through the
     * constant.
     */
    public static final String COMPLETE_PROFILE_HAS_POPUPED_KEY = "completeProfileHasPopuped";
    public static final String COURSE_RATING_TIMESTAMP_PREFIX = "courseRatingTimestamp_";
    public static final String FOLLOW_COURSE_DIALOG_HAS_SHOWED_KEY_PREFIX = "followCourseDialogHasShowed_";
    public static final String FIRST_HOLE_SCORED_KEY = "firstHoleScored";
    public static final String HANDICAP_SET_KEY = "handicapSet";
    public static final String HANDICAP_HINT_DIALOG_KEY = "handicapHintDialog";
    public static final String IS_ANY_SCORECARD_CONFIRMED_KEY = "isAnyScorecardConfirmed";
    public static final String I8BIRDIES_RATING_KEY = "18birdiesRating";
    public static final String I8BIRDIES_RATING_TIMESTAMP_KEY = "18birdiesRatingTimestamp";
    public static final String MAIN_GOAL_TYPE_KEY = "mainGoalType";
    public static final String NOTIFICATION_DIALOG_LAST_SHOW_TIMESTAMP_KEY = "notificationDialogLastShowTimestamp";
    public static final String NOTIFICATION_DIALOG_TOTAL_SHOW_TIMES_KEY = "notificationDialogTotalShowTimes";
    public static final String NOT_SHOW_DREAM_GAME_DIALOG_KEY = "notShowDreamGameDialog";
    public static final String PLAYED_5_ROUNDS_KEY = "played5Rounds";
    public static final String PLAYS_LIKE_ALTITUDE_BASELINE_IN_FEET = "playsLikeAltitudeBaselineInFeet";
    public static final String PLAYER_MATCHING_SET_KEY = "playerMatchingSet";
    public static final String TOUR_VIDEO_ON_BOARDING_SHOWED_KEY = "tourVideoOnBoardingShowed";
    public static final String TOUR_VIDEO_ON_BOARDING_SHOWED_TIMESTAMP_KEY = "tourVideoOnBoardingShowedTimestamp";
    public static final String TOUR_VIDEO_ON_BOARDING_SHOWED_TIME_KEY = "tourVideoOnBoardingShowedTime";
    public static final String USE_SHOTS_AVG_HAS_SHOWED_KEY = "useShotsAvgHasShowed";
    public static final String AI_COACH_HINT_SHOWED = "aiCoachHintShowed";
    public static final String APP_REVIEWED_IN_GOOGLE_PLAY = "appReviewedInGooglePlay";
    /**
     * fromBoolean produces only these two encodings, and toBoolean matches BOOLEAN_TRUE exactly,
     * so text such as "True" or "1" reads as false.
     */
    public static final String BOOLEAN_FALSE = "false";
    public static final String BOOLEAN_TRUE = "true";
    public static final String ENABLE_PIN_TO_MAP = "enablePinToMap";
    public static final String ENABLE_DISTANCE_ARC = "enableDistanceArc";
    public static final String GPS_PREFERENCE_HINT_SHOWED = "gpsPreferenceHintShowed";
    /**
     * Unlike most keys here, this value starts with an uppercase letter. Map lookups are
     * case-sensitive, so this exact spelling must be used.
     */
    public static final String GPS_INTERACTIVE_TUTORIAL_SHOWED = "GpsInteractiveTutorialShowed";
    public static final String GREEN_3D_HINT_SHOWED = "green3DHintShowed";
    public static final String HIDE_GPS_WIND = "hideGpsWind";
    public static final String HIDE_STROKE_GAIN_TIPS = "hideStrokeGainTips";
    public static final String HOME_CLUB_SET = "homeClubSet";
    public static final String LAST_IAP_PURCHASED_TIMESTAMP = "lastIapPurchasedTimestamp";
    public static final String ONBOARDING_CHOSEN_NOT_NOW = "onBoardingChosenNotNow";
    public static final String PREMIUM_24H_CODE_USED = "premium24hCodeUsed";
    public static final String PRACTICE_INTRODUCE_SET_KEY = "practiceIntroduceSet";
    public static final String PRACTICE_LOG_INTRODUCE_SET_KEY = "practiceLogIntroduceSet";
    public static final String REVERSE_GPS = "reverseGps";
    public static final String START_ROUND_COURSE_PREVIEW_SHOWED = "startRoundCoursePreviewShowed";
    public static final String STROKE_GAIN_DISPLAY_STICK_INFORMATION = "strokeGainDisplayStickInformation";
    public static final String STROKE_GAIN_TUTORIAL_SHOWED = "strokeGainTutorialShowed";
    public static final String SWING_ANALYZE_FIRST_USED_TIMESTAMP = "swingAnalyzeFirstUsedAt";
    /**
     * This is a different key from SWING_ANALYZE_FIRST_USED_TIMESTAMP, so the two hold independent
     * values.
     */
    public static final String SWING_ANALYZE_FIRST_USED_TIMESTAMP2 = "swingAnalyzeFirstUsedAt2";
    public static final String SWING_ANALYZE_DIALOG_SHOWN_TIMESTAMP = "swingAnalyzeDialogShownAt";
    public static final String SWING_ANALYZE_SHARE_TIP_SHOWED_COUNT = "swingAnalyzeShareTipShowedCount";
    public static final String TRACK_SHOT_START_TIPS_SHOWED = "trackShotStartTipsShowed";
    public static final String TOTAL_SOLID_SHOT_COUNT = "totalSolidShotCount";
    public static final String SOLID_SHOT_FREE_TRAIL_START_TIMESTAMP = "solidShotFreeTrailStartTimestamp";
    public static final String LATEST_CREATED_PRACTICE2ID = "latestPractice2Id";
    public static final String DISABLE_PLAYS_LIKE_DISTANCE = "disablePlaysLikeDistance";
    public static final String DISABLE_STROKE_GAIN_DETAIL_VIEW_AFTER_ADDED = "disableStrokeGainDetailViewAfterAdded";
    public static final String DISABLE_STROKE_GAIN_SHOT_LIE_AFTER_ADDED = "disableStrokeGainShotLieAfterAdded";
    public static final String DISABLE_SMART_CAPTURE = "disableSmartCapture";
    public static final String DISABLE_SHOT_DESCRIPTION = "disableShotDescription";
    public static final String DISABLE_STATS_AUTOMATION = "disableStatsAutomation";
    public static final String DISABLE_CADDY_PLUS = "disableCaddyPlus";
    public static final String LEARN_TUTORIAL_SHOWED = "learnTutorialShowed";
    public static final String PROMO_OFFER_SHOWED = "promoOfferShowed";
    public static final String PROSHOP_CHECK_LIST_COMPLETED_PAGE_SHOWED = "proshopCheckListCompletedPageShowed";
    public static final String SCORING_USAGE_TIP_SHOWED = "scoringUsageTipShowed";
    public static final String SCRAMBLE_ROUND_TUTORIAL_SHOWED = "scrambleRoundTutorialShowed";
    public static final String SEND_SWING_VIDEO_TUTORIAL_SHOWED = "sendSwingVideoTutorialShowed";
    public static final String STROKE_GAIN_REVIEW_FLOW_HINT_SHOWED = "strokeGainReviewFlowHintShowed";
    public static final String SWING_REVIEW_TUTORIAL_SHOWED = "swingReviewTutorialShowed";
    public static final String EASY_MODE_TUTORIAL_SHOWED = "easyModeTutorialShowed";
    public static final String SMART_TRACKING_TUTORIAL_SHOWED = "smartTrackingTutorialShowed";
    public static final String ROUND_GALLERY_HINT_SHOWED = "roundGalleryHintShowed";
    public static final String ADD_AIM_POINT_TUTORIAL_SHOWED = "addAimPointTutorialShowed";
    public static final String ADD_AIM_POINT_IN_EDIT_TUTORIAL_SHOWED = "addAimPointInEditTutorialShowed";
    public static final String CONFIRM_SHOT_LOCATION_TUTORIAL_SHOWED = "confirmShotLocationTutorialShowed";
    public static final String CONFIRM_CLUB_SELECTION_TUTORIAL_SHOWED = "confirmClubSelectionTutorialShowed";
    public static final String EDIT_PIN_LOCATION_TUTORIAL_SHOWED = "editPinLocationTutorialShowed";
    public static final String DRAG_AIM_POINT_TUTORIAL_SHOWED = "dragAimPointTutorialShowed";
    public static final String DRAG_AIM_POINT_IN_EDIT_TUTORIAL_SHOWED = "dragAimPointInEditTutorialShowed";
    public static final String ADD_SHOT_AFTER_HOLE_OUT_HINT_SHOWED = "addShotAfterHoleOutHintShowed";
    public static final String GOLF_SCHOOL_TUTORIAL_VIDEO_SHOWED = "golfSchoolTutorialVideoShowed";
    public static final String GOLF_SCHOOL_WELCOME_PAGE_SHOWED = "golfSchoolWelcomePageShowed";
    public static final String COMMUNITY_INTRODUCE_VIDEO_IGNORED = "communityIntroduceVideoIgnored";
    /**
     * Keys that getNeedNotifyKey lets through. The entries are literal strings rather than
     * references to the constants, so each must stay spelled exactly like the constant it mirrors
     * (ENABLE_STROKE_GAIN, HIDE_GPS_SCORE, DISABLE_STATS_AUTOMATION and the rest). A mismatch
     * makes matching stop silently. The set is immutable, so it cannot change at runtime.
     */
    @Server
    public static final ImmutableSet<String> NEED_NOTIFY_KEYS = ImmutableSet.of("hideGpsScore", "enableStrokeGain",
            "disableStrokeGainDetailViewAfterAdded", "disableTrackMissDetails", "disableStatsAutomation",
            "statsAutomationHintShowed", "makeStrokeGainForEveryPuttEnabled", "enableSmartTrackingAdvancedMode",
            "disableSmartTrackingAutoClubAssignment");

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_9_0)
    @Deprecated
    public static final String DISABLE_CLUB_RECOMMENDATION = "disableClubRecommendation";
    public static final String DISABLE_TEE_SHOT_PLANNER = "disableTeeShotPlanner";
    public static final String POST_PURCHASED_MESSAGE_IGNORED_TIMESTAMP = "postPurchasedMessageIgnoredTimestamp";

    public static final String HOMEWORK_FEEDBACK_TUTORIAL_SHOWED = "homeworkFeedbackTutorialShowed";
    public static final String DISTANCE_UNIT_SHOWED = "distanceUnitShowed";
    public static final String SCORECARD_LANDSCAPE_HINT_SHOWED = "scorecardLandscapeHintShowed";
    public static final String SG_DEFAULT_BASELINE_COMPARED_GROUP_SHOWED = "sgDefaultBaselineComparedGroupShowed";
    public static final String DISABLE_TRACK_SHOT_RECOMMENDATION = "disableTrackShotRecommendation";

    public static final String MAKE_STROKE_GAIN_FOR_EVERY_PUTT_ENABLED = "makeStrokeGainForEveryPuttEnabled";
    public static final String TRUE_DISTANCE_TRIAL_STICK_ID = "trueDistanceTrialStickId";
    public static final String PRACTICE_PLAN_HOME_PAGE_TUTORIAL_SHOWED = "practicePlanHomePageTutorialShowed";
    public static final String HIDE_SHOTS_TO_ACTIVITY = "hideShotsToActivity";

    public static final String ENABLE_AUTO_SWITCH_HOLE_BASE_ON_LOCATION = "enableAutoSwitchHoleBaseOnLocation";
    public static final String TRUE_DISTANCE_INTRODUCE_SHOWED = "trueDistanceIntroduceShowed";
    public static final String USING_BIG_FONT_ON_SCORECARD_LAND_MODE = "usingBigFontOnScoreCardLandMode";
    public static final String HOLE_ADJUSTMENT_TUTORIAL_SHOWED = "holeAdjustmentTutorialShowed";
    public static final String WATCH_GUIDE_SHOWED = "watchGuideShowed";
    public static final String WATCH_STATS_TRACKING_ENABLED = "watchStatsTrackingEnabled";
    public static final String WATCH_HEALTH_KIT_TRACKING_ENABLED = "watchHealthKitTrackingEnabled";
    public static final String SMART_TRACKING_SWING_DETECTED_HINT_SHOWED = "smartTrackingSwingDetectedHintShowed";
    public static final String SMART_TRACKING_PAUSE_DETECTED_HINT_SHOWED = "smartTrackingPauseDetectedHintShowed";
    public static final String SMART_TRACKING_EDIT_LOCATION_HINT_SHOWED = "smartTrackingEditLocationHintShowed";
    public static final String ENABLE_STROKE_GAIN = "enableStrokeGain";
    public static final String HIDE_GPS_SCORE = "hideGpsScore";
    public static final String ENABLE_SMART_TRACKING_ADVANCED_MODE = "enableSmartTrackingAdvancedMode";
    public static final String DISABLE_SMART_TRACKING_AUTO_CLUB_ASSIGNMENT = "disableSmartTrackingAutoClubAssignment";

    /**
     * The stored text says "SwingReview" where the constant's name says "SWING_VIDEO", so lookups
     * must use this value as written.
     */
    public static final String UPLOAD_SWING_VIDEO_GUIDELINES_SHOWED = "uploadSwingReviewGuidelinesShowed";
    public static final String HAS_SHOWN_AI_COACH_INTRO = "hasShownAiCoachIntro";
    public static final String DISABLE_TRACK_MISS_DETAILS = "disableTrackMissDetails";
    public static final String DISABLE_PIN_LOCATION = "disablePinLocation";
    public static final String SHARE_CONTACTS_SHOWED = "shareContactsShowed";
    public static final String GOLF_SCHOOL_ONBOARDING_SURVEY_2_SELECTED_OPTION_ID = "golfSchoolOnboardingSurvey2SelectedOptionId";
    public static final String STATS_AUTOMATION_HINT_SHOWED = "statsAutomationHintShowed";
    public static final String LAST_IGNORED_PROMOTION_PRACTICE2ID = "lastIgnoredPromotionPractice2Id";
    public static final String PROFILE_ACTIVITY_TIP_STATUS = "profileActivityTipStatus";
    public static final String COURSE_PLAYED_SHOWED = "coursePlayedShowed";

    public static final String HOLE_ADJUSTED = "holeAdjusted";
    public static final String ADD_STROKE_GAIN_BEFORE_SHOT_TIP_SHOWED = "addStrokeGainBeforeShotTipShowed";

    public static final String SMART_CAPTURE_SHOWED = "smartCaptureShowed";

    public static final String IN_ROUND_CHAT_HINT_SHOWED = "inRoundChatHintShowed";

    public static final String CADDY_INTRO_SHOWED_KEY = "caddyIntroShowed";
    public static final String HAS_SHOWN_AUTO_CHANGE_HOLE_TIPS = "hasShownAutoChangeHoleTips";

    public static final String CONNECT_WITH_COACH_SHOWED = "connectWithCoachShowed";
    public static final String HOME_SET_BAG_SHOWED = "homeSetBagShowed";
    public static final String SMART_TRACKING_PATH_LINE_HINT_SHOWED = "smartTrackingPathLineHintShowed";

    public static final String FIND_FRIENDS_TIP_CARD_SHOWED = "findFriendsTipCardShowed";

    public static final String LEADERBOARD2_SHOWED = "leaderboard2Showed";

    private static final long serialVersionUID = 1L;

    /**
     * validate requires this id, and it is passed to Validator.checkIdNotEmpty.
     */
    @Primary
    private UserId userId;

    /**
     * getModifiedData calls getData() on every snapshot it receives and reads from the map, so a
     * null map there throws NullPointerException.
     */
    @NotNull
    private Map<String, String> data;

    /**
     * Both references are stored as given and the map is not copied, so later changes the caller
     * makes to it show through getData.
     */
    public UserData(UserId userId, Map<String, String> data) {
        this.userId = userId;
        this.data = data;
    }

    /**
     * fromBoolean(true) returns "true" and fromBoolean(false) returns "false", which toBoolean
     * turns back into the same booleans.
     */
    public static final String fromBoolean(boolean value) {
        return value ? BOOLEAN_TRUE : BOOLEAN_FALSE;
    }

    @Server
    public static List<String> getNeedNotifyKey(Collection<String> keys) {
        // A collection that CollectionUtils.isEmpty reports as empty fails here with
        // IllegalArgumentException instead of yielding an empty list.
        Preconditions.checkArgument(!CollectionUtils.isEmpty(keys));
        // The result keeps the input's iteration order and any duplicates. For example,
        // ["enableStrokeGain", "foo", "enableStrokeGain"] gives ["enableStrokeGain",
        // "enableStrokeGain"].
        List<String> result = Lists.newArrayList();
        for (String key : keys) {
            if (NEED_NOTIFY_KEYS.contains(key)) {
                result.add(key);
            }
        }
        return result;
    }

    /**
     * Builds a map from each changed key to its new value. A null oldValue counts as having no
     * earlier data, so every new entry is returned. Otherwise it walks the union of both key sets
     * and records each key whose values differ. Example: old {a=1, b=2} and new {a=1, c=3} give
     * {b=null, c=3}. The unchanged a is left out.
     */
    @Server
    public static Map<String, String> getModifiedData(UserData oldValue, UserData newValue) {
        // newValue is required, and a null one throws NullPointerException before any work is
        // done.
        Preconditions.checkNotNull(newValue);
        Map<String, String> result = Maps.newHashMap();
        if (oldValue == null) {
            // putAll copies the entries into the new HashMap, so the result is not the same map
            // object as newValue's data.
            result.putAll(newValue.getData());
        } else {
            // The union is needed because walking only the new keys would miss keys that were
            // dropped, and walking only the old keys would miss keys that were added.
            Set<String> allKeys = Sets.newHashSet();
            allKeys.addAll(oldValue.getData().keySet());
            allKeys.addAll(newValue.getData().keySet());

            for (String key : allKeys) {
                String oldStrValue = oldValue.getData().get(key);
                String newStrValue = newValue.getData().get(key);
                // Objects.equals treats two nulls as equal and does not throw on a null operand. A
                // key whose value is null in both maps is skipped, while a change from null to a
                // value, or back, is recorded.
                if (!Objects.equals(oldStrValue, newStrValue)) {
                    // newStrValue is null when the key is gone from the new map. The HashMap keeps
                    // that null entry, so a dropped key still appears in the result, while
                    // unchanged keys do not appear at all.
                    result.put(key, newStrValue);
                }
            }
        }

        return result;
    }

    /**
     * equals is called on the constant, so null input returns false without throwing. Any text
     * other than exactly "true", such as "TRUE", also returns false.
     */
    public static final boolean toBoolean(String value) {
        return BOOLEAN_TRUE.equals(value) ? true : false;
    }

    /**
     * Returns the live map itself, so writes through it change this object's data.
     */
    public Map<String, String> getData() {
        return data;
    }

    public UserId getUserId() {
        return userId;
    }

    /**
     * Only userId is handed to the validator. The contents of data are not examined here.
     */
    @Override
    public void validate() {
        Validator.checkIdNotEmpty("userId", userId);
    }
}
