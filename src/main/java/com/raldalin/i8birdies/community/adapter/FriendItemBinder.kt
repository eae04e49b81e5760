/*
 * Fills community list rows (friends, search results, incoming and sent friend requests, matched
 * address-book contacts, player matches and suggestions) from their data objects and wires each
 * row's clicks. Every binder fills the avatar, the name and secondary texts and the divider. Most
 * binders also hide the contact name and hand the action button to updateActionButton, which picks
 * its label, colours and click from a FriendInvitationStatus. Clicking Add Friend or Accept sends
 * a request through sendInvitation or CommunityManager, and on completion re-runs
 * updateActionButton with the next status, so the same button moves from Add Friend to Requested,
 * or from Accept to Friends. highlightKeyword and buildPlayerSubtitle supply the name and handicap
 * texts shared by all binders.
 */
@file:JvmName("FriendItemBinder")

package com.raldalin.i8birdies.community.adapter

import android.widget.TextView
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import app.lifecycle.ActivityTracker
import app.resources.BoolRes
import app.resources.ResourceIds4
import app.resources.getSansSerifMediumTypeface
import app.util2.CollectionUtils
import app.util2.StringUtils
import app.view.getAppString
import app.view.getDimensionPixelSize
import app.view.getStringFromContext
import app.view.getStringResource
import app.view.setGone
import app.view2.setOnSafeClickListener
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.feed.PlayerMatchingEntity
import com.selvoza.golf.common.bean.domain.user.Contact
import com.selvoza.golf.common.bean.domain.user.FriendEntry
import com.selvoza.golf.common.bean.domain.user.FriendInvitationStatus
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.user.FriendInvitationEntry
import com.selvoza.golf.common.bean.request.user.MatchContactsResponseData
import com.selvoza.golf.common.bean.request.user.SendFriendInvitationResponseData
import app.ui.binding.AvatarCardBinding2
import app.ui.binding.RemoteAvatarBinding
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.community.CommunityManager
import com.raldalin.i8birdies.community.InviteCardState
import com.raldalin.i8birdies.manager.FeedManager.instance as FeedManager
import com.raldalin.i8birdies.profile.FriendInvitationHelper
import com.raldalin.i8birdies.profile.PlayerProfileActivity
import com.raldalin.i8birdies.scoring.getHandicapText
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import com.raldalin.i8birdies.util.permission.PermissionUtils
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.string as CommonStrings

val defaultLock = Any()

val searchLock = Any()

val contactLock = Any()

val matchLock = Any()

val recommendLock = Any()

val invitationLock = Any()

val friendLock = Any()

val pendingLock = Any()

val inviteeLock = Any()

val requestLock = Any()

val emailLock = Any()

/**
 * Bind a friend entry
 */
fun RemoteAvatarBinding.bindFriendEntry(activity: BaseActivity, item: FriendEntry?, showDivider: Boolean, showActionBtn: Boolean, source: StatisticsUtil.FriendRecommendSource) {
    // A null item leaves the row as it was, so a recycled view keeps whatever the previous bind
    // put there.
    if (item == null) return
    avatarImage.setPlayer(item.player)
    // NameCard players get the helper-built name text; any other Player shows its plain name.
    subtitleText.text = if (item.player is NameCard) FriendInvitationHelper.buildNameText(item.player) else item.player.name
    // With mutual friends the count wins over the handicap: for example, mutualFriends = 3 shows
    // the quantity string for 3, while 0 falls back to the handicap subtitle.
    trailingText.text = if (item.mutualFriends > 0) AppUtil.getQuantityString2(BoolRes.mutualFriendsCount, item.mutualFriends) else item.player.buildPlayerSubtitle()
    divider.setVisible(showDivider)
    contactName.setGone()
    actionBtn.setVisible(showActionBtn)
    if (showActionBtn) {
        // Only called when the button is shown, so a hidden button keeps no stale click listener
        // from a status branch.
        actionBtn.updateActionButton(activity, item.friendInvitationStatus, item.player, source = source)
    }
    root.setOnSafeClickListener {
        PlayerProfileActivity.openProfileWithOptions(activity, item.player)
    }
}

