/*
 * Sends friend invitations, singly or in batches, and renders a player's name with an optional
 * coach icon. It also decides from a profile response what the viewer may see, and shows a
 * one-button message sheet. Both send paths check their input and the activity's state first, may
 * show an add-photo sheet, and then call the API. On success they mark the invited users
 * INVITER_PENDING in CommunityManager. The visibility checks share one rule: the viewer's own
 * profile is always visible, missing privacy settings deny, EVERYONE allows, and FRIENDS also
 * needs a follow or a student link.
 */
package com.raldalin.i8birdies.profile

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.raldalin.i8birdies.R
import app.resources.appendDrawable as appendCoachIcon
import app.resources.buildAndShowBottomSheetDialog
import app.resources.setClickListener as setOnClickAction
import app.resources.showBottomSheetPair
import app.view.setGone as gone
import app.ui.binding.ProfileCardBinding
import app.ui.binding.RoundedCardBinding

import com.selvoza.framework.inflaterOf
import com.selvoza.golf.common.bean.domain.user.FriendInvitationStatus
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.Setting
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.user.GetProfile2ResponseData
import com.selvoza.golf.common.bean.request.user.SendFriendInvitationRequestData
import com.selvoza.golf.common.bean.request.user.SendFriendInvitationResponseData
import com.selvoza.golf.common.bean.request.user.SendFriendInvitationsRequestData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.community.CommunityManager
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.manager.PlayerManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.profile.activity.showPhotoChooser
import com.raldalin.i8birdies.profile.activity.uploadMePhoto
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil

import app.event.EventBus2

/**
 * onFinish(true) runs before the status update, so callbacks still see the old status in
 * CommunityManager. On error only onFinish(false) runs and statuses stay unchanged.
 */
private fun sendFriendInvitations(userIds: Set<UserId>, isContactFriends: Boolean, activity: BaseActivity, onFinish: ((success: Boolean) -> Unit)?) {
    val data = SendFriendInvitationsRequestData(userIds, isContactFriends)
    data.sendApiRequestData<com.selvoza.golf.common.bean.request.user.SendFriendInvitationsResponseData>(activity.secondaryPresenter, null, lifecycle = activity.lifecycle, onResponseError = listener@ {
        onFinish?.invoke(false)
    }, onResponseSuccess = {
        onFinish?.invoke(true)
        CommunityManager.instance.updateFriendStatuses(*userIds.toTypedArray(), status = FriendInvitationStatus.INVITER_PENDING)
    })
}

/**
 * The ellipsis mode depends on the same coach test as buildNameText. MIDDLE truncation keeps the
 * end of the text, so an appended coach icon stays visible on a long name; otherwise the tail is
 * cut.
 */
fun TextView.setPlayerNameText(player: Player?) {
    text = player.buildNameText()
    val ellipsize = if ((player as? NameCard)?.isValidCoach == true && (player as? NameCard)?.isHideCoachLabel != true) {
        TextUtils.TruncateAt.MIDDLE
    } else {
        TextUtils.TruncateAt.END
    }
    setEllipsize(ellipsize)
}

