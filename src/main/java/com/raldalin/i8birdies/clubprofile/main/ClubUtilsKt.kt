/*
 * Top-level helpers for the club profile screen: resolving a club's id string, launching
 * turn-by-turn navigation, formatting distance to a club, showing a preview-course confirmation
 * dialog, and making server calls that change home clubs, follows and the wish list. Each server
 * helper builds request data, wraps it with CommonApiRequestUtil.createRequest, clears
 * apiRequestExecutor and submits it through RequestMerger.instance with an anonymous
 * ApiRequestListener. Responses are handled inside the given lifecycle's coroutineScope. So
 * ClubManager updates and onFinished run on the main thread, and are skipped once that lifecycle
 * is destroyed. Local club state changes only after the server replies, and the follow, wish-list
 * and removal helpers change it only for the ids the response reports.
 */
package com.raldalin.i8birdies.clubprofile.main

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.request.course.FollowClub2RequestData
import com.selvoza.golf.common.bean.request.course.FollowClub2ResponseData
import com.selvoza.golf.common.bean.request.course.ManageClub2WishListRequestData
import com.selvoza.golf.common.bean.request.course.ManageClub2WishListResponseData
import com.selvoza.golf.common.bean.request.course.ManageHomeClubsRequestData
import com.selvoza.golf.common.bean.request.course.ManageHomeClubsResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.LoadingHint
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.clubprofile.ClubProfileData
import com.raldalin.i8birdies.dialog.base.FixedBottomDialog
import com.raldalin.i8birdies.location.LocationService
import com.raldalin.i8birdies.manager.ClubManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.view.I8TagHandler
import course.CourseHandicapUtil
import app.dialog2.MessageDialog2
import app.event.EventBus2
import kotlinx.coroutines.launch
import app.golf.localization.clubLocalizedName
import app.golf.localization.getString2
import com.selvoza.framework.DrawableIds
import app.resources.ResourceIds
import app.view.fromHtml as fromHtml2
import app.view.getAppString
import java.util.ArrayList

/**
 * Exposes the extension below to Java under the name clubIdStringOf, as a plain static function
 * that takes the data as an argument.
 */
@JvmName("clubIdStringOf")
fun getClubIdString(data: ClubProfileData?): String = data.getClubIdString()

/**
 * Picks the first available id in a fixed order: clubId, then clubBrief's id, then club's id, with
 * an empty string as the fallback. A null receiver also yields an empty string. For example, if
 * clubId and clubBrief are both null and club is present with a null id, the result is "".
 */
fun ClubProfileData?.getClubIdString(): String {
    if (this == null) {
        return ""
    }

    return if (clubId == null) {
        if (clubBrief == null) {
            club?.id?.id ?: ""
        } else {
            // When clubBrief is present, its inner id is taken as non-null, so club is never
            // consulted while clubBrief exists.
            clubBrief.id.id!!
        }
    } else {
        clubId.id
    }
}

fun GeoPoint?.openNavigation(activity: BaseActivity) {
    // Shows an alert instead of navigating when the point is null or flagged unknown, so no intent
    // is built from meaningless coordinates.
    if (this == null || isUnKnown) {
        DialogUtil.showAlertResource(activity, ResourceIds.locationUnavailable)
        return
    }

    // The google.navigation scheme with q=latitude,longitude asks a navigation app to start
    // routing to that point; for example, latitude 37.5 and longitude -122.1 give q=37.5,-122.1.
    val gmmIntentUri = Uri.parse("google.navigation:q=${latitude},${longitude}")
    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
    // resolveActivity returns null when no installed app handles the intent. Checking first avoids
    // ActivityNotFoundException from startActivity and shows the user an explanation instead.
    if (mapIntent.resolveActivity(activity.packageManager) != null) {
        activity.startActivity(mapIntent)
    } else {
        DialogUtil.showAlertResource(activity, ResourceIds.noNavigationApp)
    }
}

/**
 * Replaces the whole home club set in one request: every club in clubs is sent as an addition, and
 * every currently stored home club id is sent as a removal. For example, with stored home clubs A
 * and B and clubs [C, A], the request carries toAdd [C, A] and toRemove [A, B], and the server
 * decides the final set. An empty array returns at once, and onFinished is never called.
 */