fun RemoteAvatarBinding.bindPlayerSearchResult(activity: BaseActivity, item: Player?, searchKey: String?, showDivider: Boolean, showActionBtn: Boolean, source: StatisticsUtil.FriendRecommendSource) {
    if (item == null) return
    avatarImage.setPlayer(item)
    // A null or empty searchKey gives the medium typeface; with a key the default typeface is
    // used, and highlightKeyword bolds the matched part.
    subtitleText.typeface = if(searchKey.isNullOrEmpty()) getSansSerifMediumTypeface() else Typeface.DEFAULT
    subtitleText.text = FriendInvitationHelper.buildNameText(item).highlightKeyword(searchKey)
    trailingText.text = item.buildPlayerSubtitle()
    divider.setVisible(showDivider)
    contactName.setGone()
    actionBtn.setVisible(showActionBtn)
    if (showActionBtn) {
        // The status passed is null, which lands in updateActionButton's else branch and hides the
        // button even after setVisible made it visible.
        actionBtn.updateActionButton(activity, null, item, source = source)
    }
    root.setOnSafeClickListener {
        PlayerProfileActivity.openProfileWithOptions(activity, item)
    }
}

/**
 * Bind item from friend invitations
 */
fun AvatarCardBinding2.bindFriendInvitation(activity: BaseActivity, item: FriendInvitationEntry?, showDivider: Boolean, statisticContext: String, onAcceptOrDecline: (Boolean)->Unit) {
    if (item == null) return
    avatar.setPlayer(item.nameCard)
    nameText.text = item.nameCard.name
    detailText.text = item.nameCard.buildPlayerSubtitle()
    divider.setVisible(showDivider)
    // The primary action accepts, the secondary one declines.
    primaryAction.setOnSafeClickListener {
        StatisticsUtil.trackAcceptFriendRequest(statisticContext, true)
        CommunityManager.handleInvitation(activity.lifecycle, activity.secondaryPresenter, item.nameCard.id, true) {
            onAcceptOrDecline(true)
        }
    }
    secondaryAction.setOnSafeClickListener {
        // Declining first asks for confirmation; the negative label is cancel and the positive one
        // is decline.
        DialogUtil.showConfirmDialogWithTitle(activity,
            getAppString(ResourceIds4.declineFriendRequestMessage, item.nameCard.name),
            getStringFromContext(CommonStrings.cancel),
            getStringFromContext(ResourceIds4.decline)) { dialog, which ->
            if (which == 1) {
                StatisticsUtil.trackAcceptFriendRequest(statisticContext, false)
                CommunityManager.handleInvitation(activity.lifecycle, activity.secondaryPresenter, item.nameCard.id, false) {
                    onAcceptOrDecline(false)
                }
            }
            // Dismissal happens for every button, and the !! assumes the dialog is passed in
            // non-null.
            dialog!!.dismiss()
        }
    }
    root.setOnSafeClickListener {
        PlayerProfileActivity.openProfileWithOptions(activity, item.nameCard)
    }
}

/**
 * Bind a matched contact entry, or the plain contact when there is no match
 */