// Offers the user to add a profile photo first; onAdd runs once the sheet is skipped, cancelled or the photo is uploaded.
private fun showAddPhotoSheet(activity: BaseActivity, onAdd: () -> Unit) {
    // Both callbacks unregister the listener before acting, so a later pick on the same activity
    // can't resume this request a second time.
    val listener = object : BaseActivity.MediaPickListener {
        override fun onMediaPicked(imagePath: String?) {
            activity.removeListener(this)
            // onAdd waits until the user taps the success alert's button, so the request is sent
            // only after that alert is dismissed.
            activity.uploadMePhoto(imagePath) { _ ->
                DialogUtil.showTitledAlertWithButton(activity, R.string.profile_add_photo_succeeded, R.string.profile_add_photo_succeeded_content, R.string.ios_ok) { dialog, _ ->
                    dialog.dismiss()
                    onAdd()
                }
            }

        }

        override fun onCancel() {
            activity.removeListener(this)
            onAdd()
        }

    }

    ProfileCardBinding.inflate(activity.layoutInflater).buildAndShowBottomSheetDialog { dialog ->
        UserManager.instance.dismissAddAvatarTips()
        // Back or an outside tap cancels the sheet and still goes on with the send.
        dialog.setOnCancelListener { onAdd() }
        // Skip path. Dialog.dismiss() does not fire the OnCancelListener set above, so onAdd runs
        // once here.
        detailText.setOnClickListener {
            dialog.dismiss()
            onAdd()
        }
        // The listener is registered before the chooser opens and the sheet is dismissed without
        // calling onAdd. The send resumes only from the listener's pick or cancel.
        titleText.setOnClickListener {
            activity.addListener(listener)
            StatisticsUtil.trackAddPhotoClick("add_friend")
            activity.showPhotoChooser("add_friend")
            dialog.dismiss()
        }
        // A placeholder avatar. Any gender other than FEMALE, or a missing name card, gets the
        // male drawable.
        avatarImage.setImageResource(if (UserManager.instance.nameCard?.gender == Gender.FEMALE) R.drawable.avatar_female else R.drawable.avatar_male)
    }
}

/**
 * Uses the view's inflater; the fragment variant below uses the fragment's inflater, and both show
 * the same sheet.
 */
fun View.setTitleRes(titleResId: Int) {
    showTitleDialog(inflaterOf(this), titleResId)
}
fun Fragment.setFragmentTitle(titleResId: Int) {
    showTitleDialog(getLayoutInflater(), titleResId)
}

/**
 * A message-only sheet: the title is hidden, the given string resource is the body, and confirm
 * just dismisses.
 */
private fun showTitleDialog(inflater: LayoutInflater, res: Int) {
    val (bottomSheetDialog, binding) = RoundedCardBinding.inflate(inflater).showBottomSheetPair()

    binding.titleTv.gone()
    binding.primaryText.setText(res)
    binding.confirmTv.setOnClickAction {
        bottomSheetDialog.dismiss()
    }
}

/**
 * A null player or null name gives an empty builder. A NameCard with isValidCoach true and
 * isHideCoachLabel anything but true, null included, gets the coach drawable appended after the
 * name.
 */
fun Player?.buildNameText(): SpannableStringBuilder {
    val text = SpannableStringBuilder(this?.name ?: "")
    if ((this as? NameCard)?.isValidCoach == true && (this as? NameCard)?.isHideCoachLabel != true) {
        text.appendCoachIcon(R.drawable.ic_coach_s)
    }
    return text
}

/**
 * Media needs more than the profile check. Example: profileVisibility FRIENDS with
 * profileUserMediaVisibility EVERYONE returns false, because only FRIENDS for media passes on that
 * branch.
 */
val GetProfile2ResponseData.canViewMedia: Boolean
    get() {
        if (UserManager.instance.isMe(nameCard.id)) {
            return true
        }
        // A null privacySettings2 denies, and it is smart-cast non-null for the checks below.
        val visibility = privacySettings2?.profileVisibility ?: return false
        if (visibility == Setting.PrivacySettingVisibility.EVERYONE ||
                (visibility == Setting.PrivacySettingVisibility.FRIENDS
                        && privacySettings2.profileUserMediaVisibility == Setting.PrivacySettingVisibility.FRIENDS
                        && (PlayerManager.instance.isFollowing(nameCard.id) || isMyStudent()))) {
            return true
        }
        return false
    }

/**
 * Delegates to NameCard.canViewProfile, passing the response's own privacy settings and student
 * flag.
 */
val GetProfile2ResponseData.canViewProfile: Boolean
    get() = nameCard.canViewProfile(privacySettings2, isMyStudent())

/**
 * Same rule as canViewMedia, but it tests profileHandicapVisibility in place of the media setting.
 */
