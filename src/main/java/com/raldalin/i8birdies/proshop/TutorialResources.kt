/*
 * Maps each PremiumProShopTutorialType to its title, content, icon, image and button-text
 * resources, with a fallback for any other type. It also holds two generated ids that callers use
 * as link ids for native screens.
 */
package com.raldalin.i8birdies.proshop

import com.selvoza.golf.common.bean.domain.premiumintro.PremiumProShopTutorialType
import com.raldalin.i8birdies.R
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.util.ViewUtils

/**
 * Both ids are generated on first read and keep that value for the life of the process, so every
 * caller sees the same number. fallbackCount is read by TrainPurpose.ProSwingAnalysis and
 * getSwingReviewLinkRes; defaultCount is read by getSmartTrackingLinkRes.
 */
val fallbackCount by lazy { ViewUtils.generateId() }
val defaultCount by lazy { ViewUtils.generateId() }

/**
 * Six types get their own title. Any other type falls back to defaultTutorialRes, the same
 * fallback the content and image lookups use.
 */
fun PremiumProShopTutorialType.getTutorialTitleRes(): Int {
    return when (this) {
        PremiumProShopTutorialType.PLAYS_LIKE -> ResourceIds4.playsLikeTitle
        PremiumProShopTutorialType.CLUB_RECOMMENDATIONS -> ResourceIds4.clubRecommendationsTitle
        PremiumProShopTutorialType.DISTANCE_ARC -> ResourceIds4.distanceArcTitle
        PremiumProShopTutorialType.GREEN_3D -> ResourceIds4.green3DTitle
        PremiumProShopTutorialType.GOLF_SCHOOL -> ResourceIds4.golfSchoolTitle
        PremiumProShopTutorialType.AI_SWING_ANALYZER -> ResourceIds4.aiSwingAnalyzerTitle
        else -> ResourceIds4.defaultTutorialRes
    }
}

/**
 * Covers the same six types as the title lookup, so a type added to one should be added to the
 * others too, or it gets the fallback.
 */
fun PremiumProShopTutorialType.getTutorialContentRes(): Int {
    return when (this) {
        PremiumProShopTutorialType.PLAYS_LIKE -> ResourceIds4.playsLikeContent
        PremiumProShopTutorialType.CLUB_RECOMMENDATIONS -> ResourceIds4.clubRecommendationsContent
        PremiumProShopTutorialType.DISTANCE_ARC -> ResourceIds4.distanceArcContent
        PremiumProShopTutorialType.GREEN_3D -> ResourceIds4.green3DContent
        PremiumProShopTutorialType.GOLF_SCHOOL -> ResourceIds4.golfSchoolContent
        PremiumProShopTutorialType.AI_SWING_ANALYZER -> ResourceIds4.aiSwingAnalyzerContent
        else -> ResourceIds4.defaultTutorialRes
    }
}

/**
 * Unlike the other lookups, an unlisted type gets the plays-like icon rather than a shared
 * default.
 */
fun PremiumProShopTutorialType.getTutorialIconRes(): Int {
    return when (this) {
        PremiumProShopTutorialType.PLAYS_LIKE -> ResourceIds.playsLikeIcon
        PremiumProShopTutorialType.CLUB_RECOMMENDATIONS -> ResourceIds.clubRecommendationsIcon
        PremiumProShopTutorialType.DISTANCE_ARC -> ResourceIds.distanceArcIcon
        PremiumProShopTutorialType.GREEN_3D -> ResourceIds.green3DIcon
        PremiumProShopTutorialType.GOLF_SCHOOL -> ResourceIds.golfSchoolIcon
        PremiumProShopTutorialType.AI_SWING_ANALYZER -> ResourceIds.aiSwingAnalyzerIcon
        else -> ResourceIds.playsLikeIcon
    }
}

fun PremiumProShopTutorialType.getTutorialImageRes(): Int {
    return when (this) {
        PremiumProShopTutorialType.PLAYS_LIKE -> ResourceIds4.playsLikeImage
        PremiumProShopTutorialType.CLUB_RECOMMENDATIONS -> ResourceIds4.clubRecommendationsImage
        PremiumProShopTutorialType.DISTANCE_ARC -> ResourceIds4.distanceArcImage
        PremiumProShopTutorialType.GREEN_3D -> ResourceIds4.green3DImage
        PremiumProShopTutorialType.GOLF_SCHOOL -> ResourceIds4.golfSchoolImage
        PremiumProShopTutorialType.AI_SWING_ANALYZER -> ResourceIds4.aiSwingAnalyzerImage
        else -> ResourceIds4.defaultTutorialRes
    }
}

/**
 * Property forms of the title and content lookups; they return exactly what getTutorialTitleRes
 * and getTutorialContentRes return.
 */
val PremiumProShopTutorialType.titleRes: Int get() = getTutorialTitleRes()

val PremiumProShopTutorialType.contentRes: Int get() = getTutorialContentRes()

/**
 * Plain-function wrappers for callers that pass the type as an argument instead of calling the
 * extension.
 */
fun getTutorialTitle(type: PremiumProShopTutorialType): Int = type.getTutorialTitleRes()

fun getTutorialDescription(type: PremiumProShopTutorialType): Int = type.getTutorialContentRes()

fun getTutorialImage(type: PremiumProShopTutorialType): Int = type.getTutorialImageRes()

/** The link id of the smart-tracking feature row (ImproveFaster.SmartTracking); it opens a native screen. */
fun getSmartTrackingLinkRes(): Int = defaultCount

/** The link id of the swing-review feature row (TrainPurpose.ProSwingAnalysis); it opens a native screen. */
fun getSwingReviewLinkRes(): Int = fallbackCount

/** The text of the button that opens a type's tutorial: the title of its pages (see PremiumTutorialActivity). */
fun getTutorialButtonText(type: PremiumProShopTutorialType): Int {
    // Unlisted types get the generic try-it string instead of a list title.
    return when (type) {
        PremiumProShopTutorialType.PLAYS_LIKE -> R.string.all_tutorial_plays_like_list_title
        PremiumProShopTutorialType.CLUB_RECOMMENDATIONS -> R.string.all_tutorial_club_rec_list_title
        PremiumProShopTutorialType.DISTANCE_ARC -> R.string.all_tutorial_dist_arc_list_title
        PremiumProShopTutorialType.GREEN_3D -> R.string.all_tutorial_green_map_list_title
        PremiumProShopTutorialType.GOLF_SCHOOL -> R.string.all_tutorial_golf_school_list_title
        PremiumProShopTutorialType.AI_SWING_ANALYZER -> R.string.all_tutorial_ai_swing_list_title
        else -> R.string.tutorial_try_it
    }
}