fun RemoteAvatarBinding.bindMatchEntry(activity: BaseActivity, matchEntry: MatchContactsResponseData.MatchEntry?, contact: Contact?, key: String?, showDivider: Boolean, source: StatisticsUtil.FriendRecommendSource, inviteLogContext: String) {
    // Without a match entry the row is bound as a plain contact, with its Invite button and no
    // profile click.
    if (matchEntry == null) {
        bindContact(activity, contact, key, showDivider, inviteLogContext)
        return
    }
    contactName.setGone()
    // The player comes from FeedManager's lookup by userId and may be null; the name then falls
    // back to the contact's display name, or an empty string when the contact is null too.
    val player = FeedManager.getPlayer(matchEntry.userId)
    val text = player?.let { FriendInvitationHelper.buildNameText(it) } ?: contact?.displayName.orEmpty()
    avatarImage.bindPlayer(player, true)
    subtitleText.text = text.highlightKeyword(key)
    // Only a NameCard with isValidCoach true is truncated in the middle; every other case,
    // including a null player, truncates at the end. Setting it here also resets the value a
    // previous bind left on a recycled view.
    subtitleText.ellipsize = if (player?.let { it as? NameCard }?.isValidCoach == true) TextUtils.TruncateAt.MIDDLE else TextUtils.TruncateAt.END
    // A null player shows the player-info-unavailable text instead of a handicap.
    trailingText.text = if (player == null) getStringFromContext(ResourceIds4.playerInfoUnavailable) else player.buildPlayerSubtitle()
    actionBtn.setVisible(true)
    // The match entry is passed on so that sendInvitation can flag the request as coming from a
    // contact match.
    actionBtn.updateActionButton(activity, matchEntry.friendInvitationStatus, player, matchEntry, source)
    divider.setVisible(showDivider)

    root.setOnSafeClickListener {
        StatisticsUtil.trackSendFriendRequest(source, "", 1)
        // The profile opens by userId, so it works even when the player lookup above returned
        // null.
        PlayerProfileActivity.startProfileActivity(activity, matchEntry.userId, false, true, true)
    }
}

/**
 * Bind a sent friend invitation
 */
fun RemoteAvatarBinding.bindSentInvitation(activity: BaseActivity, item: FriendInvitationEntry?, showDivider: Boolean, source: StatisticsUtil.FriendRecommendSource) {
    if (item == null) return
    avatarImage.setPlayer(item.nameCard)
    subtitleText.text = FriendInvitationHelper.buildNameText(item.nameCard)
    trailingText.text = item.nameCard.buildPlayerSubtitle()
    divider.setVisible(showDivider)
    contactName.setGone()
    actionBtn.setVisible(true)
    // The status is fixed to INVITER_PENDING, so the button always reads Requested and has no
    // click.
    actionBtn.updateActionButton(activity, FriendInvitationStatus.INVITER_PENDING, item.nameCard, source = source)
    root.setOnSafeClickListener {
        PlayerProfileActivity.openProfileWithOptions(activity, item.nameCard)
    }
}

/**
 * Bind a player matching entry
 */
fun RemoteAvatarBinding.bindPlayerMatching(activity: BaseActivity, item: PlayerMatchingEntity?, key: String?, showDivider: Boolean, source: StatisticsUtil.FriendRecommendSource) {
    if (item == null) return
    avatarImage.setPlayer(item.nameCard)
    subtitleText.text = FriendInvitationHelper.buildNameText(item.nameCard).highlightKeyword(key)
    // The trailing line shows the entity's reason instead of a handicap.
    trailingText.text = item.reason
    divider.setVisible(showDivider)
    contactName.setGone()
    actionBtn.setVisible(true)
    actionBtn.updateActionButton(activity, item.friendInvitationStatus, item.nameCard, source = source)

    root.setOnSafeClickListener {
        PlayerProfileActivity.openProfileWithOptions(activity, item.nameCard)
    }
}
/**
 * Bind a suggested player
 */
