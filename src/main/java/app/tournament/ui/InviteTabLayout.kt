/*
 * Shows a share panel for one league or tournament: a link with copy-and-share, a join code for
 * tournaments, a QR entry point and a row of tabs. bindLeague or bindTournament first draws the
 * panel with placeholder text, then asks the activity for the user name and a sharing URL, and
 * draws it again with the real values. Every failure on that path finishes the activity. Created
 * URLs are kept in a map shared by all instances, so a later open reuses them. updateSearchState
 * hides everything but the included layout while searching and restores it afterwards.
 */
package app.tournament.ui

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.league.ui.LeagueActions as League2Action
import app.resources.ErrorHandler
import app.resources.ResourceIds
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.resources.applyAmpersandIcon
import app.resources.applyCodeTypeface
import app.resources.setOnSafeClick
import feed.util.Base64ImageWriter as ShareHelper
import com.raldalin.i8birdies.R.color as ColorRes
import app.ui.binding.ScoreSummaryBinding3
import app.view.setGone
import app.view.setVisible
import com.google.common.collect.Maps
import com.selvoza.framework.flattenViews
import com.selvoza.framework.getStringFormatted
import com.selvoza.framework.setBoldText
import com.selvoza.framework.setGoneOrShow
import com.selvoza.framework.setVisibleIf
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.golf.common.bean.domain.BaseId
import com.selvoza.golf.common.bean.domain.league2.League2Entry
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.request.share.CreateShareRequestData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.leaderboard.sendApiRequest
import com.raldalin.i8birdies.profile.QRCodeActivity
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import com.raldalin.i8birdies.tournament2.shareTournamentLink
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.ToastUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.selvoza.golf.common.bean.request.share.CreateShareResponseData

/**
 * A view with invite tabs for sharing a league or tournament link, code and QR code.
 */