fun saveHomeClubs(
    lifecycle: Lifecycle, clubs: Array<ClubBrief2>,
    onFinished: ((success: Boolean, error: Exception?) -> Unit)?
) {
    if (clubs.isEmpty()) {
        return
    }

    val requestData = ManageHomeClubsRequestData().apply {
        val clubIds = ArrayList<ClubId>(clubs.size)
        clubs.forEach {
            clubIds.add(it.id)
        }
        toAddClubIds = clubIds
        toRemoveClubIds = ClubManager.getHomeClubIds().toList()
    }
    val request = CommonApiRequestUtil.createRequest(requestData).apply {
        apiRequestExecutor = null
    }
    RequestMerger.instance.submit(
        request,
        object : ApiRequestListener {
            override fun onStart(request: ApiRequest?) {
                // No loading hint is shown for this request
            }

            override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                // Moves handling into the lifecycle's scope, so the ClubManager updates, the event
                // post and onFinished run on the main thread and are dropped if the lifecycle has
                // been destroyed.
                lifecycle.coroutineScope.launch {
                    applyResponse(request, response)
                }
            }

            private fun applyResponse(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                val error = response.exception

                // An exception goes to ApiManager.handleError and onFinished(false, error). A
                // missing body is reported as a ServerException without touching local state.
                // Otherwise local state is updated and onFinished(true, null) is called.
                if (response.exception == null) {
                    if (responseData == null) {
                        val serverError =
                            ServerException("response data is null")
                        onFinished?.invoke(false, serverError)
                    } else {
                        val data = responseData as ManageHomeClubsResponseData
                        // successAdded is stored when the server returns it; when it is null, the
                        // requested clubs are stored as sent.
                        ClubManager.setHomeClubs(data.successAdded ?: clubs.toList())
                        // These two calls run after setHomeClubs, so getHomeClubIds already
                        // returns the new set and the wish-list removal and unfollow act on the
                        // new home clubs rather than the old ones.
                        ClubManager.removeWishListClubs(ClubManager.getHomeClubIds())
                        ClubManager.unfollowClubs(ClubManager.getHomeClubIds())
                        // Records for the current user that a home club has been set, then posts
                        // EVENT_HOME_CLUB_UPDATED so listeners can refresh, all before success is
                        // reported.
                        UserManager.putBooleanUserData("homeClubSet", true)
                        EventBus2.roundRegistry.post("EVENT_HOME_CLUB_UPDATED")
                        onFinished?.invoke(true, null)
                    }
                } else {
                    ApiManager.handleError(request, error)
                    onFinished?.invoke(false, error)
                }
            }
        }
    )
}

/**
 * Removes only the given ids from the home clubs; unlike saveHomeClubs, it sends no additions.
 * Because clubIds is a vararg followed by onFinished, callers must pass onFinished by name or as a
 * trailing lambda. No ids means an immediate return with no request, no loading hint and no
 * callback.
 */
fun removeHomeClubs(
    lifecycle: Lifecycle, loadingHint: LoadingHint?, vararg clubIds: ClubId,
    onFinished: ((success: Boolean, error: Exception?) -> Unit)?
) {
    if (clubIds.isEmpty()) {
        return
    }

    val requestData = ManageHomeClubsRequestData().apply {
        toRemoveClubIds = clubIds.toList()
    }
    val request = CommonApiRequestUtil.createRequest(requestData).apply {
        apiRequestExecutor = null
    }
    RequestMerger.instance.submit(
        request,
        object : ApiRequestListener {
            override fun onStart(request: ApiRequest?) {
                // onStart is also dispatched into the lifecycle scope, so the hint is shown from
                // the main thread whichever thread RequestMerger calls back on.
                lifecycle.coroutineScope.launch {
                    loadingHint?.show()
                }
            }

            override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                lifecycle.coroutineScope.launch {
                    applyResponse(request, response)
                }
            }

            private fun applyResponse(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                val error = response.exception

                // Dismissed before branching, so the hint goes away on success, missing data and
                // error alike.
                loadingHint?.dismiss()
                if (response.exception == null) {
                    if (responseData == null) {
                        val serverError =
                            ServerException("response data is null")
                        onFinished?.invoke(false, serverError)
                    } else {
                        val data = responseData as ManageHomeClubsResponseData
                        // Only the ids the server confirms in successRemoved are removed locally,
                        // which may be fewer than were requested.
                        ClubManager.removeHomeClubs(data.successRemoved)
                        onFinished?.invoke(true, null)
                    }
                } else {
                    ApiManager.handleError(request, error)
                    onFinished?.invoke(false, error)
                }
            }
        }
    )
}

