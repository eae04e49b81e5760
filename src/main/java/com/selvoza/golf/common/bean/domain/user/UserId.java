/*
 * Wraps a string user id and adds static helpers that build specially formatted ids and classify
 * ids by their text. Enterprise ids get "#ENTERPRISE" appended, recognition ids get a fixed
 * prefix, and five anonymous ids, "anonymous-0" to "anonymous-4", are pre-built and indexed by
 * number. Classification reads the text back: getUserTypeById parses what follows the last '#',
 * and the other checks test for a prefix, a substring or equality with a fixed id. The substring
 * and prefix checks return false for null, while getUserTypeById and isEnterpriseUserId throw.
 */
package com.selvoza.golf.common.bean.domain.user;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.selvoza.golf.common.bean.domain.BaseId;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

public class UserId extends BaseId implements PlayerId {

    public static final String EXPLORE_USER_SUFFIX = "EXPLORE";

    @Deprecated
    public static final String FEED_USER_SUFFIX = "FEED";

    public static final String INSTRUCTOR_SUFFIX = "INSTRUCTOR";

    public static final String TEACHING_PRO_SUFFIX = "TEACHING_PRO";

    /**
     * The ids starting with "official-" pass isOfficialUserId. MESSAGE_TO_ALL_USER_ID,
     * GOLF_SCHOOL_AI_BOT_ID and ANONYMOUS_PAYMENT_ORDER_CREATOR_ID do not.
     */
    public static final UserId I8BIRDIES_ID = new UserId("official-18birdies");

    public static final UserId LIBRARY_EDITOR_ID = new UserId("official-libraryEditor");

    public static final UserId SUPPORT_ID = new UserId("official-support");

    public static final UserId WELCOME_ID = new UserId("official-welcome");

    public static final UserId PREMIUM_INTRO_EDITOR_ID = new UserId("official-premium-intro-editor");

    public static final UserId MESSAGE_TO_ALL_USER_ID = new UserId("message-to-all");

    public static final String ANONYMOUS_USER_ID_PREFIX = "anonymous-";

    /**
     * Although its text starts with ANONYMOUS_USER_ID_PREFIX, this id is not in
     * ANONYMOUS_USER_ID_MAP, so isAnonymousUserId does not match it.
     */
    public static final UserId ANONYMOUS_PAYMENT_ORDER_CREATOR_ID = new UserId("anonymous-payment-order-creator");

    public static final UserId GOLF_SCHOOL_AI_BOT_ID = new UserId("golf-school-ai-bot");

    public static final UserId ANONYMOUS_USER_ID_0 = new UserId(ANONYMOUS_USER_ID_PREFIX + 0);
    public static final UserId ANONYMOUS_USER_ID_1 = new UserId(ANONYMOUS_USER_ID_PREFIX + 1);
    public static final UserId ANONYMOUS_USER_ID_2 = new UserId(ANONYMOUS_USER_ID_PREFIX + 2);
    public static final UserId ANONYMOUS_USER_ID_3 = new UserId(ANONYMOUS_USER_ID_PREFIX + 3);
    public static final UserId ANONYMOUS_USER_ID_4 = new UserId(ANONYMOUS_USER_ID_PREFIX + 4);

    private static final String RECOGNITION_ID_PREFIX = "18birdies-recognition-";

    /**
     * Filled once in the static block below, then only read by getAnonymousUserIdByIndex and
     * isAnonymousUserId.
     */
    private static final Map<Integer, UserId> ANONYMOUS_USER_ID_MAP = Maps.newHashMap();

    static {
        ANONYMOUS_USER_ID_MAP.put(0, ANONYMOUS_USER_ID_0);
        ANONYMOUS_USER_ID_MAP.put(1, ANONYMOUS_USER_ID_1);
        ANONYMOUS_USER_ID_MAP.put(2, ANONYMOUS_USER_ID_2);
        ANONYMOUS_USER_ID_MAP.put(3, ANONYMOUS_USER_ID_3);
        ANONYMOUS_USER_ID_MAP.put(4, ANONYMOUS_USER_ID_4);
    }

    private static final long serialVersionUID = 1L;

