/*
 * Opens other players' profiles. All the static entry points end up in `startProfileActivity`,
 * which picks a destination by player id. Local players go to `LocalPlayerActivity`, and the
 * user's own id goes to a `HomeActivity` tab. Special and unlisted ids open nothing. Other user
 * ids start this activity with `USER_ID`, the contact and add-friend flags, and a source extra.
 * `onInit2` reads these back and places `PlayerProfileFragment` in the main layout.
 */
package com.raldalin.i8birdies.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.resources.ResourceIds2
import app.resources.ResourceIds3
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.LocalPlayer
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.domain.user.UserType
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.HomeActivity
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.StatisticsUtil

class PlayerProfileActivity : OverlayTrackingActivity() {

    /**
     * Read from the launch intent on first access; null when the extra is missing.
     */
    val userId: UserId? by lazy {
        getIntentExtra("USER_ID") as UserId?
    }

    override fun isTitlebarShown(): Boolean {
        return true
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setToolbarItems(ResourceIds2.menu_player_profile)
        setExcludedViewIds(-1)
        setContentView(ResourceIds3.getActivity_player_profile)
        val profileUserId = this.userId
        // Without a user id the screen closes; the return keeps the fragment from being built with
        // no id.
        if (profileUserId == null) {
            finish()
            return
        }
        // Missing flags default to false, matching the defaults in `startProfileActivity`.
        val isFromContact = getIntentExtra("EXTRA_IS_FROM_CONTACT") as Boolean? ?: false
        val isAddFriend = getIntentExtra("EXTRA_ADD_FRIEND") as Boolean? ?: false
        // Added to `main_layout`, which the content view set above must contain.
        supportFragmentManager.beginTransaction().add(ResourceIds2.main_layout, PlayerProfileFragment.newInstance(profileUserId, isAddFriend, isFromContact)).commit()
    }

    companion object {

        @JvmStatic
        fun openProfileForPlayer(context: Activity, player: Player) {
            openProfileWithOptions(context, player)
        }

        fun openProfileWithOptions(
            context: Activity,
            player: Player,
            addFriend: Boolean = false,
            isFromContact: Boolean = false,
            needLogViewProfile: Boolean = true
        ) {

            // Local players are checked before their id is used, so they never reach
            // `startProfileActivity`'s logging.
            if (player is LocalPlayer) {
                LocalPlayerActivity.start(context, player as LocalPlayer)
                return
            }
            val playerId = player.getId()
            // Any id type is passed on; `startProfileActivity` decides where it leads.
            startProfileActivity(context, playerId, addFriend, isFromContact, needLogViewProfile)
        }

        /**
         * Opens the profile of the card's user. Without the full profile (a screen that logged its
         * own view of it, as the premium friend list) the view-profile tracking is left out.
         */
        fun openProfileWithOptions(context: Activity, nameCard: NameCard, showFullProfile: Boolean) {
            startProfileActivity(context, nameCard.id, needLogViewProfile = showFullProfile)
        }

        @JvmStatic
        fun openProfileById(activity: Activity, playerId: PlayerId) {
            startProfileActivity(activity, playerId)
        }


        @JvmStatic
        fun openProfileByIdAndFriend(activity: Activity, playerId: PlayerId, isAddFriend: Boolean) {
            startProfileActivity(activity, playerId, isAddFriend)
        }

        // The names other screens open a profile by; each goes through openProfileWithOptions or
        // startProfileActivity.

        @JvmStatic
        fun start(activity: Activity, player: Player) = openProfileWithOptions(activity, player)

        /** Opens the profile of [playerId]; a [context] that is not an activity opens nothing. */
        @JvmStatic
        fun start(context: android.content.Context?, playerId: PlayerId?) {
            // A null or non-activity context returns quietly.
            val activity = context as? Activity ?: return
            if (playerId != null) startProfileActivity(activity, playerId)
        }

        @JvmStatic
        fun launch(activity: Activity, player: Player) = openProfileWithOptions(activity, player)

        @JvmStatic
        fun startWithPlayer(activity: Activity, player: Player) = openProfileWithOptions(activity, player)

        @JvmStatic
        fun startWithPlayerId(activity: Activity, playerId: PlayerId) = startProfileActivity(activity, playerId)

        @JvmStatic
        fun startWithPlayerIdAndFriend(activity: Activity, playerId: PlayerId, isAddFriend: Boolean) =
            startProfileActivity(activity, playerId, isAddFriend)

        @JvmStatic
        fun openProfileByUserId(activity: Activity, userId: UserId?) {
            // A null id opens nothing and logs nothing.
            if (userId != null) startProfileActivity(activity, userId)
        }

        @JvmStatic
        fun openProfileByIdWithOptions(activity: Activity, playerId: PlayerId) = startProfileActivity(activity, playerId)

        /**
         * `activity` is any `Activity`, but only a `BaseActivity` can reach this screen or the
         * home tab.
         */
        fun startProfileActivity(activity: Activity, playerId: PlayerId, isAddFriend: Boolean = false,
                                 isFromContact: Boolean = false, needLogViewProfile: Boolean = true
        ) {
            // Logging happens before any routing, so the view is logged even when a later check
            // opens nothing.
            if (needLogViewProfile) {
                StatisticsUtil.trackViewProfileFromActivity(activity, playerId)
            }
            if (playerId is LocalPlayerId) {
                val localPlayer = FeedManager.instance.getPlayer(playerId)
                // If the lookup does not give a `LocalPlayer`, nothing opens; the return stops
                // local ids in both cases.
                if (localPlayer is LocalPlayer) {
                    LocalPlayerActivity.start(activity, localPlayer as LocalPlayer)
                }
                return
            }
            if (activity !is BaseActivity) {
                return
            }
            // User himself/herself
            if (UserManager.instance.isMe(playerId)) {
                // Opens `HomeActivity` at index 4 instead of this screen.
                HomeActivity.startWithTab(activity, false, 4)
                return
            }
            // Other players
            val userId = if (playerId is UserId) playerId else null
            if (userId == null || isSpecialUser(activity, userId) || isUnlistedUser(userId)) {
                return
            }
            val intent = Intent(activity, PlayerProfileActivity::class.java)
            intent.putExtra("USER_ID", userId)
            intent.putExtra("EXTRA_IS_FROM_CONTACT", isFromContact)
            intent.putExtra("EXTRA_ADD_FRIEND", isAddFriend)
            // The source is always "another_user", since the user's own id left earlier.
            intent.putExtra("EXTRA_NAME_VIEW_PROFILE_SOURCE", "another_user")
            activity.startActivity(intent)
        }

        /**
         * True for instructor, explore and MellaNix ids; `activity` is not read.
         */
        private fun isSpecialUser(activity: BaseActivity, userId: UserId): Boolean {
            return if (UserId.isInstructorId(userId)
                || UserId.isExploreUserId(userId)) {
                true
            } else UserId.isMellaNixId(userId)
        }

        /**
         * Anonymous ids and ids whose type is UNKNOWN are unlisted. The three special kinds are
         * excluded so this test stands apart from `isSpecialUser`.
         */
        private fun isUnlistedUser(userId: UserId): Boolean {
            if (UserId.isAnonymousUserId(userId)) {
                return true
            }
            return if (UserId.getUserTypeById(userId) === UserType.UNKNOWN &&
                !UserId.isExploreUserId(userId) &&
                !UserId.isInstructorId(userId) &&
                !UserId.isMellaNixId(userId)) {
                true
            } else false
        }
    }

}
