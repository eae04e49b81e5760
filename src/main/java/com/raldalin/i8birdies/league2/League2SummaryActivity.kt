/*
 * Shows a league's summary screen: header, info rows, a horizontal strip of admin avatars, and
 * leave, delete and edit controls. onInit reads the League2Entry from the intent and must run
 * before bindViews, since every handler reads the lateinit league2Entry. bindViews runs on each
 * resume and does nothing while the activity is not resumed. Server responses and matching app
 * events flow back through applyLeague, which swaps the league on the shared entry and rebinds, or
 * end the screen through finish. View tags mark one-time setup so repeated rebinds only refresh
 * content.
 */
package com.raldalin.i8birdies.league2

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.setVisible as setBindingVisible
import app.dialog3.toPixels
import app.resources.ErrorHandler
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.getClub
import app.resources.setClickListener
import app.ui.binding.HomeScreenBinding
import app.ui.binding.ImageTitleBinding
import app.ui.binding.PlayerAvatarBinding
import app.league.ui.LeagueActions
import app.util.ViewUtils
import app.view.getStringFromContextDefault
import com.google.common.base.Strings
import com.google.common.collect.Lists
import com.selvoza.framework.setGoneOrShow
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.selvoza.golf.common.bean.domain.league2.League2
import com.selvoza.golf.common.bean.domain.league2.League2Entry
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.league2.DeleteLeague2AdminRequestData
import com.selvoza.golf.common.bean.request.league2.DeleteLeague2AdminResponseData
import com.selvoza.golf.common.bean.request.league2.DeleteLeague2RequestData
import com.selvoza.golf.common.bean.request.league2.DeleteLeague2ResponseData
import com.selvoza.golf.common.bean.request.league2.LeaveLeague2RequestData
import com.selvoza.golf.common.bean.request.league2.LeaveLeague2ResponseData
import com.raldalin.i8birdies.AppEvent
import com.raldalin.i8birdies.ExtraItem
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.leaderboard.sendApiRequest
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.manager.FollowingGroupManager
import com.raldalin.i8birdies.parseEvent
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.tournament2.createViewHolder
import com.raldalin.i8birdies.tournament2.getHolderItem
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.view.MyRecyclerView
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.string as CommonStrings

class League2SummaryActivity : OverlayTrackingActivity() {
    private val binding by lazy { createBinding() }
    /**
     * Assigned in onInit from the intent extra and mutated by applyLeague; reading it before
     * onInit throws UninitializedPropertyAccessException.
     */
    private lateinit var league2Entry: League2Entry

    private fun createBinding() = HomeScreenBinding.inflate(layoutInflater)

    /**
     * Shared sink for fresh league data, called from the admin-delete response and the
     * LEAGUE_UPDATED event; the rebind is skipped while paused and happens on the next onResume.
     */
    private fun applyLeague(league: League2) {
        league2Entry.league = league
        bindViews()
    }

    /**
     * Multi-line mode is switched on only when valueMaxLines exceeds 1, with the value's width
     * capped at toPixels(150); the default of 1 leaves the value view as inflated.
     */
    private fun ImageTitleBinding.bindInfoRow(titleResId: Int, value: CharSequence, valueMaxLines: Int = 1) {
        root.minHeight = 0
        subtitleView.setText(titleResId)
        valueView.text = value
        if (valueMaxLines > 1) {
            valueView.setSingleLine(false)
            valueView.maxLines = valueMaxLines
            valueView.maxWidth = toPixels(150)
        }
    }