    public UserId(String id) {
        super(id);
    }

    public static UserId create(String id, UserType userType) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(id));
        // Only ENTERPRISE is accepted, and any other type throws IllegalArgumentException.
        // Example: create("abc", ENTERPRISE) gives "abc#ENTERPRISE", which getUserTypeById parses
        // back to ENTERPRISE.
        Preconditions.checkArgument(userType == UserType.ENTERPRISE);

        return new UserId(String.format("%s%s%s", id, "#", userType.name()));
    }

    public static UserId createRecognitionUserId(String playerId) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(playerId));

        return new UserId(RECOGNITION_ID_PREFIX + playerId);
    }

    public static UserId fromUrlEncodedId(UserId id) {
        String encodedId = id.getId();
        try {
            // URLDecoder turns percent escapes into characters and '+' into a space, so "a%23b"
            // becomes "a#b". A malformed escape makes URLDecoder throw IllegalArgumentException,
            // which this catch does not handle.
            return new UserId(URLDecoder.decode(encodedId, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            return id;
        }
    }

    public static UserId getAnonymousUserIdByIndex(int index) {
        // Only indexes 0 through 4 pass. An index of 5 or -1 throws IllegalArgumentException.
        Preconditions.checkArgument(index < 5 && index >= 0);
        return ANONYMOUS_USER_ID_MAP.get(index);
    }

    public static UserType getUserTypeById(UserId userId) {
        Preconditions.checkNotNull(userId);

        // lastIndexOf makes only the final '#' count, so "a#b#ENTERPRISE" gives ENTERPRISE and an
        // id without '#' gives NORMAL. An unknown or empty suffix such as "x#FOO" or "x#" makes
        // valueOf throw, which yields UNKNOWN.
        int index = userId.getId().lastIndexOf("#");
        if (index == -1) {
            return UserType.NORMAL;
        } else {
            try {
                return UserType.valueOf(userId.getId().substring(index + 1));
            } catch (Exception e) {
                return UserType.UNKNOWN;
            }
        }
    }

    public static boolean isAnonymousPaymentOrderCreatorUserId(UserId userId) {
        return ANONYMOUS_PAYMENT_ORDER_CREATOR_ID.equals(userId);
    }

    public static boolean isAnonymousUserId(UserId userId) {
        return ANONYMOUS_USER_ID_MAP.containsValue(userId);
    }

    public static boolean isEnterpriseUserId(UserId userId) {
        Preconditions.checkNotNull(userId);

        return getUserTypeById(userId) == UserType.ENTERPRISE;
    }

    public static boolean isExploreUserId(UserId userId) {
        // contains matches the marker anywhere in the id, not only at its end.
        return userId != null && userId.getId().contains(EXPLORE_USER_SUFFIX);
    }

    @Deprecated
    public static boolean isFeedUserId(UserId userId) {
        return userId != null && userId.getId().contains(FEED_USER_SUFFIX);
    }

    public static boolean isInstructorId(UserId userId) {
        return userId != null && userId.getId().contains(INSTRUCTOR_SUFFIX);
    }

    public static boolean isOfficialOrSpecialUserId(UserId userId) {
        return isOfficialUserId(userId) || isSpecialUserId(userId);
    }

    public static boolean isOfficialUserId(UserId userId) {
        return userId != null && userId.getId().startsWith("official-");
    }

    public static boolean isPremiumIntroEditorId(UserId userId) {
        return PREMIUM_INTRO_EDITOR_ID.equals(userId);
    }

    public static boolean isRecognitionUserId(UserId userId) {
        return userId != null && userId.getId().contains(RECOGNITION_ID_PREFIX);
    }

    public static boolean isSpecialUserId(UserId userId) {
        // An id is special when any of these five checks matches. Each check handles null, so a
        // null id is not special.
        return isFeedUserId(userId) || isExploreUserId(userId) || isInstructorId(userId) ||
                isPremiumIntroEditorId(userId) || isMellaNixId(userId);
    }

    public static boolean isMellaNixId(UserId userId) {
        return userId != null && userId.getId().contains(TEACHING_PRO_SUFFIX);
    }
}