fun RemoteAvatarBinding.bindSuggestion(activity: BaseActivity, item: InviteCardState?, searchKeyboard: String?, showDivider: Boolean, source: StatisticsUtil.FriendRecommendSource) {
    // Rows without a player are skipped.
    if (item?.nameCard == null) return
    avatarImage.setPlayer(item.nameCard)
    // highlightKeyword accepts a null receiver, so the safe call yields null text rather than
    // throwing.
    subtitleText.text = item.nameCard?.let { FriendInvitationHelper.buildNameText(it) }.highlightKeyword(searchKeyboard)
    trailingText.text = item.nameCard.buildPlayerSubtitle()
    divider.setVisible(showDivider)
    contactName.setGone()
    actionBtn.setVisible(true)
    actionBtn.updateActionButton(activity, item.invitationStatus, item.nameCard, source = source)
    root.setOnSafeClickListener {
        // nameCard is read again at click time; the !! relies on it still being non-null then, as
        // the check at entry found.
        PlayerProfileActivity.openProfileWithOptions(activity, item.nameCard!!)
    }
}

/** A suggested player's invite card (as bindSuggestion). */
fun RemoteAvatarBinding.bindInviteCard(activity: BaseActivity, item: InviteCardState?, searchKeyboard: String?, showDivider: Boolean, source: StatisticsUtil.FriendRecommendSource) =
    bindSuggestion(activity, item, searchKeyboard, showDivider, source)

/**
 * A null receiver gives null, and a null or empty keyword returns the text unchanged. Otherwise
 * the first case-insensitive match is bolded over keyword.length characters: for example, a match
 * at index 2 with a 3-character keyword sets the span from 2 to 5, with the end exclusive. A
 * result of -1 means no match and returns the original text with no span.
 */