val GetProfile2ResponseData.canViewProfileHandicap: Boolean
    get() {
        if (UserManager.instance.isMe(nameCard.id)) {
            return true
        }
        val visibility = privacySettings2?.profileVisibility ?: return false
        return (visibility == Setting.PrivacySettingVisibility.EVERYONE
                || (visibility == Setting.PrivacySettingVisibility.FRIENDS
                        && privacySettings2.profileHandicapVisibility == Setting.PrivacySettingVisibility.FRIENDS
                        && (PlayerManager.instance.isFollowing(nameCard.id) || isMyStudent())))
    }

/** [canViewProfile], as the profile header reads it. */
val GetProfile2ResponseData.isProfileVisibleForUser: Boolean
    get() = canViewProfile

/** [canViewMedia], as the profile header reads it. */
val GetProfile2ResponseData.canViewProfileMedia: Boolean
    get() = canViewMedia

/** The handicap setting lets the viewer see the handicap (the property of the same name). */
fun GetProfile2ResponseData.canViewProfileHandicap(): Boolean = canViewProfileHandicap

/** [canViewProfile] under the name the profile header calls. */
fun NameCard.isProfileVisible(privacy: Setting.PrivacySettings2?, isMyStudent: Boolean): Boolean =
    canViewProfile(privacy, isMyStudent)

/**
 * Only profileVisibility is read, with no per-item setting. Example: FRIENDS plus following gives
 * true, FRIENDS with neither following nor student gives false, and any value besides EVERYONE or
 * FRIENDS gives false.
 */
fun NameCard.canViewProfile(privacy: Setting.PrivacySettings2?, isMyStudent: Boolean): Boolean {
    if (UserManager.instance.isMe(id)) {
        return true
    }
    val visibility = privacy?.profileVisibility ?: return false
    return (visibility == Setting.PrivacySettingVisibility.EVERYONE
            || (visibility == Setting.PrivacySettingVisibility.FRIENDS && (PlayerManager.instance.isFollowing(this.id) || isMyStudent)))
}

/**
 * onFinish gets null for every failure or skip: null userId, a finishing or destroyed activity, or
 * an API error. A null receiver sends at once with no sheet and no lifecycle binding.
 */
fun BaseActivity?.sendFriendRequest(userId: UserId?, message: String? = null, isContactFriends: Boolean = false, needAppPlayerPicture: Boolean = true, onFinish: (response: SendFriendInvitationResponseData?) -> Unit) {
    if (userId == null) {
        onFinish(null)
        return
    }

    val activity = this
    if (this == null) {
        sendFriendRequestNow(userId, activity, message, isContactFriends, onFinish)
    } else {
        if (isFinishing || isDestroyed) {
            onFinish(null)
            return
        }

        val nameCard = UserManager.instance.nameCard
        // The photo prompt needs a loaded name card with no photoId and isShowAddAvatarTips false.
        // With needAppPlayerPicture false, the request goes out directly.
        if (nameCard != null && nameCard.photoId == null && !UserManager.instance.isShowAddAvatarTips) {
            if (needAppPlayerPicture) {
                showAddPhotoSheet(this) {
                    sendFriendRequestNow(userId, activity, message, isContactFriends, onFinish)
                }
            } else {
                sendFriendRequestNow(userId, activity, message, isContactFriends, onFinish)
            }
        } else {
            sendFriendRequestNow(userId, activity, message, isContactFriends, onFinish)
        }
    }
}

/**
 * The message and contact flag are set on the request before sending. The presenter and lifecycle
 * are null when no activity is given.
 */
