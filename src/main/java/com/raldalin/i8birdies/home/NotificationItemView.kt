/*
 * Shows one push notification as a card with a title, a body and two buttons, choosing the texts
 * and click actions from the message type. The binding is inflated in initView, and bindMessage
 * then fills its views and wires its buttons. Most button actions end by handing the same message
 * to HomeActivity.removePushMessage. Friend invitations go through respondToFriendInvitation,
 * which checks the network, asks CommunityManager for the answer and may open
 * RecommendPlayersActivity on acceptance. Arena, coach and student invitations hand off to
 * ArenaGroupController and CoachConnection, and their callbacks may open further screens or a
 * ChangeIdentityDialog.
 */
package com.raldalin.i8birdies.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.golfschool.GolfSchoolIdentity
import com.selvoza.golf.common.bean.domain.push.PushMessage
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.HomeActivity
import com.raldalin.i8birdies.community.CommunityManager
import com.raldalin.i8birdies.community.activity.RecommendPlayersActivity
import com.raldalin.i8birdies.events.GroupEventType
import com.raldalin.i8birdies.events.GroupEventsHomeActivity
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.profile.PlayerProfileActivity
import com.raldalin.i8birdies.school.arena.ArenaGroupController
import com.raldalin.i8birdies.school.coach.ChangeIdentityDialog
import com.raldalin.i8birdies.school.coach.CoachConnection
import com.raldalin.i8birdies.school.coach.CoachProfileActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import com.raldalin.i8birdies.view.BaseRelativeLayout
import app.ui.binding.UserCardBinding
import java.io.Serializable
import kotlinx.coroutines.launch
import com.raldalin.i8birdies.R.string as Strings
import app.resources.setDebouncedClickListener
import resources.withDefaultStyle
import app.view.getAppString
import app.view.getStringFromContext
import ui.sanitizeText
import app.view.setGone
import app.util.AppUtils

