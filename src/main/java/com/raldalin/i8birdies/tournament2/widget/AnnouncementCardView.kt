/*
 * Renders one announcement card with the author's avatar, name, organizer badge, relative age and
 * content. For viewers who may manage the league or tournament, it also adds a menu icon that
 * deletes the announcement. Both binders turn their domain announcement into AnnouncementInfo,
 * pass it to the shared bindAnnouncement, then wire the icon. Deletion goes from a list sheet to a
 * confirm dialog to a delete request sent through the host activity's presenter. The caller's
 * callback fires only after the server reports success, so removing the card from any list is up
 * to the caller.
 */
package com.raldalin.i8birdies.tournament2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.common.collect.Lists
import com.selvoza.framework.getStringFormatted
import app.view.setVisible
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.golf.common.bean.domain.league2.League2Announcement
import com.selvoza.golf.common.bean.domain.league2.League2Entry
import com.selvoza.golf.common.bean.domain.tournament.TournamentAnnouncement
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.league2.DeleteLeague2AnnouncementRequestData
import com.selvoza.golf.common.bean.request.league2.DeleteLeague2AnnouncementResponseData
import com.selvoza.golf.common.bean.request.tournament.DeleteTournamentAnnouncementRequestData
import com.selvoza.golf.common.bean.request.tournament.DeleteTournamentAnnouncementResponseData
import com.raldalin.i8birdies.api.ErrorCodeHandler
import com.raldalin.i8birdies.leaderboard.sendRequest
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.R
import common.colored
import com.raldalin.i8birdies.onSingleClick
import app.ui.binding.AvatarRowBinding8
import app.league.ui.LeagueActions
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.string as CommonStrings
import app.view.isVisible

class AnnouncementCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), ViewHelperProvider {

    /**
     * Resolved lazily on first use, which is the first delete tap. The host activity must be an
     * OverlayTrackingActivity, or the cast throws ClassCastException.
     */
    private val activity: OverlayTrackingActivity by lazy {
        iViewHelper.getHostActivity() as OverlayTrackingActivity
    }

    override fun getView(): AnnouncementCardView = this

    /**
     * Inflated with attachToParent true, so the row layout becomes this FrameLayout's child when
     * the view is built.
     */
    private val binding = AvatarRowBinding8.inflate(LayoutInflater.from(context), this, true)

    /**
     * The common fields that both announcement kinds are reduced to before display; authorIsAdmin
     * decides whether the organizer badge shows.
     */
    class AnnouncementInfo(
            val authorId: UserId,
            val authorIsAdmin: Boolean,
            val content: String,
            val createTimestamp: Long
    )

    /**
     * Fills the static card fields. The author is looked up in FeedManager by id; if no player is
     * found, the name text is set to null.
     */
    fun bindAnnouncement(announcement: AnnouncementInfo, isLastItem: Boolean, maxLines: Int) {
        val author = FeedManager.instance.getPlayer(announcement.authorId)

        binding.avatar.setPlayer(author)
        binding.organizerTv.setVisible(announcement.authorIsAdmin)
        binding.scoreText.text = author?.name
        // isLastItem picks the create_d_ago wording over d_ago, and the age runs from
        // createTimestamp to AppUtil.getApiTimeB().
        binding.subtitleText.text = getStringFormatted(if (isLastItem) R.string.create_d_ago else R.string.d_ago,
                DateUtil.formatRelativeTimeSince(announcement.createTimestamp, AppUtil.getApiTimeB()))
        binding.nameText.text = announcement.content
        // Zero or less, such as the -1 default of both binders, leaves the current line limit
        // alone, so a reused view keeps whatever limit an earlier bind set.
        if (maxLines > 0) {
            binding.nameText.maxLines = maxLines
        }
    }