private fun sendFriendRequestNow(userId: UserId, activity: BaseActivity?, message: String?, isContactFriend: Boolean, callback: (response: SendFriendInvitationResponseData?) -> Unit) {
    val data = SendFriendInvitationRequestData(userId)
    data.message = message
    data.isContactFriend = isContactFriend

    // An error only reports null; status and event updates happen on success alone.
    data.sendApiRequestData<SendFriendInvitationResponseData>(activity?.secondaryPresenter, null, lifecycle = activity?.lifecycle, onResponseError = listener@ {
        callback(null)
    }, onResponseSuccess = { response ->
        callback(response)
        CommunityManager.instance.updateFriendStatuses(userId, status = FriendInvitationStatus.INVITER_PENDING)
        val event = Bundle()
        event.putSerializable("EVENT_BUNDLE_PLAYER_ID", userId)
        event.putSerializable("EVENT_BUNDLE_INVITATION_STATUS", CommunityManager.StatusType.SND_PENDING)
        EventBus2.instance.post("EVENT_FRIEND_INVITATION_UPDATE", event)
    })
}

/**
 * Unlike the single send, this has no opt-out flag. The photo prompt is also skipped whenever
 * AppUtil.isSkillLevelLoaded() returns true.
 */
fun BaseActivity.sendFriendInvitationsIfAllowed(userId: Set<UserId>, isContactFriends: Boolean = false, onFinish: ((success: Boolean) -> Unit)? = null) {
    // An empty set reports false without any request.
    if (userId.isEmpty()) {
        onFinish?.invoke(false)
        return
    }

    val activity = this
    if (isFinishing || isDestroyed) {
        onFinish?.invoke(false)
        return
    }

    val nameCard = UserManager.instance.nameCard
    if (!AppUtil.isSkillLevelLoaded() && nameCard != null && nameCard.photoId == null && !UserManager.instance.isShowAddAvatarTips) {
        showAddPhotoSheet(activity) {
            sendFriendInvitations(userId, isContactFriends, activity, onFinish)
        }
    } else {
        sendFriendInvitations(userId, isContactFriends, activity, onFinish)
    }
}

/** Entry points for callers that name the helper, Java ones included; each hands over to the functions above. */
object FriendInvitationHelper {

    @JvmStatic
    fun buildNameText(player: Player?): SpannableStringBuilder = player.buildNameText()

    @JvmStatic
    fun setPlayerNameText(view: TextView, player: Player?) = view.setPlayerNameText(player)

    /**
     * Reads canViewProfile directly, the same value as the isProfileVisibleForUser property.
     */
    @JvmStatic
    fun isProfileVisibleForUser(data: GetProfile2ResponseData): Boolean = data.canViewProfile

    /**
     * Shows the message sheet through the view's inflater.
     */
    @JvmStatic
    fun showMessage(view: View, titleResId: Int) = view.setTitleRes(titleResId)

    /**
     * Passes a nullable activity, so a null from Java takes the send-without-UI path.
     */
    @JvmStatic
    fun sendFriendRequest(activity: BaseActivity?, userId: UserId?, message: String?, isContactFriends: Boolean, needAppPlayerPicture: Boolean, onFinish: (response: SendFriendInvitationResponseData?) -> Unit) =
        activity.sendFriendRequest(userId, message, isContactFriends, needAppPlayerPicture, onFinish)

    /**
     * This and the next two wrappers behave identically: each forwards to
     * BaseActivity.sendFriendInvitationsIfAllowed.
     */
    @JvmStatic
    fun sendFriendRequests(activity: BaseActivity, userIds: Set<UserId>, isContactFriends: Boolean, onFinish: ((success: Boolean) -> Unit)?) =
        activity.sendFriendInvitationsIfAllowed(userIds, isContactFriends, onFinish)

    @JvmStatic
    fun sendFriendInvitations(activity: BaseActivity, userIds: Set<UserId>, isContactFriends: Boolean, onFinish: ((success: Boolean) -> Unit)?) =
        activity.sendFriendInvitationsIfAllowed(userIds, isContactFriends, onFinish)

    @JvmStatic
    fun sendFriendInvitationsIfAllowed(activity: BaseActivity, userIds: Set<UserId>, isContactFriends: Boolean, onFinish: ((success: Boolean) -> Unit)?) =
        activity.sendFriendInvitationsIfAllowed(userIds, isContactFriends, onFinish)
}