class NotificationItemView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseRelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in initView, so any bindMessage call made before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bind: UserCardBinding
    /**
     * Resolved once, when the view is built, as a BaseActivity or null. Safe-call sites do nothing
     * when it is null, and the other calls receive the nullable value as it is.
     */
    val activity = AppUtils.findActivity<BaseActivity>(context)

    override fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Inflates the card layout with this view as the parent and keeps the binding for
        // bindMessage.
        bind = UserCardBinding.inflate(inflaterOf(), this)
    }

    /**
     * Sends the user's answer to a friend invitation. Without a network it only shows a toast and
     * leaves the message in place, so the user can answer again. The first callback only drops the
     * message. The second also records the choice under "strong_notification" and, when the
     * invitation was accepted, loads recommended players.
     */
    private fun respondToFriendInvitation(profile: NameCard, isAccept: Boolean, pushMessage: PushMessage) {
        if (!AppUtil.isNetworkConnected()) {
            ToastUtil.showStyledToastResource(Strings.network_not_available)
            return
        }

        // The activity's lifecycle and presenter are both null when activity is null, and they are
        // passed to CommunityManager as they are.
        CommunityManager.acceptFriendInvitation(activity?.lifecycle, activity?.getMainPresenter(), profile.id, isAccept,
            {
                HomeActivity.removePushMessage(pushMessage)
            },
            {
                HomeActivity.removePushMessage(pushMessage)
                StatisticsUtil.trackAcceptFriendRequest("strong_notification", isAccept)
                if (isAccept) {
                    // The fetch runs in the activity's lifecycle scope, so it is tied to that
                    // lifecycle. When activity is null, nothing is launched and no recommendations
                    // appear.
                    activity?.lifecycleScope?.launch {
                        CommunityManager.fetchRecommendedPlayers(
                                0, activity.secondaryPresenter)
                            ?.let { nameCards ->
                                if (nameCards.isNotEmpty()) {
                                    // Recommendations open only when the result is non-null and
                                    // non-empty and the view's context is a FragmentActivity; an
                                    // empty list ends the flow with no new screen. The list
                                    // travels as a Serializable extra under the key "EXTRA_DATA".
                                    Bundle().let {
                                        it.putSerializable("EXTRA_DATA", nameCards as Serializable)
                                        (context as? FragmentActivity)?.run {
                                            startActivity(Intent(this, RecommendPlayersActivity::class.java).putExtras(it))
                                        }
                                    }
                                }
                            }
                    }
                }
            })
    }

    /**
     * Fills the card for one message and wires its buttons, then returns this view so the call can
     * be chained. Each branch sets its own title, body and button labels. The invitation branches
     * also make the avatar block and the close icon visible.
     */
    fun bindMessage(pushMessage: PushMessage): NotificationItemView = apply {
        when (pushMessage.type) {
            PushMessage.Type.NEW_ROUND -> {
                // Text
                bind.tvTitle.text = AppUtil.getString(Strings.new_round_request)
                bind.tvContent.text = AppUtil.getString(Strings.new_round_request_alert,
                    pushMessage.roundCreatorName, pushMessage.clubName).sanitizeText()

                // Buttons
                bind.tvCancel.text = AppUtil.getString(Strings.decline)
                bind.tvConfirm.text = AppUtil.getString(Strings.accept)
                // An empty listener makes the whole card clickable, so a tap outside the buttons
                // is consumed here and does nothing.
                setOnClickListener { }

                bind.tvConfirm.setDebouncedClickListener {
                    // Accept and decline go to PushRoundHandler together with the possibly null
                    // activity. This branch never removes the message itself.
                    PushRoundHandler.handleRoundAccept(pushMessage, activity)
                }
                bind.tvCancel.setDebouncedClickListener {
                    PushRoundHandler.handleRoundDecline(pushMessage, activity)
                }
            }

            PushMessage.Type.MARKETPLACE_INVITATION -> {
                // Text
                bind.tvTitle.text = pushMessage.tournament.name
                // Unlike NEW_ROUND, the body is the push's alert text as sent, without
                // sanitizeText.
                bind.tvContent.text = pushMessage.alert

                // buttons
                bind.tvCancel.text = AppUtil.getString(Strings.skip)
                bind.tvConfirm.text = AppUtil.getString(Strings.marketplace)
                setOnClickListener { }

                bind.tvConfirm.setDebouncedClickListener {
                    // Opening the tournament list also removes the message, while skipping only
                    // removes it.
                    GroupEventsHomeActivity.startIntent(activity,
                        GroupEventType.Tournament, "notification_center")
                    HomeActivity.removePushMessage(pushMessage)
                }
                bind.tvCancel.setDebouncedClickListener {
                    HomeActivity.removePushMessage(pushMessage)
                }
            }

            PushMessage.Type.NEW_FRIEND_INVITATION -> {
                val nameCard = pushMessage.nameCard
                // A friend invitation without a name card cannot be shown, so it is removed at
                // once and binding stops. The view is still returned from apply, but this call has
                // set none of its texts.
                if (nameCard == null) {
                    HomeActivity.removePushMessage(pushMessage)
                    return@apply
                }

                // Text
                bind.tvTitle.text = AppUtil.getString(Strings.new_friend_request)

                // Builds the body as the styled name, one space and then the localized request
                // sentence, so only the name part carries the style.
                bind.tvContent.text = SpannableStringBuilder(nameCard.name.withDefaultStyle())
                    .append(" ").append(AppUtil.getString(Strings.wants_to_be_friends_with_you))

                // Buttons
                bind.tvCancel.text = AppUtil.getString(Strings.decline)
                bind.tvConfirm.text = AppUtil.getString(Strings.accept)
                bind.layoutAvatar.setVisible(true)
                bind.ivAvatar.setPlayer(nameCard)

                // Click on avatar
                bind.ivAvatar.setDebouncedClickListener {
                    PlayerProfileActivity.openProfileWithOptions(activity, nameCard)
                }

                bind.tvName.text = nameCard.name
                setOnClickListener { }

                // Both buttons go through respondToFriendInvitation, where removal happens inside
                // the CommunityManager callbacks. The close icon removes the message without
                // sending any answer.
                bind.tvConfirm.setDebouncedClickListener {
                    respondToFriendInvitation(nameCard, true, pushMessage)
                }
                bind.tvCancel.setDebouncedClickListener {
                    respondToFriendInvitation(nameCard, false, pushMessage)
                }

                // Close Button
                bind.ivClose.setVisible(true)
                bind.ivClose.setDebouncedClickListener {
                    HomeActivity.removePushMessage(pushMessage)
                }
            }

            PushMessage.Type.NEW_GOLF_ARENA_GROUP_INVITATION -> {
                val nameCard = pushMessage.nameCard
                // Same rule as friend invitations: a missing name card removes the message and
                // stops binding.
                if (nameCard == null) {
                    HomeActivity.removePushMessage(pushMessage)
                    return@apply
                }

                // Text
                bind.tvTitle.text = AppUtil.getString(Strings.invitation_to_group)
                // Both names are HTML-escaped before they go into the format string, so markup in
                // a player or group name shows as plain text while the format's own tags are still
                // rendered. A missing group name becomes an empty string, and a null player name
                // stays null.
                bind.tvContent.text = Html.fromHtml(getAppString(Strings.would_like_you_join,
                    nameCard.name?.let { TextUtils.htmlEncode(it) },
                    TextUtils.htmlEncode(pushMessage.golfArenaGroup?.name ?: "")))

                // Buttons
                bind.tvCancel.text = AppUtil.getString(Strings.decline)
                bind.tvConfirm.text = AppUtil.getString(Strings.accept)
                bind.layoutAvatar.setVisible(true)
                bind.ivAvatar.setPlayer(nameCard)

                // Click on avatar
                bind.ivAvatar.setDebouncedClickListener {
                    PlayerProfileActivity.openProfileWithOptions(activity, nameCard)
                }

                bind.tvName.text = nameCard.name
                setOnClickListener { }

                bind.tvConfirm.setDebouncedClickListener {
                    // The join is reported through a callback. The arena screen opens only when
                    // the callback reports success, but the message is removed right away whatever
                    // the outcome.
                    ArenaGroupController.joinGroupFromInvite(context, pushMessage.golfArenaGroupId,
                        nameCard.id) { success ->
                        if (success) {
                            ArenaGroupController.startArenaActivity(context, pushMessage.golfArenaGroupId)
                        }
                    }
                    HomeActivity.removePushMessage(pushMessage)
                }
                bind.tvCancel.setDebouncedClickListener {
                    ArenaGroupController.declineInvitation(pushMessage.golfArenaGroupId, nameCard.id)
                    // As with confirm, removal does not wait for the response.
                    HomeActivity.removePushMessage(pushMessage)
                }

                // Close Button
                bind.ivClose.setVisible(true)
                bind.ivClose.setDebouncedClickListener {
                    HomeActivity.removePushMessage(pushMessage)
                }
            }

            PushMessage.Type.NEW_COACH_LINK_INVITATION -> {
                val nameCard = pushMessage.nameCard
                if (nameCard == null) {
                    HomeActivity.removePushMessage(pushMessage)
                    return@apply
                }

                // Text
                bind.tvTitle.text = AppUtil.getString(Strings.invitation_to_coach_student)
                // Coach link invitations show no body text; the avatar and the name identify the
                // sender.
                bind.tvContent.setGone()

                // Buttons
                bind.tvCancel.text = AppUtil.getString(Strings.decline)
                bind.tvConfirm.text = AppUtil.getString(Strings.i_am_your_coach)
                bind.layoutAvatar.setVisible(true)
                bind.ivAvatar.setPlayer(nameCard)

                // Click on avatar
                bind.ivAvatar.setDebouncedClickListener {
                    PlayerProfileActivity.openProfileWithOptions(activity, nameCard)
                }

                bind.tvName.text = nameCard.name
                setOnClickListener { }

                // On success, a user who is already a coach goes straight to startSchoolTabAt with
                // 21. Any other user gets a ChangeIdentityDialog offering the COACH identity, and
                // its callback opens the same tab. A failure shows a toast. The message is removed
                // without waiting for the callback.
                bind.tvConfirm.setDebouncedClickListener {
                    // connectAsCoach is an activity extension declared inside CoachConnection
                    with(CoachConnection) {
                        tActivity.connectAsCoach(nameCard.id) { s ->
                            if (s) {
                                if (UserManager.instance.isCoach()) {
                                    HomeActivity.startSchoolTabAt(activity, 21)
                                } else {
                                    ChangeIdentityDialog(activity,
                                        getAppString(Strings.new_student_prompt2, nameCard.name),
                                        Strings.confirm.getStringFromContext(),
                                        GolfSchoolIdentity.COACH,
                                        null) {
                                        HomeActivity.startSchoolTabAt(activity, 21)
                                    }.show()
                                }
                            } else {
                                ToastUtil.showToast(Strings.failed_to_become_coach)
                            }
                        }
                    }
                    HomeActivity.removePushMessage(pushMessage)
                }

                // Declining calls connectAsCoach with false and no callback, then removes the
                // message.
                bind.tvCancel.setDebouncedClickListener {
                    with(CoachConnection) {
                        tActivity.connectAsCoach(nameCard.id, false)
                    }
                    HomeActivity.removePushMessage(pushMessage)
                }

                // Close Button
                bind.ivClose.setVisible(true)
                bind.ivClose.setDebouncedClickListener {
                    HomeActivity.removePushMessage(pushMessage)
                }
            }

            PushMessage.Type.NEW_COACH_CONNECTION_INVITATION -> {
                // A missing name card removes the message and stops binding, as in the other
                // invitation branches.
                val nameCard = pushMessage.nameCard
                if (nameCard == null) {
                    HomeActivity.removePushMessage(pushMessage)
                    return@apply
                }

                // Text
                bind.tvTitle.text = AppUtil.getString(Strings.invitation_to_coach_connection)
                bind.tvContent.setGone()

                // Buttons
                bind.tvCancel.text = AppUtil.getString(Strings.decline)
                bind.tvConfirm.text = AppUtil.getString(Strings.i_am_your_coach)
                bind.layoutAvatar.setVisible(true)
                bind.ivAvatar.setPlayer(nameCard)

                // Click on avatar
                bind.ivAvatar.setDebouncedClickListener {
                    PlayerProfileActivity.openProfileWithOptions(activity, nameCard)
                }

                bind.tvName.text = nameCard.name
                setOnClickListener { }

                // Mirrors the coach link flow for the student side. On success, a user who is
                // already a student opens the school tab and then the coach's profile. Any other
                // user is first offered the STUDENT identity in a ChangeIdentityDialog, whose
                // callback opens the same two screens.
                bind.tvConfirm.setDebouncedClickListener {
                    // connectAsStudent is an activity extension declared inside CoachConnection
                    with(CoachConnection) {
                        tActivity.connectAsStudent(nameCard.id) { s ->
                            if (s) {
                                if (UserManager.instance.isStudent()) {
                                    HomeActivity.startSchoolTab(activity)
                                    CoachProfileActivity.start(activity, nameCard)
                                } else {
                                    ChangeIdentityDialog(activity,
                                        getAppString(Strings.new_coach_prompt, nameCard.name),
                                        Strings.confirm.getStringFromContext(),
                                        GolfSchoolIdentity.STUDENT,
                                        null) {
                                        HomeActivity.startSchoolTab(activity)
                                        CoachProfileActivity.start(activity, nameCard)
                                    }.show()
                                }
                            }
                        }
                    }
                    HomeActivity.removePushMessage(pushMessage)
                }

                bind.tvCancel.setDebouncedClickListener {
                    with(CoachConnection) {
                        // Declines by calling connectAsStudent with false and no callback.
                        tActivity.connectAsStudent(nameCard.id, false)
                    }
                    HomeActivity.removePushMessage(pushMessage)
                }

                // Close Button
                bind.ivClose.setVisible(true)
                bind.ivClose.setDebouncedClickListener {
                    HomeActivity.removePushMessage(pushMessage)
                }
            }
            else -> {
                // Text
                bind.tvTitle.text = ""
                // Unhandled types get a blank title and body. Both buttons only remove the
                // message, so the card can still be dismissed.
                bind.tvContent.text = ""

                // Buttons
                bind.tvCancel.text = AppUtil.getString(Strings.skip)
                bind.tvConfirm.text = AppUtil.getString(Strings.gotIt)
                setOnClickListener { }

                bind.tvConfirm.setDebouncedClickListener {
                    HomeActivity.removePushMessage(pushMessage)
                }
                bind.tvCancel.setDebouncedClickListener {
                    HomeActivity.removePushMessage(pushMessage)
                }
            }
        }
    }
}