    private fun bindViews() {
        // Updates that arrive while paused are not lost: the entry already holds the new league,
        // and onResume calls bindViews again.
        if (!isResumed()) {
            return
        }

        val actions = LeagueActions

        // The root tag acts as a one-time flag, so the close listener and status bar padding are
        // applied only on the first bind.
        if (binding.root.tag == null) {
            binding.root.tag = true
            binding.closeIm.setClickListener { onCloseClicked(it) }
            ViewUtils.addStatusBarPadding(binding.closeIm)
        }

        val league = league2Entry.league
        binding.photo.loadImageById(league.logoImageId, ImageMeta.SizeType._300x300,
            placeholder = resources.getDrawable(ResourceIds.course_test_photo))
        binding.caption.text = league.name
        binding.descriptionTv.setVisible(!Strings.isNullOrEmpty(league.desc))
        binding.descriptionTv.text = league.desc
        binding.leagueMode.bindInfoRow(ResourceIds4.mode_title, actions.getVisibilityLabel(league.visibility))

        // Don't show home course info for private league
        val courseInfo = if (actions.isPublic(league.visibility)) league.homeCourseInfo else null
        val homeCourseBinding = binding.leagueHomeCourse
        // courseInfo is null for non-public leagues or when the league has no home course, and
        // either case hides the row.
        homeCourseBinding.root.setBindingVisible(courseInfo != null)
        if (courseInfo != null) {
            // The club name falls back to an empty string when getClub finds no club, and the row
            // allows two lines for long names.
            homeCourseBinding.bindInfoRow(ResourceIds4.home_course_title, getClub(courseInfo.clubId)?.name.orEmpty(), 2)
        }

        // A positive limit such as 20 is shown as "20"; zero or a negative value shows the
        // unlimited string.
        val memberLimitText = if (league.memberLimit > 0) "${league.memberLimit}" else getStringFromContextDefault(ResourceIds4.unlimited)
        binding.maxMemberLimit.bindInfoRow(ResourceIds4.member_limit_title, memberLimitText)

        binding.addAdminTv.setVisible(actions.canManageLeague(league))
        // Listeners are reassigned on every bind, replacing earlier ones, and do not depend on the
        // row being visible.
        binding.addAdminTv.setClickListener { onAddAdminClicked(it) }

        // The tag guard builds the layout manager, divider and adapter once; run then yields the
        // adapter so later binds only refresh items.
        val recyclerView = binding.recyclerView.run {
            if (tag == null) {
                tag = true

                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                setHasFixedSize(true)
                itemAnimator = null

                val avatarHeightPixels = toPixels(60)
                // Space left after four avatars and a toPixels(30) margin, split into three gaps.
                // For example, a 1080-pixel-wide display where toPixels(60) is 180 and
                // toPixels(30) is 90 gives 1080 − 720 − 90 = 270, so each divider is 90 pixels.
                val avatarWidthPixels = ViewUtils.getDisplayMetrics(context).widthPixels - avatarHeightPixels * 4 - toPixels(30)
                val dividerWidthPixels = avatarWidthPixels / 3
                addItemDecoration(VerticalDividerItemDecoration.Builder(context)
                    .colorResId(ColorRes.grey4)
                    .size(dividerWidthPixels)
                    .build())
                overScrollMode = View.OVER_SCROLL_NEVER

                // The adapter captures avatarHeightPixels once but reads league2Entry.league at
                // bind time, so permission checks follow the latest applied league.
                val adapter = object : MyRecyclerView.RecyclerAdapter<UserId>(this@League2SummaryActivity) {
                    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                        val binding = PlayerAvatarBinding.inflate(this@League2SummaryActivity.layoutInflater)
                        return binding.createViewHolder(avatarHeightPixels)
                    }

                    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                        val userId = getItem(position)
                        (holder.getHolderItem() as PlayerAvatarBinding?)?.apply {
                            val profile = FeedManager.instance.getPlayer(userId)
                            avatarImage.setPlayer(profile)
                            scoreText.text = profile.shortDisplayName

                            // The delete icon needs manage rights and more than one admin in the
                            // list, so a sole remaining admin shows no delete icon here.
                            deleteIm.setVisible(actions.canManageLeague(league2Entry.league) && itemCount > 1)
                            deleteIm.setClickListener { onDeleteAdminClicked(userId, it) }
                        }
                    }

                    private fun onDeleteAdminClicked(userId: UserId, view: View) {
                        // The league id is read when the icon is clicked, not when the adapter was
                        // built.
                        val leagueId = league2Entry.let { it.league.id }
                        sendApiRequest(DeleteLeague2AdminRequestData(leagueId, userId), mainPresenter) { it: DeleteLeague2AdminResponseData ->
                            if (it.errorCode != null && it.errorCode != DeleteLeague2AdminResponseData.ErrorCode.SUCCESS) {
                                with(ErrorHandler) { it.errorCode.handleDeleteLeague2AdminError(this@League2SummaryActivity) }
                            } else {
                                applyLeague(it.league2)
                            }
                        }
                    }
                }
                setAdapter(adapter)
            }

