/*
 * Enumerates the categories a user can attach to feedback. Each constant carries a fixed text
 * label that often differs from its name; for example, COURSE_ERROR carries "course.Error". @Since
 * on later constants records the client version that first offers them.
 */
package com.selvoza.golf.common.bean.request.misc;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

/**
 * @SINCE 6.6 User feedback tags
 */
@Since(clientVersion = ClientVersion.VERSION_6_6)
public enum FeedbackTag {
    UNKNOWN("Unknown"),
    COURSE_ERROR("course.Error"),
    DREAM_GAMES("DreamGames"),
    FEATURE_REQUEST("Feature Request"),
    GENERAL_HELP("General Help"),
    OTHER("Other"),

    // begin client version 8.2
    @Since(clientVersion = ClientVersion.VERSION_8_2)
    TEE_TIME("Tee Time"),

    // begin client version 10.4
    @Since(clientVersion = ClientVersion.VERSION_10_4)
    GPS_MAP("GPS Map"),
    @Since(clientVersion = ClientVersion.VERSION_10_4)
    COURSE_SCORE_CARD("Course Score Card"),
    @Since(clientVersion = ClientVersion.VERSION_10_4)
    DISTANCE_ACCURACY("Distance Accuracy"),
    @Since(clientVersion = ClientVersion.VERSION_10_4)
    SCORING("Scoring"),
    @Since(clientVersion = ClientVersion.VERSION_10_4)
    APPLE_WATCH_EXPERIENCE("Apple Watch Experience"),
    @Since(clientVersion = ClientVersion.VERSION_10_4)
    ON_COURSE("On Course"),
    @Since(clientVersion = ClientVersion.VERSION_10_4)
    APP_REVIEW("App Review"),
    // begin client version 10.6
    @Since(clientVersion = ClientVersion.VERSION_10_6)
    POST_ROUND("Post Round"),

    // begin client version 12.4
    @Since(clientVersion = ClientVersion.VERSION_12_4)
    COURSE_MISSING("course.Missing"),
    @Since(clientVersion = ClientVersion.VERSION_12_4)
    SUGGESTION_FEEDBACK("suggestion.Or.Feedback"),
    /**
     * Added at 16.1 and 16.15, after the 12.4 group, unlike the grouped constants above.
     */
    @Since(clientVersion = ClientVersion.VERSION_16_1)
    SWING_REVIEW("Pro Swing Analysis Feedback"),
    @Since(clientVersion = ClientVersion.VERSION_16_15)
    ACCOUNT_OR_SUBSCRIPTION_ISSUE("Account or Subscription Issue")
    ;

    /**
     * Public and final, so the label is read directly. Nothing here maps a label back to its
     * constant, so a lookup by label has to scan values().
     */
    public final String tag;

    /**
     * Enum constructors run once per constant at class initialization, so each label is fixed for
     * the life of the program.
     */
    private FeedbackTag(String tag) {
        this.tag = tag;
    }
}