/**
 * Flips the follow state of one club based on the local ClubManager.isFollowing check, sending
 * either an unfollow or a follow request. The boolean passed to onFinished is the follow state
 * after the attempt: true when the club stays or becomes followed, false when it was unfollowed or
 * following failed. For example, a followed club whose unfollow request errors reports (true,
 * error).
 */
fun toggleFollowClub(
    activity: BaseActivity, clubId: ClubId,
    onFinished: ((wasFollowing: Boolean, error: Exception?) -> Unit)?
) {
    if (ClubManager.isFollowing(clubId)) {
        val requestData = FollowClub2RequestData.unfollow(clubId)
        val lifecycle = activity.lifecycle
        val request = CommonApiRequestUtil.createRequest(requestData).apply {
            apiRequestExecutor = null
        }

        RequestMerger.instance.submit(
            request, object : ApiRequestListener {
                override fun onStart(request: ApiRequest?) {
                    // No loading hint is shown for this request
                }

                override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                    lifecycle.coroutineScope.launch {
                        applyResponse(request, response)
                    }
                }

                private fun applyResponse(request: ApiRequest?, response: ApiResponse) {
                    val responseData = response.apiResponseData
                    val error = response.exception

                    if (response.exception == null) {
                        if (responseData == null) {
                            val serverError =
                                ServerException("response data is null")
                            onFinished?.invoke(true, serverError)
                        } else {
                            val data = responseData as FollowClub2ResponseData
                            // Local state changes only for ids echoed in successUnfollowed. When
                            // that list is empty nothing is removed locally, yet onFinished still
                            // receives false.
                            if (!data.successUnfollowed.isNullOrEmpty()) {
                                ClubManager.unfollowClubs(data.successUnfollowed!!)
                            }
                            onFinished?.invoke(false, null)
                        }
                    } else {
                        ApiManager.handleError(request, error)
                        onFinished?.invoke(true, error)
                    }
                }
            }
        )
    } else {
        val requestData = FollowClub2RequestData.follow(clubId)
        val lifecycle = activity.lifecycle
        val request = CommonApiRequestUtil.createRequest(requestData).apply {
            apiRequestExecutor = null
        }

        RequestMerger.instance.submit(
            request, object : ApiRequestListener {
                override fun onStart(request: ApiRequest?) {
                    // No loading hint is shown for this request
                }

                override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                    lifecycle.coroutineScope.launch {
                        applyResponse(request, response)
                    }
                }

                private fun applyResponse(request: ApiRequest?, response: ApiResponse) {
                    val responseData = response.apiResponseData
                    val error = response.exception

                    if (response.exception == null) {
                        if (responseData == null) {
                            val serverError =
                                ServerException("response data is null")
                            onFinished?.invoke(false, serverError)
                        } else {
                            val data = responseData as FollowClub2ResponseData
                            // Mirrors the unfollow branch: only ids confirmed in successFollowed
                            // are added locally, and success is reported as true even when that
                            // list is empty.
                            if (!data.successFollowed.isNullOrEmpty()) {
                                ClubManager.followClubs(data.successFollowed!!)
                            }
                            onFinished?.invoke(true, null)
                        }
                    } else {
                        ApiManager.handleError(request, error)
                        onFinished?.invoke(false, error)
                    }
                }
            }
        )
    }
}

/**
 * Chooses add or remove from the local ClubManager.isWishListed check. As with toggleFollowClub,
 * the boolean given to onFinished is whether the club is wish-listed after the call:
 * wishListCourse reports true on success and false on failure, and unWishListCourse does the
 * reverse.
 */
fun toggleWishListCourse(
    activity: BaseActivity, clubId: ClubId,
    onFinished: ((wasFollowing: Boolean, error: Exception?) -> Unit)?
) {
    if (ClubManager.isWishListed(clubId)) {
        unWishListCourse(activity, clubId, onFinished)
    } else {
        wishListCourse(activity, clubId, onFinished)
    }
}

/**
 * Sends a single-id addition. On success, only the ids in successAdded are added to the local wish
 * list, and true is reported even if that list is empty.
 */