            // The cast holds because the only adapter ever set is the RecyclerAdapter<UserId>
            // built above.
            @Suppress("UNCHECKED_CAST")
            (getAdapter() as MyRecyclerView.RecyclerAdapter<UserId>)
        }
        // A null admin list falls back to Lists.newArrayList(), so the adapter always gets a non-null list.
        recyclerView.setItems(league.adminIds ?: Lists.newArrayList())

        // Leave and delete controls are bound only for league members; for non-members the
        // container is hidden and their listeners stay as they were.
        binding.leaveOrDeleteLayout.setVisible(league2Entry.isLeagueMember)
        if (league2Entry.isLeagueMember) {
            // sizeOrZero counts a null admin list as zero, so the condition is true only for a
            // manager when the league has exactly one admin id.
            binding.leaveTv.setGoneOrShow(sizeOrZero(league.adminIds) == 1 && actions.canManageLeague(league))
            binding.leaveTv.setClickListener { onLeaveClicked(league, it) }

            binding.deleteTv.setVisible(actions.canManageLeague(league))
            binding.deleteTv.setClickListener { onDeleteClicked(league, it) }
        }

        // The edit row and its shadow share the manage check, while the edit listener is attached
        // regardless.
        binding.editLayout.setVisible(actions.canManageLeague(league))
        binding.bottomShadowView.setVisible(actions.canManageLeague(league))
        binding.editTv.setClickListener { onEditClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun onEditClicked(view: View) {
        LeagueActions.openLeagueEntry(this@League2SummaryActivity, league2Entry)
    }

    private fun onAddAdminClicked(view: View) {
        League2AddAdminListActivity.start(this@League2SummaryActivity, league2Entry.league)
    }

    private fun onLeaveClicked(league: League2, view: View) {
        // Only which == 1 sends the leave request; any other value just dismisses. The dialog
        // stays open until the response arrives and is dismissed on both outcomes. On success the
        // group is unfollowed, a league-deleted event is posted and the screen closes.
        DialogUtil.showConfirmDialogWithStyle(this@League2SummaryActivity,
            ResourceIds4.league_leave_dialog_message, CommonStrings.dialogTheme,
            ResourceIds4.leave_button_title,
            { dialog: Dialog, which: Int ->
                if (which == 1) {
                    sendApiRequest(LeaveLeague2RequestData(league.id), mainPresenter) { it: LeaveLeague2ResponseData ->
                        dialog.dismiss()
                        if (it.errorCode != null && it.errorCode != LeaveLeague2ResponseData.ErrorCode.SUCCESS) {
                            with(ErrorHandler) { it.errorCode.handleLeaveLeague2Error(this@League2SummaryActivity) }
                        } else {
                            FollowingGroupManager.instance.unfollow(league.groupId)
                            LeagueActions.postLeagueDeleted(league)
                            finish()
                        }
                    }
                } else {
                    dialog.dismiss()
                }
            }, ColorRes.dialogConfirm)
    }

    private fun onDeleteClicked(league: League2, view: View) {
        // Same confirm flow as leaving, differing only in the request type and the error handler
        // used.
        DialogUtil.showConfirmDialogWithStyle(this@League2SummaryActivity,
            ResourceIds4.league_delete_dialog_message, CommonStrings.dialogTheme,
            ResourceIds4.delete_button_title,
            { dialog: Dialog, which: Int ->
                if (which == 1) {
                    sendApiRequest(DeleteLeague2RequestData(league.id), mainPresenter) { it: DeleteLeague2ResponseData ->
                        dialog.dismiss()
                        if (it.errorCode != null && it.errorCode != DeleteLeague2ResponseData.ErrorCode.SUCCESS) {
                            with(ErrorHandler) { it.errorCode.handleDeleteLeague2Error(this@League2SummaryActivity) }
                        } else {
                            FollowingGroupManager.instance.unfollow(league.groupId)
                            LeagueActions.postLeagueDeleted(league)
                            finish()
                        }
                    }
                } else {
                    dialog.dismiss()
                }
            }, ColorRes.dialogConfirm)
    }

    protected override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        setSkipWrap(true)
        // The content view is set before the extra is read. A missing or mistyped extra makes the
        // cast below throw.
        setContentView(binding.root)

        // The key must match the one written in start().
        league2Entry = getSerializableExtra("LEAGUE2_ENTRY") as League2Entry
        StatisticsUtil.trackOpenLeagueAdminPage(LeagueActions.isLeagueAdmin(league2Entry))
    }

    override fun isTitlebarShown() = true

    override fun onResume() {
        super.onResume()
        // Rebinding on every resume covers the first display and returns from the edit and
        // add-admin screens.
        bindViews()
    }

    override fun onActivityEvent2(event: String, extra: Bundle?) {
        super.onActivityEvent2(event, extra)

        // Events without a LEAGUE2 extra are ignored.
        val league = (extra?.getSerializable(ExtraItem.LEAGUE2::class.java.name) as? ExtraItem.LEAGUE2)
            ?.league2 ?: return
        // Events about other leagues are ignored; the event's id is compared with the entry's
        // league2Id.
        if (league.id != league2Entry.league2Id) {
            return
        }

        when (event.parseEvent()) {
            AppEvent.LEAGUE_DELETED -> finish()
            // An update carries the full league, which replaces the current one via applyLeague.
            AppEvent.LEAGUE_UPDATED -> applyLeague(league)
            else -> {}
        }
    }

    companion object {
        /**
         * Writes the entry under the same key that onInit reads, then launches with the caller's
         * animated start.
         */
        fun start(activity: BaseActivity, league2Entry: League2Entry) {
            Intent(activity, League2SummaryActivity::class.java).apply {
                putExtra("LEAGUE2_ENTRY", league2Entry)

                activity.startActivityWithAnimation(this, 1)
            }
        }
    }
}
