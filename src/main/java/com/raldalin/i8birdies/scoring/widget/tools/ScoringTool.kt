/*
 * Defines every entry of the scoring tool panel, each with icon, title and secondary-title
 * resource ids plus three flags. The Results_, Tools_ and Settings_ prefixes group the entries:
 * every Settings_ entry turns isEnabledPinToMap off, and most of them are switcher items. The
 * dialog lists an entry only when it is in the list for that tab and isAvailable returns true, so
 * adding a constant here does not by itself show it.
 */
package com.raldalin.i8birdies.scoring.widget.tools

import app.resources.ResourceIds
import app.resources.ResourceIds4

import java.io.Serializable

/**
 * In the Settings_ entries, the unnamed arguments after sbuTitleResId bind by position: the first
 * is isEnabledPinToMap, the second is isSwitcherItem and the third is needPremium. Arguments left
 * out take the defaults true, false and false. Enum constants serialize by name, so renaming one
 * breaks reading any value serialized earlier.
 */
enum class ScoringTool(
    val iconResId: Int,
    val titleResId: Int,
    val sbuTitleResId: Int,
    val isEnabledPinToMap: Boolean = true,
    val isSwitcherItem: Boolean = false,
    val needPremium: Boolean = false
) : Serializable {
    /**
     * Results_ entries keep every flag at its default: pinnable, not a switcher, and free.
     */
    Results_Scorecard(
        iconResId = ResourceIds.Tool5_1,
        titleResId = ResourceIds4.Scorecard,
        sbuTitleResId = ResourceIds4.AddScoreFromSBUSubItem7,
    ),
    Results_Leaderboards(
        iconResId = ResourceIds.Tool2_1,
        titleResId = ResourceIds4.Leaderboards,
        sbuTitleResId = ResourceIds4.AddScoreFromSBUSubItem6,
    ),
    Results_Games(
        iconResId = ResourceIds.Tool4_1,
        titleResId = ResourceIds4.Games_TitleCase,
        sbuTitleResId = ResourceIds4.AddScoreFromSBUSubItem5,
    ),
    /**
     * One of five Tools_ entries marked needPremium; the others are Live_Coach, Blind_Shot,
     * Hole_Insights and Live_Weather.
     */
    Tools_GREEN_3D(
        iconResId = ResourceIds.Tool6_1,
        titleResId = ResourceIds4.GREEN_3D,
        sbuTitleResId = ResourceIds4.AddScoreFromSBUActionTitle14,
        needPremium = true
    ),
    /**
     * The dialog's tool guide points its first page at this row's rightIcon; without this row the
     * guide is not shown.
     */
    Tools_Distance_Arcsy(
        iconResId = ResourceIds.Tool_Arcsy_1,
        titleResId = ResourceIds4.Distance_Arcsy_TitleCase,
        sbuTitleResId = ResourceIds4.AddScoreFromSBUActionTitle1,
    ),
    /**
     * Shares its icon with Settings_Track_Shot_Recomendations.
     */
    Tools_Track_Shot(
        iconResId = ResourceIds.TrackShot_2,
        titleResId = ResourceIds4.TrackShot,
        sbuTitleResId = ResourceIds4.AddScoreFromSBUActionTitle2,
    ),

    /**
     * The guide's second page targets this row, and both guide callbacks open this tool.
     */
    Tools_Add_Notes(
        iconResId = ResourceIds.Tool_AddNote_1,
        titleResId = ResourceIds4.AddNotes,
        sbuTitleResId = ResourceIds4.AddScoreFromSBUActionTitle4,
    ),
    Tools_Live_Coach(
        iconResId = ResourceIds.Tool3_1,
        titleResId = ResourceIds4.LiveCoach,
        sbuTitleResId = ResourceIds4.AddScoreFromSBUActionTitle6,
        needPremium = true
    ),
    Tools_Blind_Shot(
        iconResId = ResourceIds.BlindShot_2,
        titleResId = ResourceIds4.BlindShot,
        sbuTitleResId = ResourceIds4.AddScoreFromSBUActionTitle8,
        needPremium = true
    ),
    Tools_Targets(
        iconResId = ResourceIds.Tool7_1,
        titleResId = ResourceIds4.Targets2,
        sbuTitleResId = ResourceIds4.AddScoreFromSBUActionTitle9,
    ),
    Tools_Hole_Insights(
        iconResId = ResourceIds.Tool9_1,
        titleResId = ResourceIds4.PlayersInsightsUpperCase,
        sbuTitleResId = ResourceIds4.AddScoreFromSBUSubItem8,
        needPremium = true
    ),
    Tools_Live_Weather(
        iconResId = ResourceIds.Tool10_1,
        titleResId = ResourceIds4.LiveWeather,
        sbuTitleResId = ResourceIds4.AddScoreFromSBUActionTitle11,
        needPremium = true
    ),
    Tools_Add_Photo(
        iconResId = ResourceIds.Photo_1,
        titleResId = ResourceIds4.AddPhoto,
        sbuTitleResId = ResourceIds4.AddScoreFromSBUActionTitle12,
    ),
    Tools_Feed_Chat(
        iconResId = ResourceIds.Tool8_1,
        titleResId = ResourceIds4.Feed,
        sbuTitleResId = ResourceIds4.AddScoreFromSBUActionTitle13,
    ),

    /**
     * A single positional false sets isEnabledPinToMap, so the first three Settings_ entries stay
     * non-switcher and free.
     */
    Settings_Round_Settings(
        iconResId = ResourceIds.Round_Settings_1,
        titleResId = ResourceIds4.Round_Settings,
        sbuTitleResId = ResourceIds4.AddScoreFromSBUSubItem,
        false
    ),

    Settings_GPS_Preferences(
        iconResId = ResourceIds.Settings_Settings_1,
        titleResId = ResourceIds4.GPS_Preferences,
        sbuTitleResId = ResourceIds4.AddScoreFromSBUSubItem2,
        false
    ),

    Settings_Android_Watch(
        iconResId = ResourceIds.WatchAndWearG_1,
        titleResId = ResourceIds4.AndroidWatch,
        sbuTitleResId = ResourceIds4.AddScoreFromSBUSubItem3,
        false
    ),

    /**
     * The second positional argument, true, makes this a switcher item, while needPremium stays
     * false.
     */
    Settings_Show_Score(
        iconResId = ResourceIds.Scorecard_2,
        titleResId = ResourceIds4.ShowScore,
        sbuTitleResId = ResourceIds4.AddScoreFromSBUCaption10,
        false,
        true
    ),
    /**
     * A switcher that needs premium, as are Wind, Club_Recommendation and Tee_Shot_Planner.
     */
    Settings_Plays_Like_Distance(
        iconResId = ResourceIds.Tool_Distance_1,
        titleResId = ResourceIds4.PLAYS_LIKE_DISTANCE,
        sbuTitleResId = ResourceIds4.AddScoreFromSBUCaption5,
        false,
        true,
        true
    ),
    Settings_Wind(
        iconResId = ResourceIds.Tool_Wind_1,
        titleResId = ResourceIds4.Wind,
        sbuTitleResId = ResourceIds4.AddScoreFromSBUCaption6,
        false,
        true,
        true
    ),
    Settings_Club_Recommendation(
        iconResId = ResourceIds.Clubs_1,
        titleResId = ResourceIds4.CLUB_RECOMMENDATION,
        sbuTitleResId = ResourceIds4.AddScoreFromSBUCaption1,
        false,
        true,
        true
    ),
    /**
     * The explicit false for needPremium equals the default, so both smart-tracking entries are
     * free switchers.
     */
    Settings_Smart_Tracking_Advanced(
        iconResId = ResourceIds.Hole_1,
        titleResId = ResourceIds4.SMART_TRACKING,
        sbuTitleResId = ResourceIds4.AddScoreFromSBUCaption4,
        false,
        true,
        false
    ),
    Settings_Smart_Tracking_Auto_Club(
        iconResId = ResourceIds.Smart_Tracking_Auto_Club_1,
        titleResId = ResourceIds4.SMART_TRACKING_AUTO_CLUB,
        sbuTitleResId = ResourceIds4.AddScoreFromSBUCaption7,
        false,
        true,
        false
    ),
    Settings_Tee_Shot_Planner(
        iconResId = ResourceIds.TyeShotPlanner_1,
        titleResId = ResourceIds4.TEE_SHOT_PLANNER,
        sbuTitleResId = ResourceIds4.AddScoreFromSBUSubItem10,
        false,
        true,
        true
    ),
    /**
     * From here to the end, each entry is a free switcher with needPremium left at its default.
     */
    Settings_Low_Battery_Mode(
        iconResId = ResourceIds.LowBatteryMode_1,
        titleResId = ResourceIds4.LOW_BATTERY_MODE,
        sbuTitleResId = ResourceIds4.AddScoreFromSBUCaption3,
        false,
        true
    ),
    Settings_Stats_Automation(
        iconResId = ResourceIds.StatAutomation_2,
        titleResId = ResourceIds4.StatsAutomation,
        sbuTitleResId = ResourceIds4.AddScoreFromSBUSubItem11,
        false,
        true
    ),
    Settings_Track_Miss_Detail(
        iconResId = ResourceIds.TrackOnActionDetail_1,
        titleResId = ResourceIds4.TRACK_THE_MISS,
        sbuTitleResId = ResourceIds4.AddScoreFromSBUCaption2,
        false,
        true
    ),
    Settings_Track_Shot_Recomendations(
        iconResId = ResourceIds.TrackShot_2,
        titleResId = ResourceIds4.TrackShotRecomendations,
        sbuTitleResId = ResourceIds4.AddScoreFromSBUSubItem9,
        false,
        true
    ),
    Settings_Auto_Zoom(
        iconResId = ResourceIds.Zoom_1,
        titleResId = ResourceIds4.AutoZoom,
        sbuTitleResId = ResourceIds4.AddScoreFromSBUCaption,
        false,
        true
    ),
}
