/*
 * Fills a profile header layout from a profile response and routes taps on its parts to other
 * screens or dialogs. bindProfile is the main entry point. It sets the student flag and picks the
 * home club briefs, then calls bindNameCard, bindCounters, bindFriendStatus and bindGalvaTia in
 * that order, and finally merges pending media with the response sample for the photo strip. The
 * constructor registers its click listeners once, and they read the nameCard, privacySettings,
 * isMyStudent and handicapVisible fields plus counts stored in view tags, so each tap reflects the
 * most recent bind. A picked photo path comes back through onMediaPicked.
 */
package com.raldalin.i8birdies.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Html
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.view2.setOnSafeClickListener
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setVisibleIf
import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.domain.user.FriendInvitationStatus
import com.selvoza.golf.common.bean.domain.user.HandicapMode
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.Setting
import com.selvoza.golf.common.bean.domain.user.UserMedia
import com.selvoza.golf.common.bean.request.user.GetProfile2ResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.clubprofile.main.ClubProfileNewActivity
import com.raldalin.i8birdies.community.activity.FriendsActivity
import com.raldalin.i8birdies.community.activity.PlayerListActivity
import com.raldalin.i8birdies.course2.SetHomeCourseGuideActivity
import com.raldalin.i8birdies.digitalcaddy.bag.HomeBagActivity
import com.raldalin.i8birdies.manager.BagStickManager
import com.raldalin.i8birdies.manager.ClubManager
import com.raldalin.i8birdies.manager.PlayerManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.UserMediaManager
import com.raldalin.i8birdies.notification.RoundNotificationDialog
import com.raldalin.i8birdies.profile.activity.EditAvatarActivity
import com.raldalin.i8birdies.profile.activity.EditProfileActivity
import com.raldalin.i8birdies.profile.activity.RoundHistoryActivity
import com.raldalin.i8birdies.profile.activity.uploadMePhoto
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.view.SegmentView2
import app.view.findActivity
import app.ui.binding.ProfileLayoutBinding
import app.dialog3.createDrawable
import feed.util.FeedUtil
import handicap.HandicapDialog
import localization.getClubLocalizedName
import com.raldalin.i8birdies.R
import app.resources.appendFormattedResource
import ui.appendImage
import app.resources.getBaseSize
import app.resources.isPlayerSubscribed
import app.view.dpToPxInt
import app.view.getAppString
import app.view.getStringFromContext
import app.view.isVisible
import app.view.setGone
import app.view.setLeftDrawable
import app.view.setLeftDrawableRes
import app.view.setRightDrawable
import app.view.setRightDrawableWithPadding
import app.view.setVisible
import app.view.setVisibleOrGone

class ProfileHeaderView : ConstraintLayout, BaseActivity.MediaPickListener {
    /**
     * Inflated on first access, which happens in the constructor, so the layout is attached to
     * this view before any listener is set.
     */
    val bind: ProfileLayoutBinding by lazy { createBinding() }
    /**
     * The hosting activity must be a BaseActivity, or this cast fails the first time a listener or
     * bind needs the activity.
     */
    private val activity: BaseActivity by lazy { context.toBaseActivity() }
    /**
     * Written only by bindCounters. It stays false until a full profile is bound, so the handicap
     * tap treats the value as hidden until then.
     */
    private var handicapVisible: Boolean = false
    private var nameCard: NameCard? = null
    private var privacySettings: Setting.PrivacySettings2? = null
    private var isMyStudent: Boolean = false
    /**
     * Reused list: bindProfile clears and refills it on every call, with pending uploads first and
     * then the response sample.
     */
    private val mediaList = ArrayList<UserMedia>()