private fun wishListCourse(
    activity: BaseActivity, clubId: ClubId,
    onFinished: ((wasFollowing: Boolean, error: Exception?) -> Unit)?
) {
    val requestData =
        ManageClub2WishListRequestData().apply {
            toAddClubIds = listOf(clubId)
        }
    val lifecycle = activity.lifecycle
    val request = CommonApiRequestUtil.createRequest(requestData).apply {
        apiRequestExecutor = null
    }
    RequestMerger.instance.submit(
        request, object : ApiRequestListener {
            override fun onStart(request: ApiRequest?) {
                // No loading hint is shown for this request
            }

            override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                lifecycle.coroutineScope.launch {
                    applyResponse(request, response)
                }
            }

            private fun applyResponse(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                val error = response.exception

                if (response.exception == null) {
                    if (responseData == null) {
                        val serverError =
                            ServerException("response data is null")
                        onFinished?.invoke(false, serverError)
                    } else {
                        val data = responseData as ManageClub2WishListResponseData
                        if (!data.successAdded.isNullOrEmpty()) {
                            ClubManager.addWishListClubs(data.successAdded!!)
                        }
                        onFinished?.invoke(true, null)
                    }
                } else {
                    ApiManager.handleError(request, error)
                    onFinished?.invoke(false, error)
                }
            }
        }
    )
}

/**
 * Sends a single-id removal. The reported boolean is true on any failure, because the club then
 * stays wish-listed locally, and false on success; only the ids in successRemoved are removed
 * locally.
 */
private fun unWishListCourse(
    activity: BaseActivity, clubId: ClubId,
    onFinished: ((wasFollowing: Boolean, error: Exception?) -> Unit)?
) {
    val requestData =
        ManageClub2WishListRequestData().apply {
            toRemoveClubIds = listOf(clubId)
        }
    val lifecycle = activity.lifecycle
    val request = CommonApiRequestUtil.createRequest(requestData).apply {
        apiRequestExecutor = null
    }
    RequestMerger.instance.submit(
        request, object : ApiRequestListener {
            override fun onStart(request: ApiRequest?) {
                // No loading hint is shown for this request
            }

            override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                lifecycle.coroutineScope.launch {
                    applyResponse(request, response)
                }
            }

            private fun applyResponse(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                val error = response.exception

                if (response.exception == null) {
                    if (responseData == null) {
                        val serverError =
                            ServerException("response data is null")
                        onFinished?.invoke(true, serverError)
                    } else {
                        val data = responseData as ManageClub2WishListResponseData
                        if (!data.successRemoved.isNullOrEmpty()) {
                            ClubManager.removeWishListClubs(data.successRemoved!!)
                        }
                        onFinished?.invoke(false, null)
                    }
                } else {
                    ApiManager.handleError(request, error)
                    onFinished?.invoke(true, error)
                }
            }
        }
    )
}

/**
 * Builds a bottom message dialog that asks whether to preview the course, inserting the club's
 * localized name into an HTML message rendered through I8TagHandler. A null clubBrief inserts an
 * empty name rather than failing.
 */
fun showPreviewCourseDialog(activity: BaseActivity, clubBrief: ClubBrief2?, onPreviewCourse: () -> Unit) {
    MessageDialog2(activity)
        .setTitle(getString2(ResourceIds.previewCourseTitle) as CharSequence)
        .setIconRes(DrawableIds.previewCourseIcon)
        .setMessage(
            getAppString(ResourceIds.previewCourseMessage, clubBrief?.clubLocalizedName.orEmpty())
                .fromHtml2(I8TagHandler())
        )
        .setButtonText(getString2(ResourceIds.previewCourse))
        .setCancelText(getString2(ResourceIds.cancel))
        .setListener(object : MessageDialog2.DialogListener {
            // Only the action button reaches onPreviewCourse; no callback here is tied to the
            // cancel button.
            override fun onDialogAction(dialog: FixedBottomDialog) {
                onPreviewCourse()
            }
        }).build().show()
}

/**
 * Returns the formatted distance from LocationService's last geo point to the club. It returns
 * null when the club is null, no last point exists, or the club's point is missing or flagged
 * unknown.
 */
fun ClubBrief2?.getDistanceText(): String? {
    if (this == null) {
        return null
    }

    val userLocation = LocationService.getLastGeoPoint()
    return if (userLocation == null || geoPoint == null || geoPoint.isUnKnown) {
        null
    } else {
        CourseHandicapUtil.formatDistance(userLocation, geoPoint)
    }
}