class InviteTabLayout(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewHelperProvider {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * FrameLayout.
     */
    private val binding = ScoreSummaryBinding3.inflate(LayoutInflater.from(context), this, true)

    /**
     * Looked up through iViewHelper on first use, not during construction.
     */
    private val activity by lazy { iViewHelper.getActivity<BaseActivity>() }

    /**
     * True selects the tab whose id is the invited tab, false selects every other tab; updateTabs
     * reads it and tab clicks write it.
     */
    var selectedInvitedTab = false

    /**
     * Views that were visible when a search began; only these are shown again when it ends, so
     * views that were already gone stay gone.
     */
    private val hiddenViews = mutableListOf<View>()

    /**
     * Kept in the companion so the cache is shared by every instance; only successful share
     * responses add entries, and nothing removes them.
     */
    private companion object {
        // Sharing URLs already created, by league or tournament id.
        private val inviteUrls: MutableMap<BaseId, String> = Maps.newHashMap()
    }

    /**
     * [inSearching]: whether the search is showing; if so, only the included layout's views stay visible.
     */
    fun updateSearchState(inSearching: Boolean) {
        // Passing false shows again the views that were visible before the search hid them.
        if (inSearching) {
            // Each descendant except the root is recorded if visible and then hidden.
            binding.root.flattenViews().filterIsInstance<View>().filter {
                it != binding.root
            }.forEach {
                if (it.visibility == View.VISIBLE) hiddenViews.add(it)
                it.setGone()
            }
            // Runs after the loop above, so the included layout's views end up visible even though
            // the loop hid them too.
            binding.includedLayout.root.flattenViews().forEach {
                it.setVisible()
            }

        } else {
            // Cleared after restoring so the next search starts from a fresh record.
            hiddenViews.forEach { it.setVisible() }
            hiddenViews.clear()
        }
    }

    /** The header follows the screen's search bar, as updateSearchState. */
    fun setSearchBarVisible(visible: Boolean) = updateSearchState(visible)

    /**
     * Sets the footer, draws the league panel with placeholders, then fetches the real link;
     * onTabSelected is called on each draw, so it fires now and again once a real link is bound.
     */
    fun bindLeague(entry: League2Entry, onTabSelected: (Boolean) -> Unit) {
        binding.footerText.setText(ResourceIds4.leagueFooter)
        bindLeagueEntry(entry, onSelectedTabChanged = onTabSelected)

        val id = entry.league2Id
        with(League2Action) {
            // The first callback receives the user name and the second finishes the activity; id!!
            // throws if the entry has no league id.
            activity.getOrCreateInvitationLink(
                id!!,
                { userName: String? ->
                    if (!userName.isNullOrEmpty()) {
                        // A cached URL for this id skips the network request, so a second open of
                        // the same league binds the stored URL at once.
                        val cachedUrl = inviteUrls[id]
                        if (cachedUrl != null) {
                            bindLeagueEntry(entry, cachedUrl, userName, onTabSelected)
                        } else {
                            // Reached only with a non-empty user name and no cached URL; a request
                            // error finishes the activity.
                            CreateShareRequestData(id, userName).sendApiRequest(
                                activity.getRequestContext(),
                                onError = {
                                    activity.finish()
                                },
                                onSuccess = { response: CreateShareResponseData ->
                                    if (with(ErrorHandler) { response.errorCode.handleCreateShareError(activity) {
                                            activity.finish()
                                        }
                                    }) {
                                        // Reached only when handleCreateShareError returns true;
                                        // otherwise nothing is cached and the panel keeps its
                                        // placeholders.
                                        inviteUrls[id] = response.sharingUrl
                                        bindLeagueEntry(entry, response.sharingUrl, userName, onTabSelected)
                                    }
                                },
                            )
                        }
                    } else {
                        // A null or empty user name ends the flow by finishing the activity.
                        activity.finish()
                    }
                },
                {
                    activity.finish()
                },
            )
        }
    }

    /**
     * Same flow as bindLeague with shareTournamentLink and the tournament id, except the footer
     * text is left as it is; leagues and tournaments share the one inviteUrls map keyed by BaseId.
     */
    fun bindTournament(entry: TournamentEntry, onTabSelected: (Boolean) -> Unit) {

        bindTournamentEntry(entry, onSelectedTabChanged = onTabSelected)

        val id = entry.tournament.id
        activity.shareTournamentLink(
            id!!,
            { userName: String? ->
                if (!userName.isNullOrEmpty()) {
                    val cachedUrl = inviteUrls[id]
                    if (cachedUrl != null) {
                        bindTournamentEntry(entry, cachedUrl, userName, onTabSelected)
                    } else {
                        CreateShareRequestData(id, userName).sendApiRequest(
                            activity.getRequestContext(),
                            onError = {
                                activity.finish()
                            },
                            onSuccess = { response: CreateShareResponseData ->
                                if (with(ErrorHandler) { response.errorCode.handleCreateShareError(activity) {
                                        activity.finish()
                                    }
                                }) {
                                    // Cached before binding, so later opens of this tournament
                                    // skip the request.
                                    inviteUrls[id] = response.sharingUrl
                                    bindTournamentEntry(entry, response.sharingUrl, userName, onTabSelected)
                                }
                            },
                        )
                    }
                } else {
                    activity.finish()
                }
            },
            {
                activity.finish()
            },
        )
    }

    //region==================================== Private-Bindings =====================================


    private fun bindTournamentEntry(
        tournamentEntry: TournamentEntry,
        linkUrl: String = getStringFormatted(ResourceIds4.sharePlaceholder),
        userName: String = getStringFormatted(ResourceIds4.sharePlaceholder),
        onSelectedTabChanged: (Boolean) -> Unit,
    ) {
        // The default linkUrl and userName are the placeholder string, used for the first draw
        // before the real values exist.
        val tournament = tournamentEntry.tournament

        binding.apply {

            // The hint shows only when the tournament's duration is unset; its text is the hint
            // string, a space, then "&" passed through applyAmpersandIcon with the hint icon.
            hintTv.setVisibleIf(TournamentEntryHelper.isDurationUnset(tournament.duration))
            hintTv.text = SpannableStringBuilder(getStringFormatted(ResourceIds4.tournamentHint))
                .append(" ")
                .append("&".applyAmpersandIcon(ResourceIds.hintIcon))

            // The listener captures linkUrl and each rebind replaces it, so clicks after the real
            // URL arrives share that URL instead of the placeholder.
            shareTv.setOnSafeClick {
                ToastUtil.show(ResourceIds4.linkCopied)
                AppUtil.copyToClipboard(linkUrl)
                ShareHelper.shareText(activity, linkUrl, null, AppUtil.getString(ResourceIds4.shareTitle))
                StatisticsUtil.logShareLink()
            }
            secondValueText.text = linkUrl


            // The code is shown after a prefix in the code typeface; tapping copies only the bare
            // code, without the prefix.
            shareCodeTv.text = SpannableStringBuilder(getStringFormatted(ResourceIds4.shareCodePrefix))
                .append(tournament.code.toString().applyCodeTypeface())
            shareCodeTv.setOnSafeClick {
                ToastUtil.show(ResourceIds4.codeCopied)
                AppUtil.copyToClipboard(tournament.code.toString())
            }

            statusText.text = SpannableStringBuilder(getStringFormatted(ResourceIds4.qrCodeLabel))
                .append("&".applyAmpersandIcon(ResourceIds.qrCodeIcon))

            // The QR screen gets this draw's userName, which is the placeholder until the real
            // name is bound.
            includedLayout.root.setOnSafeClick {
                StatisticsUtil.logEvent("tournament", "tournament_invite_player")
                QRCodeActivity.startForTournament(activity, tournamentEntry, userName)
            }

            // Called last so tab styling and the callback follow every rebind.
            updateTabs(onSelectedTabChanged)
        }
    }

    /**
     * League version of the tournament binding: same link handling, but no hint or code text, and
     * setGoneOrShow(true) is applied to the divider title and code layouts.
     */
    private fun bindLeagueEntry(
        league2Entry: League2Entry,
        linkUrl: String = getStringFormatted(ResourceIds4.sharePlaceholder),
        userName: String = getStringFormatted(ResourceIds4.sharePlaceholder),
        onSelectedTabChanged: (Boolean) -> Unit,
    ) {

        binding.apply {

            shareTv.setOnSafeClick {
                ToastUtil.show(ResourceIds4.linkCopied)
                AppUtil.copyToClipboard(linkUrl)
                ShareHelper.shareText(activity, linkUrl, null, AppUtil.getString(ResourceIds4.shareTitle))
                StatisticsUtil.logShareLink()
            }
            secondValueText.text = linkUrl

            dividerTitleLayout.setGoneOrShow(true)

            codeLayout.setGoneOrShow(true)

            includedLayout.root.setOnSafeClick {
                StatisticsUtil.logEvent("league", "league_invite")
                QRCodeActivity.startForLeague(activity, league2Entry, userName)
            }

            updateTabs(onSelectedTabChanged)
        }
    }

    //endregion

    private fun updateTabs(onSelectedTabChanged: (Boolean) -> Unit) {

        // Restyles each RoundedTextView in the tab layout and reattaches its click listener.
        binding.tabLayout.flattenViews().filterIsInstance<RoundedTextView>().forEach {
            val isInvitedTab = it.id == ResourceIds2.invitedTab
            // A tab is selected when being the invited tab matches selectedInvitedTab; with false,
            // every tab except the invited one is drawn bold with the selected background.
            val isSelectedTab = isInvitedTab == selectedInvitedTab

            it.setBoldText(isSelectedTab)
            it.setBackgroundResource(
                when {
                    isSelectedTab -> ColorRes.selectedTabBackground
                    else -> ColorRes.unselectedTabBackground
                }
            )

            // A click stores the tab's kind and reruns this method, which restyles all tabs and
            // calls the callback again.
            it.setOnSafeClick {
                selectedInvitedTab = isInvitedTab
                updateTabs(onSelectedTabChanged)
            }
        }

        // Invoked once per call even when the selection did not change, such as on a rebind.
        onSelectedTabChanged.invoke(selectedInvitedTab)
    }

    /**
     * Returns this view for ViewHelperProvider.
     */
    override fun getView(): InviteTabLayout = this
}