    /**
     * Binds a league announcement. Admin status comes from LeagueActions.isEntryAdmin for the
     * author, and onDeleted receives this same announcement once a delete succeeds.
     */
    fun bindLeagueAnnouncement(
        announcement: League2Announcement,
        league2Entry: League2Entry,
        isLastItem: Boolean,
        maxLines: Int = -1,
        onDeleted: (League2Announcement) -> Unit
    ) {
        bindAnnouncement(AnnouncementInfo(
            announcement.authorId,
            LeagueActions.isEntryAdmin(league2Entry, announcement.authorId),
            announcement.content,
            announcement.createTimestamp
        ), isLastItem, maxLines)

        // The icon shows only when the viewer can manage this league entry, and the click handler
        // is attached only in that case.
        binding.icon.setVisible(with(LeagueActions) { league2Entry.canManage() })
        if (binding.icon.isVisible()) {
            binding.icon.onSingleClick {
                // The sheet has one item, the destructive delete label, so any selection leads
                // straight to the confirm dialog.
                SelectionBottomSheetDialog.showListDialog(activity, Lists.newArrayList<CharSequence>(
                    binding.icon.getStringFormatted(R.string.delete_post_entry).colored(ColorRes.destructive)
                )) { dialog, _ ->
                    dialog.dismiss()
                    DialogUtil.showConfirmDialog(activity,
                        R.string.delete_post_message, CommonStrings.cancel,
                        R.string.delete_post_entry) { confirmDialog, which ->
                        // 1 is the confirming choice of the dialog
                        if (which == 1) {
                            // The confirm dialog stays open until the response arrives, and it is
                            // dismissed whatever the outcome.
                            DeleteLeague2AnnouncementRequestData(announcement.id).sendRequest(activity.mainPresenter
                            ) { it: DeleteLeague2AnnouncementResponseData ->
                                confirmDialog.dismiss()
                                // takeIf turns SUCCESS into null, so both a null errorCode and
                                // SUCCESS take the null branch and report the deletion. Any other
                                // code goes to the error handler, and onDeleted is not called.
                                when (it.errorCode?.takeIf {
                                    it != DeleteLeague2AnnouncementResponseData.ErrorCode.SUCCESS
                                }) {
                                    null -> onDeleted(announcement)
                                    else -> ErrorCodeHandler.showDeleteLeague2AnnouncementError(it.errorCode)
                                }
                            }
                        } else {
                            // Any other choice, such as cancel, only closes the dialog and sends
                            // no request.
                            confirmDialog.dismiss()
                        }
                    }
                }
            }
        }
    }

    /** A tournament's announcement, as the tournament screens call it: [divider] marks the newest. */
    fun bindAnnouncement(
        announcement: TournamentAnnouncement,
        tournamentEntry: TournamentEntry,
        divider: Boolean,
        maxLines: Int = -1,
        callback: (TournamentAnnouncement) -> Unit
    ) = bindTournamentAnnouncement(announcement, tournamentEntry, divider, maxLines, callback)

    /**
     * The tournament counterpart of the league binder. The badge comes from
     * TournamentEntryHelper.isTournamentOwnerOrAdmin and the icon from the entry's canManage; the
     * sheet, the confirm dialog and the response handling match the league binder.
     */
    fun bindTournamentAnnouncement(
        announcement: TournamentAnnouncement,
        tournamentEntry: TournamentEntry,
        isLastItem: Boolean,
        maxLines: Int = -1,
        onDeleted: (TournamentAnnouncement) -> Unit
    ) {
        bindAnnouncement(AnnouncementInfo(
            announcement.authorId,
            TournamentEntryHelper.isTournamentOwnerOrAdmin(tournamentEntry, announcement.authorId),
            announcement.content,
            announcement.createTimestamp
        ), isLastItem, maxLines)

        binding.icon.setVisible(with(TournamentEntryHelper) { tournamentEntry.canManage() })
        if (binding.icon.isVisible()) {
            binding.icon.onSingleClick {
                SelectionBottomSheetDialog.showListDialog(activity, Lists.newArrayList<CharSequence>(
                    binding.icon.getStringFormatted(R.string.delete_post_entry).colored(ColorRes.destructive)
                )) { dialog, _ ->
                    dialog.dismiss()
                    DialogUtil.showConfirmDialog(activity,
                        R.string.delete_post_message, CommonStrings.cancel,
                        R.string.delete_post_entry) { confirmDialog, which ->
                        // 1 is the confirming choice of the dialog
                        if (which == 1) {
                            DeleteTournamentAnnouncementRequestData(announcement.id).sendRequest(activity.mainPresenter
                            ) { it: DeleteTournamentAnnouncementResponseData ->
                                confirmDialog.dismiss()
                                when (it.errorCode?.takeIf {
                                    it != DeleteTournamentAnnouncementResponseData.ErrorCode.SUCCESS
                                }) {
                                    null -> onDeleted(announcement)
                                    else -> ErrorCodeHandler.showDeleteTournamentAnnouncementError(it.errorCode)
                                }
                            }
                        } else {
                            confirmDialog.dismiss()
                        }
                    }
                }
            }
        }
    }
}
