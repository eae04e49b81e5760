/*
 * Turns point-rule types into display strings, opens a number picker, uploads images and maps
 * season errors to dialogs. Each of these is passed on to LeagueActions, AppUtil or ErrorHandler.
 * The two error methods follow one pattern. Codes that leave the editor with nothing to edit get a
 * dialog whose callback finishes the activity. Overlapping dates call the caller's resetDuration.
 * Any other code shows the common error with an empty callback.
 */
package com.raldalin.i8birdies.league2

import app.league.ui.LeagueActions
import app.league.ui.LeagueActions.getPointRuleDescriptionResId
import app.league.ui.LeagueActions.getPointRuleNameResId
import app.league.ui.LeagueActions.showNumberScrollPicker
import app.resources.ErrorHandler
import app.resources.ResourceIds4
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.util.AppUtil
import com.selvoza.golf.common.bean.domain.image.ImageId
import com.selvoza.golf.common.bean.domain.league2.League2PointRule.League2PointRuleType
import com.selvoza.golf.common.bean.domain.misc.MediaType
import com.selvoza.golf.common.bean.request.league2.CreateLeague2SeasonResponseData
import com.selvoza.golf.common.bean.request.league2.UpdateLeague2SeasonResponseData

/**
 * What the season editor asks of the league: rule texts, the count picker, image upload, error
 * messages and the "league changed" notice. The work is done by [LeagueActions].
 */
object League2Helper {

    /**
     * Looks up the rule type's name resource id through the LeagueActions extension, then loads
     * the text through AppUtil.
     */
    fun getPointRuleTitle(type: League2PointRuleType): String = AppUtil.getString(type.getPointRuleNameResId())

    fun getPointRuleDescription(type: League2PointRuleType): String =
        AppUtil.getString(type.getPointRuleDescriptionResId())

    fun notifySeasonChanged() = LeagueActions.postLeagueUpdated()

    /**
     * A null title becomes an empty string before it reaches the picker. min, max and selected are
     * passed on unchanged, so any range check is left to the picker.
     */
    fun showCountPicker(
        activity: BaseActivity,
        min: Int,
        max: Int,
        selected: Int,
        title: CharSequence?,
        callback: (Int) -> Unit
    ) = activity.showNumberScrollPicker(min, max, selected, title ?: "", callback)

    /** Uploads the picked image; null when it could not be uploaded. Blocks until done. */
    fun uploadImage(path: String, mediaType: MediaType, requestType: String): ImageId? =
        LeagueActions.uploadLocalMedia(path, mediaType, requestType)

    /** No access closes the editor; overlapping dates roll back through [resetDuration]. */
    fun showError(errorCode: CreateLeague2SeasonResponseData.ErrorCode, activity: BaseActivity, resetDuration: () -> Unit) {
        // The else branch covers every code not listed, so an unhandled code still shows the
        // common error.
        when (errorCode) {
            CreateLeague2SeasonResponseData.ErrorCode.NO_ACCESS ->
                ErrorHandler.showErrorDialog(activity, ResourceIds4.noAccess) { activity.finish() }
            CreateLeague2SeasonResponseData.ErrorCode.LEAGUE_NOT_EXIST ->
                ErrorHandler.showErrorDialog(activity, ResourceIds4.leagueNotExist) { activity.finish() }
            // This callback keeps the activity open, so the user stays in the editor with the
            // dates reset by the caller.
            CreateLeague2SeasonResponseData.ErrorCode.DURATION_OVERLAPPED ->
                ErrorHandler.showErrorDialog(activity, ResourceIds4.durationOverlapped) { resetDuration() }
            else -> ErrorHandler.showErrorDialog(activity, ResourceIds4.commonError) {}
        }
    }

    /**
     * Mirrors showError for updates, with a deleted season in place of a missing league. A
     * separate method is needed because the update response has its own ErrorCode enum.
     */
    fun showUpdateError(errorCode: UpdateLeague2SeasonResponseData.ErrorCode, activity: BaseActivity, resetDuration: () -> Unit) {
        when (errorCode) {
            UpdateLeague2SeasonResponseData.ErrorCode.NO_ACCESS ->
                ErrorHandler.showErrorDialog(activity, ResourceIds4.noAccess) { activity.finish() }
            UpdateLeague2SeasonResponseData.ErrorCode.SEASON_HAS_BEEN_DELETED ->
                ErrorHandler.showErrorDialog(activity, ResourceIds4.seasonDeleted) { activity.finish() }
            UpdateLeague2SeasonResponseData.ErrorCode.DURATION_OVERLAPPED ->
                ErrorHandler.showErrorDialog(activity, ResourceIds4.durationOverlapped) { resetDuration() }
            else -> ErrorHandler.showErrorDialog(activity, ResourceIds4.commonError) {}
        }
    }
}
