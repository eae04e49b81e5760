/*
 * Adds and removes profile photos for the signed-in user and for local players, through extension
 * functions on BaseActivity and LocalPlayer. showPlayerPhotoOptions and showPhotoChooser open a
 * bottom menu. Its album and camera items start permission requests, and its remove item appears
 * only when the player has a photo and calls removeLocalPlayerImage or removeMePhotoImage. Those
 * two submit a reset-to-default request through RequestMerger and clear the photo id locally once
 * the response succeeds. uploadMePhoto and uploadLocalPlayerPhoto send an image file through
 * ApiManager.uploadMedia, store the returned image id, and start the activity's secondary
 * presenter before sending and refresh it in each callback.
 */
package com.raldalin.i8birdies.profile.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import app.dialog3.createDrawable
import app.resources.ResourceIds
import com.selvoza.framework.StringIds
import resources.getConfigValueR
import app.resources.saveNameCard
import app.view.getStringFromContextDefault
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.exception.AbsException
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.image.ImageId
import com.selvoza.golf.common.bean.domain.misc.MediaType
import com.selvoza.golf.common.bean.domain.user.LocalPlayer
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.request.play.UploadLocalPlayerPhotoRequestData
import com.selvoza.golf.common.bean.request.play.UploadLocalPlayerPhotoResponseData
import com.selvoza.golf.common.bean.request.user.UpdateMeRequestData
import com.selvoza.golf.common.bean.request.user.UpdateMeResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.api.ErrorCodeHandler
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.manager.HonorManager
import com.raldalin.i8birdies.manager.PlayerManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.permission.PermissionUtils
import kotlinx.coroutines.launch

/**
 * Resets this local player's photo to the default on the server, putting the player itself in the
 * request data; photoId is cleared only after a response that has no exception and carries
 * response data.
 */
fun LocalPlayer.removeLocalPlayerImage(activity: BaseActivity) {
    val data = UploadLocalPlayerPhotoRequestData(this@removeLocalPlayerImage).apply {
        isResetToDefaultPhoto = true
    }
    // Captured now so the listener can later show and dismiss the hint on this activity's
    // lifecycle scope.
    val lifecycle: Lifecycle? = activity.lifecycle
    val loadingHint: ProgressIndicator? = activity.secondaryPresenter
    val request = CommonApiRequestUtil.createRequest(data).apply {
        apiRequestExecutor = null
    }
    RequestMerger.instance.submit(request, object : ApiRequestListener {
            // The hint is dismissed before any branch, so it closes on success, on server error
            // and on empty data alike; missing data with no exception is reported to
            // ApiManager.handleError as a ServerException.
            private fun handleRemoveResponse(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                val exception = response.exception
                loadingHint?.dismiss()
                if (exception == null) {
                    if (responseData == null) {
                        ApiManager.handleError(request, ServerException("response data is null"))
                        return
                    }
                    val data = responseData as UploadLocalPlayerPhotoResponseData
                    // The id is cleared on this player object first, then null is handed to
                    // PlayerManager.updatePlayerPhoto for the same player.
                    this@removeLocalPlayerImage.photoId = null
                    PlayerManager.instance.updatePlayerPhoto(this@removeLocalPlayerImage, null)
                } else {
                    ApiManager.handleError(request, exception)
                }
            }

            // Handled on the lifecycle's scope when there is one, otherwise right away
            override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                // lifecycle.coroutineScope is cancelled once the lifecycle is destroyed, so a
                // response that arrives after the activity is gone is not handled at all.
                if (lifecycle != null) {
                    lifecycle.coroutineScope.launch {
                        handleRemoveResponse(request, response)
                    }
                } else {
                    handleRemoveResponse(request, response)
                }
            }

            // Mirrors onResponse: showing the hint goes through the lifecycle scope when there is
            // one.
            override fun onStart(request: ApiRequest?) {
                if (lifecycle != null) {
                    lifecycle.coroutineScope.launch {
                        loadingHint?.show()
                    }
                } else {
                    loadingHint?.show()
                }
            }
        })
}

/**
 * Resets the signed-in user's photo; the name card is read from UserManager when the request is
 * built, and that captured card is the one changed and saved on success.
 */
fun removeMePhotoImage() {
    val card = UserManager.instance.nameCard

    val data = UpdateMeRequestData().apply {
        isResetToDefaultPhoto = true
    }
    // No lifecycle and no loading hint for this request
    val lifecycle: Lifecycle? = null
    val loadingHint: ProgressIndicator? = null
    val request = CommonApiRequestUtil.createRequest(data).apply {
        apiRequestExecutor = null
    }
    RequestMerger.instance.submit(request, object : ApiRequestListener {
        private fun handleRemoveResponse(request: ApiRequest?, response: ApiResponse) {
            val responseData = response.apiResponseData
            val exception = response.exception
            loadingHint?.dismiss()
            if (exception == null) {
                if (responseData == null) {
                    ApiManager.handleError(request, ServerException("response data is null"))
                    return
                }
                val data = responseData as UpdateMeResponseData
                // Requires UserManager to have held a name card when this function was called,
                // since the card captured at the start is forced non-null here.
                card!!.photoId = null
                saveNameCard(card)
            } else {
                ApiManager.handleError(request, exception)
            }
        }

        override fun onResponse(request: ApiRequest?, response: ApiResponse) {
            if (lifecycle != null) {
                lifecycle.coroutineScope.launch {
                    handleRemoveResponse(request, response)
                }
            } else {
                handleRemoveResponse(request, response)
            }
        }

        override fun onStart(request: ApiRequest?) {
            if (lifecycle != null) {
                lifecycle.coroutineScope.launch {
                    loadingHint?.show()
                }
            } else {
                loadingHint?.show()
            }
        }
    })
}