    /**
     * Two-argument form used by XML inflation; it delegates with defStyleAttr 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            super(context, attrs, defStyleAttr) {
        bind.avatarImg.setArcShadowVisible(false)
        bind.avatarImg.setOnSafeClickListener {
            // Does nothing until a name card is bound.
            nameCard?.let {
                StatisticsUtil.trackProfileAction(it.id, "click_avatar")
                EditAvatarActivity.start(activity, it)
            }
        }
        bind.setLayout.forProfile = true
        bind.friendLayout.setOnSafeClickListener {
            val nameCard = this.nameCard ?: return@setOnSafeClickListener
            StatisticsUtil.trackProfileAction(nameCard.id, "click_friends")
            // Count stored by bindCounters; a missing or non-Int tag counts as 0.
            val friendCount = (bind.friendLayout.tag as? Int) ?: 0
            // Own profile always opens the friends screen. With 0 friends it lands on the right
            // segment, otherwise on the left one.
            if (isMe()) {
                FriendsActivity.startWithSegment(
                    activity,
                    if (friendCount == 0) SegmentView2.Segment.right else SegmentView2.Segment.left
                )
            } else {
                if (friendCount == 0) {
                    setTitleRes(R.string.No_friends)
                } else {
                    if (nameCard.isProfileVisible(privacySettings, isMyStudent)) {
                        PlayerListActivity.start(activity, nameCard, 1)
                    } else {
                        // Follow_to is shown only when the viewer neither follows this player nor
                        // has them as a student; otherwise Following_to.
                        setTitleRes(if (!PlayerManager.instance.isFollowing(nameCard.id) && !this.isMyStudent) R.string.Follow_to else R.string.Following_to)
                    }
                }
            }
        }
        bind.clubLayout.setOnSafeClickListener {
            val nameCard = this.nameCard ?: return@setOnSafeClickListener
            StatisticsUtil.trackProfileAction(nameCard.id, "click_bag")
            val clubCount = (bind.clubLayout.tag as? Int) ?: 0
            // The own bag always opens, even when empty. Another player's bag with a stick count
            // of 0 only shows the No_bag title.
            if (!isMe() && clubCount == 0) {
                setTitleRes(R.string.No_bag)
            } else {
                if (isMe() || nameCard.isProfileVisible(privacySettings, isMyStudent)) {
                    HomeBagActivity.startHomeBag(activity, nameCard, "me_golf_bag_button")
                } else {
                    setTitleRes(if (!PlayerManager.instance.isFollowing(nameCard.id) && !this.isMyStudent) R.string.Follow_to else R.string.Following_to)
                }
            }
        }
        bind.handicapLayout.setOnSafeClickListener {
            val nameCard = this.nameCard
            // When isPlayerSubscribed is true the checks are skipped and the dialog opens
            // directly. Either path dereferences nameCard with !!, so a card must be bound before
            // this tap.
            if (!isPlayerSubscribed(nameCard?.id)) {
                // The dialog only opens for a visible, non-manual handicap with a value
                val hasHandicap = nameCard!!.handicapMode != HandicapMode.MANUAL
                        && !nameCard.i8BirdiesHandicap.isNullOrEmpty()
                // A hidden handicap is checked first and gets the follow prompt. A visible but
                // manual or empty handicap gets the Handicap title instead.
                if (!hasHandicap || !handicapVisible) {
                    if (!handicapVisible) {
                        setTitleRes(if (!PlayerManager.instance.isFollowing(nameCard.id) && !this.isMyStudent) R.string.Follow_to else R.string.Following_to)
                    } else {
                        setTitleRes(R.string.Handicap)
                    }
                    return@setOnSafeClickListener
                }
            }
            HandicapDialog(activity, nameCard!!, "me_tab").show()
        }
        // Always uses the current user's own card, whatever card is bound; bindNameCard hides this
        // button for other players.
        bind.qrCode.setOnSafeClickListener {
            val userManager = UserManager.instance
            StatisticsUtil.trackProfileAction(userManager.userId, "click_scan")
            StatisticsUtil.trackShowQrCode("personal", "profile")
            QRCodeActivity.startInviteFriends(
                activity,
                userManager.nameCard
            )
        }
    }

    private fun Context.toBaseActivity(): BaseActivity = findActivity() as BaseActivity

    private fun createBinding() = ProfileLayoutBinding.inflate(inflaterOf(), this)

    private fun isMe(): Boolean {
        return UserManager.instance.isMe2(nameCard?.id)
    }

    /**
     * Writes the friend, bag and handicap cells and sets handicapVisible. It reads the nameCard
     * field, so bindNameCard must run first.
     */
    private fun bindCounters(profileData: GetProfile2ResponseData) {
        val canViewMyProfile = profileData.isProfileVisibleForUser
        handicapVisible = profileData.canViewProfileHandicap()

        // Read back by the friend click listener.
        bind.friendLayout.tag = profileData.userCounter.friends

        // Add_friends appears only with 0 friends when isPlayerSubscribed holds; every other case
        // shows Friends.
        if (profileData.userCounter.friends == 0) {
            if (isPlayerSubscribed(nameCard?.id)) {
                bind.handicapText.setText(R.string.Add_friends)
            } else {
                bind.handicapText.setText(R.string.Friends)
            }
        } else {
            bind.handicapText.setText(R.string.Friends)
        }

        // With no friends or a hidden profile, the incognito icon replaces the number and the text
        // is cleared.
        if (profileData.userCounter.friends <= 0 || !canViewMyProfile) {
            bind.friendValue.setLeftDrawableRes(R.drawable.incognito_friends)
            bind.friendValue.text = null
        } else {
            bind.friendValue.setLeftDrawable(null)
            bind.friendValue.text = profileData.userCounter.friends.toString()
        }

        // Read back by the bag click listener.
        bind.clubLayout.tag = profileData.stickCount

        // The label follows BagStickManager's emptiness, not the stickCount from the response.
        if (BagStickManager.isEmpty2()) {
            if (isPlayerSubscribed(nameCard?.id)) {
                bind.subtitleText.setText(R.string.Add_bag)
            } else {
                bind.subtitleText.setText(R.string.Bag)
            }
        } else {
            bind.subtitleText.setText(R.string.Bag)
        }

        if (handicapVisible) {
            // Under isPlayerSubscribed the shown value follows handicapMode: I8BIRDIES picks
            // i8BirdiesHandicap, any other mode picks manualHandicap. For everyone else,
            // preferredHandicap is used.
            val handiCap = when {
                isPlayerSubscribed(nameCard?.id) -> {
                    if (nameCard?.handicapMode == HandicapMode.I8BIRDIES) {
                        AppUtil.normalizeNumberText(nameCard?.i8BirdiesHandicap)
                    } else {
                        AppUtil.normalizeNumberText(nameCard?.manualHandicap)
                    }
                }

                else -> AppUtil.normalizeNumberText(nameCard?.preferredHandicap)
            }
            bind.bestText.text = handiCap

            // When the normalized text is "N/A" under isPlayerSubscribed, the title turns into the
            // Enter_now prompt with no right icon.
            if ("N/A" == handiCap && isPlayerSubscribed(nameCard?.id)) {
                bind.handicapTitle.setText(R.string.Enter_now)
                bind.handicapTitle.setRightDrawable(null)
            } else {
                // The HCAP label gets an inline icon only for I8BIRDIES mode. This branch leaves
                // the right drawable unchanged.
                val handiCapText = SpannableStringBuilder().appendFormattedResource(R.string.HCAP)
                if (nameCard?.handicapMode == HandicapMode.I8BIRDIES) {
                    handiCapText.appendImage(R.drawable.ic_handicap_i8birdies)
                }

                bind.handicapTitle.text = handiCapText
            }
        } else {
            // A hidden handicap shows an asterisk with the plain HCAP title.
            bind.bestText.text = "*"
            bind.handicapTitle.setText(R.string.HCAP)
            bind.handicapTitle.setRightDrawable(null)
        }
    }