fun CharSequence?.highlightKeyword(keyword: String?) : CharSequence? {
    if (this == null) return null
    if (keyword.isNullOrEmpty()) return this
    val index = StringUtils.indexOfIgnoreCase(this.toString(), keyword)
    return if (index == -1) this
    else SpannableString(this).apply {
        setSpan(
            StyleSpan(Typeface.BOLD),
            index,
            index + keyword.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }
}

/**
 * A null receiver skips getHandicapText, so scoreType is null and the no-handicap text is
 * returned. A non-empty handicap text is normalised by AppUtil and then placed into the handicap
 * format string.
 */
fun Player?.buildPlayerSubtitle(): String {
    val scoreType = this?.getHandicapText()
    return if (scoreType.isNullOrEmpty()) getStringFromContext(ResourceIds4.noHandicap) else {
        getAppString(ResourceIds4.handicapFormat, AppUtil.normalizeNumberText(scoreType))
    }
}

/**
 * Inside activity.run, lifecycle and mainPresenter resolve on the activity, while text, colours,
 * background and listeners apply to this TextView. Every call first clears the compound drawables,
 * then configures the view for its status.
 */
fun TextView.updateActionButton(activity: BaseActivity, status: FriendInvitationStatus?, player: Player?,
                                       matchEntry: MatchContactsResponseData.MatchEntry? = null,
                                       source: StatisticsUtil.FriendRecommendSource,
                                       needAppPlayerPicture: Boolean = true) {
    activity.run {
        setCompoundDrawables(null, null, null, null)
        // Each status branch sets both the text and the listener, so re-running this on a recycled
        // view replaces whatever the previous status left.
        when(status) {
            FriendInvitationStatus.NOT_FRIEND -> {
                setTextColor(getDimensionPixelSize(ColorRes.buttonText))
                setBackgroundResource(ColorRes.buttonBackground)
                text = getStringResource(ResourceIds4.addFriend)
                setOnSafeClickListener {
                    StatisticsUtil.trackSendFriendRequest(source, "", 1)
                    // An id that is not a UserId is passed as null. On success the button re-binds
                    // itself as INVITER_PENDING, which shows Requested and drops the click.
                    sendInvitation(activity, player?.id as? UserId, matchEntry, needAppPlayerPicture) {
                        updateActionButton(activity, FriendInvitationStatus.INVITER_PENDING, player, matchEntry, source)
                    }
                }
            }
            FriendInvitationStatus.INVITEE_PENDING -> {
                setTextColor(getDimensionPixelSize(ColorRes.buttonText))
                setBackgroundResource(ColorRes.buttonBackground)
                text = getStringResource(ResourceIds4.accept)
                setOnSafeClickListener {
                    // After accepting, the button re-binds as FRIEND with no click listener.
                    CommunityManager.handleInvitation(lifecycle, mainPresenter, player?.id as? UserId, true) {
                        updateActionButton(activity, FriendInvitationStatus.FRIEND, player, matchEntry, source)
                    }
                }
            }
            FriendInvitationStatus.INVITER_PENDING -> {
                setTextColor(getDimensionPixelSize(ColorRes.buttonText))
                setBackgroundResource(ColorRes.neutral)
                text = getStringResource(ResourceIds4.requested)
                setOnClickListener(null)
            }
            FriendInvitationStatus.FRIEND -> {
                setTextColor(getDimensionPixelSize(ColorRes.neutral))
                setBackgroundResource(ColorRes.friendBackground)
                text = getStringResource(ResourceIds4.friends)
                setOnClickListener(null)
            }
            else -> setGone()
        }
    }
}

private fun sendInvitation(activity: BaseActivity, userId: UserId?, matchEntry: MatchContactsResponseData.MatchEntry?, needAppPlayerPicture: Boolean, onFinish: ()->Unit) {
    // The third argument is passed as null, and the boolean that follows is true only when the
    // request comes from a contact match.
    FriendInvitationHelper.sendFriendRequest(activity, userId, null, matchEntry != null, needAppPlayerPicture) {
        // A null response does nothing, so the button keeps showing Add Friend.
        it?.let { data ->
            if (data.errorCode?.let { it == SendFriendInvitationResponseData.ErrorCode.CANNOT_ADD_VERIFIED_USER } == true) {
                // A verified-user refusal only shows a toast; onFinish is not called, so the
                // button is not switched to Requested.
                ToastUtil.showToastResource(ResourceIds4.cannotAddVerifiedUser)
            } else {
                // The notification prompt is shown on the activity ActivityTracker reports as
                // current, not necessarily the one passed in.
                PermissionUtils.maybeRequestNotification(ActivityTracker.getCurrentActivity(), PermissionUtils.NotificationScenario.SendFriendRequest)
                onFinish()
            }
        }
    }
}

/**
 * Bind item from Contacts
 */
fun RemoteAvatarBinding.bindContact(activity: BaseActivity, contact: Contact?, key: String?, showDivider: Boolean, inviteLogContext: String) {
    // The subtitle is the first email if there are any emails, otherwise the first mobile number
    // formatted by AppUtil, otherwise the no-contact-details text. A null contact also ends up
    // with that last text.
    val subtitle = if(!CollectionUtils.isNullOrEmpty(contact?.emails)) contact?.emails?.getOrNull(0)
        else if (!CollectionUtils.isNullOrEmpty(contact?.mobiles)){
        AppUtil.formatPhoneNumber(contact?.mobiles?.getOrNull(0), false)
    }else getStringFromContext(ResourceIds4.noContactDetails)
    avatarImage.setPlayer(contact)
    subtitleText.ellipsize = TextUtils.TruncateAt.END
    subtitleText.text = contact?.displayName.highlightKeyword(key)
    trailingText.text = subtitle
    actionBtn.setVisible(true)
    actionBtn.setCompoundDrawables(null, null, null, null)
    actionBtn.setTextColor(getDimensionPixelSize(ColorRes.buttonText))
    actionBtn.setText(ResourceIds4.invite)
    actionBtn.setBackgroundResource(ColorRes.buttonBackground)
    actionBtn.setOnSafeClickListener {
        // Contact options open only for a non-null contact, but the invite is tracked on every
        // click.
        if(contact != null) CommunityManager.showContactOptions(contact, activity)
        StatisticsUtil.trackInviteFriend(inviteLogContext)
    }
    contactName.setGone()
    divider.setVisible(showDivider)
    // Clearing the row's listener stops a recycled view from keeping the profile-opening click set
    // by another binder.
    root.setOnClickListener(null)
}