/**
 * The remove entry is offered only when player.photoId is set. A LocalPlayer gets its own reset
 * request, and any other Player, such as a NameCard from showAvatarPhotoOptions, goes through
 * removeMePhotoImage as the signed-in user.
 */
fun BaseActivity.showPlayerPhotoOptions(player: Player, logContext: String, withoutCrop: Boolean = false) {
    showPhotoChooser(logContext, withoutCrop, removeCallback = if (player.photoId == null) null else ({
        if (player is LocalPlayer) {
            player.removeLocalPlayerImage(this)
        } else {
            removeMePhotoImage()
        }
    }))
}

/** The photo options of the user's own avatar, as for any player's photo. */
fun BaseActivity.showAvatarPhotoOptions(nameCard: NameCard, logContext: String) =
    showPlayerPhotoOptions(nameCard, logContext)

/**
 * Builds a menu of two items, or three with removeCallback. Each tap first logs its fixed label
 * with logContext through StatisticsUtil and then acts, and withoutCrop is passed through to the
 * permission request.
 */
fun BaseActivity.showPhotoChooser(logContext: String,
                                  withoutCrop: Boolean = false,
                                  removeCallback: (() -> Unit)? = null) {
    BottomMenuDialog.Builder(this).apply {
        addItem(StringIds.action_select_photo_from_albums.getStringFromContextDefault(), null,
            ResourceIds.ic_photo_album.createDrawable()) {
                StatisticsUtil.trackAddPhotoSelectionClick(logContext, "Select Photo from Albums")
                PermissionUtils.requestStoragePermission(this@showPhotoChooser, withoutCrop)
            }
        addItem(StringIds.common_take_photo.getStringFromContextDefault(), null,
            ResourceIds.ic_camera.createDrawable()) {
                StatisticsUtil.trackAddPhotoSelectionClick(logContext, "Take Photo")
                PermissionUtils.requestMediaPermissions(this@showPhotoChooser, withoutCrop)
            }
        // also runs its block only for a non-null removeCallback, so the remove item exists only
        // then, and it is that callback.
        removeCallback?.also {
            addItem(StringIds.table_clear_photo_action.getStringFromContextDefault(), getConfigValueR(),
                ResourceIds.ic_remove_photo.createDrawable()) {
                    StatisticsUtil.trackAddPhotoSelectionClick(logContext, "Remove Current Picture")
                    it()
                }
        }
    }.show()
}

/**
 * A null imagePath returns before the presenter starts and never invokes callback. Otherwise
 * callback gets true only on a successful response that carries an imageId while a name card
 * exists, and gets false on every other path, onError included.
 */
fun BaseActivity.uploadMePhoto(imagePath: String?, callback: ((Boolean) -> Unit)? = null) {
    if (imagePath == null) return
    startSecondaryPresenter()
    ApiManager.uploadMedia(this, imagePath, MediaType.IMG,
        UpdateMeRequestData(), object : ActivityApiCallback() {
        override fun onError(request: ApiRequest, exception: AbsException) {
            super.onError(request, exception)
            refreshSecondaryPresenter()
            callback?.invoke(false)
        }

        override fun onSuccess(request: ApiRequest, response: ApiResponse) {
            refreshSecondaryPresenter()
            val data: UpdateMeResponseData = response.apiResponseData as UpdateMeResponseData
            if (data.isSuccess) {
                // Example: isSuccess true but imageId null skips this block, shows no error and
                // falls through to callback(false).
                if (data.imageId != null && UserManager.instance.nameCard != null) {
                    val card = UserManager.instance.nameCard
                    card!!.photoId = data.imageId
                    saveNameCard(card)
                    // The HonorManager clear happens only on this path, after the new photo id has
                    // been saved.
                    HonorManager.INSTANCE.clear()
                    callback?.invoke(true)
                    return
                }
            } else {
                ErrorCodeHandler.showUpdateMeError(data.errorCode)
            }
            callback?.invoke(false)
        }
    })
}

/**
 * Unlike uploadMePhoto, callback only ever receives an image id: a null path, an onError or an
 * error code never invoke it.
 */
fun LocalPlayer.uploadLocalPlayerPhoto(activity: BaseActivity, imagePath: String?, callback: (ImageId)->Unit) {
    if (imagePath == null) return
    activity.startSecondaryPresenter()
    ApiManager.uploadMedia(activity, imagePath, MediaType.IMG,
            UploadLocalPlayerPhotoRequestData(this), object : ActivityApiCallback() {
        override fun onError(request: ApiRequest, exception: AbsException) {
            super.onError(request, exception)
            activity.refreshSecondaryPresenter()
        }

        override fun onSuccess(request: ApiRequest, response: ApiResponse) {
            activity.refreshSecondaryPresenter()
            val data: UploadLocalPlayerPhotoResponseData = response.apiResponseData as UploadLocalPlayerPhotoResponseData
            // A null errorCode counts as success, as does SUCCESS. For example, errorCode null
            // with imageId set runs the callback, and imageId null does nothing and shows no
            // error.
            if (data.errorCode != null && data.errorCode != UploadLocalPlayerPhotoResponseData.ErrorCode.SUCCESS) {
                ErrorCodeHandler.showUploadLocalPlayerPhotoError(data.errorCode)
            } else {
                data.imageId?.let { imageId ->
                    callback(imageId)
                    photoId = imageId
                    PlayerManager.instance.updatePlayerPhoto(this@uploadLocalPlayerPhoto, imageId)
                }
            }
        }
    })
}