    private fun bindFriendStatus(profileData: GetProfile2ResponseData, contactFriend: Boolean) {
        // Status row and bell are shown only for other players; the bell additionally requires
        // that the viewer follows them.
        bind.friendStatusLayout.setVisibleOrGone(!isMe())
        if (bind.friendStatusLayout.isVisible) {
            bind.friendStatusLayout.setContactFriend(contactFriend)
            bind.friendStatusLayout.bindProfile(profileData)
        }

        bind.notification.setVisibleOrGone(!isMe() && PlayerManager.instance.isFollowing(profileData.nameCard.id))

        // Local helper captured by the dialog callback, so the bell icon reflects the subscription
        // choice made in the dialog.
        fun updateNotificationIcon(subscribed: Boolean) {
            if (subscribed) {
                bind.notification.setImageResource(R.drawable.notifications_on)
            } else {
                bind.notification.setImageResource(R.drawable.notifications_off)
            }
        }

        // Re-registered on every bind, so the listener always uses the latest profileData id.
        bind.notification.setOnSafeClickListener {
            StatisticsUtil.trackProfileAction(profileData.nameCard.id, "click_friend_notification")
            RoundNotificationDialog.show(activity, profileData.nameCard.id) {
                updateNotificationIcon(it.isRoundUpdatesSubscribed)
            }
        }
        // Initial icon comes from the response until the dialog reports a change.
        updateNotificationIcon(profileData.isNotificationSubscribed)
    }

    /**
     * Can be called on its own, with a null card; privacy settings and club briefs default to
     * null.
     */
    fun bindNameCard(nameCard: NameCard?, privacySettings: Setting.PrivacySettings2? = null, clubBriefs: List<ClubBrief2>? = null) {
        // Stored first because isMe() below reads this field.
        this.nameCard = nameCard
        this.privacySettings = privacySettings

        bind.avatarImg.bindPlayer(nameCard, false)
        // The add-photo button shows only on the user's own card when it has no photo id.
        bind.addPhotoBtn.setVisibleIf(nameCard?.photoId == null && isMe())
        bind.name.text = nameCard.buildNameText()
        bind.name.setRightDrawable(FeedUtil.getVerifiedBadge(nameCard))

        val userTitle = nameCard?.title
        // Own card: an empty title becomes the Setup_profile placeholder with an ellipsis, and
        // tapping the profile area opens the editor.
        if (isMe()) {
            if (userTitle.isNullOrEmpty()) {
                bind.desc.text = R.string.Setup_profile.getStringFromContext() + "..."
            } else {
                bind.desc.text = nameCard?.title
            }
            bind.profileLayout.setOnSafeClickListener {
                StatisticsUtil.trackProfileAction(nameCard?.id, "edit_profile")
                EditProfileActivity.start(activity)
            }
        } else {
            // Other players: the description is hidden when empty and the QR button is removed.
            bind.desc.setVisibleOrGone(!userTitle.isNullOrEmpty())
            bind.desc.text = nameCard?.title
            bind.qrCode.setGone()
        }

        bindHomeCourse(isPlayerSubscribed(nameCard?.id), clubBriefs)
    }

    /**
     * The row is hidden only when mePlayer is true, the homeClubSet flag is true and ClubManager
     * has no home clubs, or when mePlayer is false and there are no briefs. Example: mePlayer
     * true, flag false, no briefs gives a visible Set_home_course row.
     */
    private fun bindHomeCourse(mePlayer: Boolean, clubBriefs: List<ClubBrief2>?) {
        if (!mePlayer || !UserManager.instance.getBooleanUserData("homeClubSet") || ClubManager.hasHomeClubs()) {
            if (!mePlayer && (clubBriefs.isNullOrEmpty())) {
                bind.homeCourse.setGone()
            } else {
                bind.homeCourse.setVisible()
                bind.homeCourse.setOnClickListener {
                    // Empty briefs on the own profile open the setup guide. On RESULT_OK the row
                    // is rebound with fresh briefs from ClubManager.
                    if (clubBriefs.isNullOrEmpty() && mePlayer) {
                        activity.launchForResult(Intent(activity, SetHomeCourseGuideActivity::class.java)) {
                            if (it.resultCode == Activity.RESULT_OK) {
                                bindHomeCourse(mePlayer, ClubManager.getHomeClubBriefs())
                            }
                        }
                    } else {
                        // Otherwise the first brief's club profile opens; nothing happens if that
                        // brief has no id.
                        clubBriefs?.firstOrNull()?.id?.let {
                            ClubProfileNewActivity.startWithId(activity, it, StatisticsUtil.CourseRecommendSource.profile)
                        }
                    }
                }
                // The home-course icon appears only when briefs exist, sized by getBaseSize on
                // both axes.
                bind.homeCourse.setCompoundDrawablesRelative(
                     if (clubBriefs.isNullOrEmpty()) null else createDrawable(R.drawable.ic_recommended_home_course, getBaseSize(), getBaseSize()),
                     null,
                     null,
                     null
                )
                // Shows the localized name of the first brief, or the placeholder string when
                // there are none.
                bind.homeCourse.text = if (clubBriefs.isNullOrEmpty()) R.string.Set_home_course.getStringFromContext() else clubBriefs!![0].getClubLocalizedName()
            }
        } else {
            bind.homeCourse.setGone()
        }
    }

    private fun bindGalvaTia(profileData: GetProfile2ResponseData) {
        // Rounds are visible under isPlayerSubscribed or when the response marks the profile
        // visible. Otherwise the private layout shows and counts become asterisks.
        val roundsVisible = isPlayerSubscribed(profileData.nameCard.id) || profileData.isProfileVisibleForUser
        bind.privateLayout.setVisibleOrGone(!roundsVisible)
        if (roundsVisible) {
            bind.roundsPlayedCount.text = profileData.userCounter.rounds.toString()
            bind.roundsPlayedCount.setRightDrawableWithPadding(R.drawable.right_arrow, dpToPxInt(6))
        } else {
            bind.roundsPlayedCount.text = "*"
            bind.roundsPlayedCount.setRightDrawable(null)
        }
        // The real count is stored even when hidden; the click listener checks roundsVisible
        // before reading it.
        bind.roundsPlayedCount.tag = profileData.userCounter.rounds

        // Left unchanged when playedCourses is null. A count of exactly 1 uses the singular
        // string; hidden profiles format an asterisk instead of the number.
        profileData.userCounter?.playedCourses?.let {
            bind.countText.text = if (roundsVisible) {
                val courseCountText = if (it == 1) R.string.RoundCourseCountSingular.getStringFromContext() else getAppString(R.string.RoundCourseCountFormat, it)
                Html.fromHtml(courseCountText)
            } else {
                Html.fromHtml(getAppString(R.string.RoundCourseCountFormat, "*"))
            }
        }

        bind.roundPlayedLayout.setOnSafeClickListener {
            // Ignores taps before a card is bound or when rounds are hidden.
            if (nameCard == null || !roundsVisible) return@setOnSafeClickListener

            val roundCount = (bind.roundsPlayedCount.tag as? Int) ?: 0
            StatisticsUtil.trackProfileAction(nameCard!!.id, "click_rounds")
            // Another player with 0 rounds only gets the Round title; the own history opens even
            // at 0.
            if (!isMe() && roundCount == 0) {
                setTitleRes(R.string.Round)
            } else {
                RoundHistoryActivity.start(activity, nameCard?.id)
            }
        }
    }

    fun bindProfile(profileData: GetProfile2ResponseData, contactFriend: Boolean) {
        isMyStudent = profileData.isMyStudent
        // The own profile uses ClubManager's local home clubs instead of the response's list.
        val clubBriefs = if (UserManager.instance.isMe2(profileData.nameCard.id)) {
            ClubManager.getHomeClubBriefs()
        } else profileData.homeClubBriefs
        // Order matters: bindNameCard stores the card that the later binders and isMe() read.
        bindNameCard(profileData.nameCard, profileData.privacySettings2, clubBriefs)
        bindCounters(profileData)
        bindFriendStatus(profileData, contactFriend)
        bindGalvaTia(profileData)

        val pendingMediaList = UserMediaManager.instance.listPendingUserMedia()
        // Self sees the total media count, a friend sees the friend-visible count, and anyone else
        // the public count. Example: a friend with 5 friend-visible items plus 2 pending gives
        // size 7.
        val profileMediaCount: Int = when {
            isPlayerSubscribed(profileData.nameCard.id) -> profileData.userCounter.medias
            profileData.friendInvitationStatus == FriendInvitationStatus.FRIEND -> profileData.userCounter.friendVisibilityMedias
            else -> profileData.userCounter.publicVisibilityMedias
        }
        val mediaUserIds = profileData.nameCard.id
        val size = profileMediaCount + pendingMediaList.size
        // Pending items go first, so they lead the photo strip ahead of the server sample.
        mediaList.clear()
        mediaList.addAll(pendingMediaList)
        mediaList.addAll(profileData.userMediaSample.orEmpty())

        bind.profilePhoto.updatePhotos(mediaUserIds, size, mediaList, profileData.canViewProfileMedia)
        // The set layout shows only under isPlayerSubscribed; refresh gets whether any rounds
        // exist.
        bind.setLayout.setVisibleOrGone(isPlayerSubscribed(profileData.nameCard.id))
        bind.setLayout.refresh(profileData.userCounter.rounds > 0, profileData.nameCard)
    }

    override fun onMediaPicked(imagePath: String?) {
        // Only a non-empty path on the user's own profile is uploaded; other picks are dropped.
        if (imagePath.isNullOrEmpty() || !isMe()) return
        (context as BaseActivity).uploadMePhoto(imagePath)
    }
}
