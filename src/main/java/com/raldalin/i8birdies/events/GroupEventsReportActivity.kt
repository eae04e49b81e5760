/*
 * Lets the user report a tournament or a league by choosing one reason from a fixed list, with
 * free text only for OTHERS, and then sends the matching request. The companion helpers pass a
 * BaseId extra. onInit2 reads it and builds one checkable row per entry of reasonLabels. Tapping a
 * row stores selectedReason and rebuilds the rows through updateReasonViews. Submit checks that a
 * reason is chosen, records an analytics event and picks the tournament or league request from the
 * id's runtime type. On success it refreshes the matching data and shows a thanks sheet that
 * cannot be cancelled and whose button closes the screen.
 */
package com.raldalin.i8birdies.events

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.method.LinkMovementMethod
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.addOrUpdateChildViewsWithBing
import com.selvoza.framework.inflaterFromBinding
import com.selvoza.framework.setGoneOrShow
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.BaseId
import com.selvoza.golf.common.bean.domain.feed.ReportReason
import com.selvoza.golf.common.bean.domain.league2.League2Id
import com.selvoza.golf.common.bean.domain.tournament.TournamentId
import com.selvoza.golf.common.bean.request.league2.ReportLeague2RequestData
import com.selvoza.golf.common.bean.request.league2.ReportLeague2ResponseData
import com.selvoza.golf.common.bean.request.tournament.ReportTournamentRequestData
import com.selvoza.golf.common.bean.request.tournament.ReportTournamentResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.BaseWebActivity
import com.raldalin.i8birdies.activity.ScrollableActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.leaderboard.sendRequest
import com.raldalin.i8birdies.tournament2.TournamentManager2
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.CheckableRowBinding
import app.ui.binding.FormWithTitleBinding
import app.ui.binding.SimpleTextBinding
import app.league.ui.LeagueActions
import com.raldalin.i8birdies.R.color as ColorRes
import app.view.getStringFromContext
import com.raldalin.i8birdies.R.layout as Layouts
import com.raldalin.i8birdies.R.string as Strings
import app.resources.buildAndShowBottomSheetDialog
import app.resources.createClickableSpan
import app.resources.createColorResourceSpan
import app.resources.formatStyledArg
import app.view.setDebouncedClickCallback

class GroupEventsReportActivity : ScrollableActivity() {

    private val binding by lazy { FormWithTitleBinding.inflate(layoutInflater) }

    /**
     * Null until a row is tapped; while it is null, submit shows an alert instead of sending
     * anything.
     */
    private var selectedReason: ReportReason? = null

    private fun onTournamentReported(rd: ReportTournamentResponseData) {
        showReportThanks(true)
    }

    private fun onLeagueReported(rd: ReportLeague2ResponseData) {
        showReportThanks(false)
    }

    /**
     * Refreshes the main presenter and then either the tournament or the league data, depending on
     * which request succeeded, before showing the thanks sheet.
     */
    private fun showReportThanks(isTournament: Boolean) {
        refreshMainPresenter()

        if (isTournament) {
            TournamentManager2.refreshTournaments()
        } else {
            LeagueActions.refreshLeagues()
        }
        // Inside the lambda, this is the freshly inflated SimpleTextBinding, which is handed to
        // setupThanksSheet with the dialog.
        SimpleTextBinding.inflate(binding.inflaterFromBinding).buildAndShowBottomSheetDialog { dialog ->
            setupThanksSheet(this, dialog)
        }
    }

    /**
     * Because the sheet cannot be cancelled, the got-it button is the only way out, and it also
     * finishes the activity.
     */
    private fun setupThanksSheet(b: SimpleTextBinding, d: BottomSheetDialog) {
        d.setCancelable(false)
        b.gotItTv.setDebouncedClickCallback { _ ->
            d.dismiss()
            finish()
        }
    }

    private fun openGuidelines() {
        BaseWebActivity.startFullscreenWebPage(this, Strings.community_guidelines_url.getStringFromContext(), false)
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        titlebarStyle = WithTitlebar.TitlebarStyle.WHITE
        setToolbarItems(Layouts.toolbar_normal)
        setContentView(binding.root)

        // Without a BaseId extra the screen closes at once and returns before any listener or view
        // is set up.
        val id = getSerializableExtra2<BaseId>("BASE_ID") ?: run {
            finish()
            return
        }
        binding.titleView.setBackClickListener { finish() }

        // The first call runs with selectedReason null, so the description is hidden and every row
        // is unchecked.
        updateReasonViews()

        // The length limit comes from the LengthFilter of 200 characters, appended so that
        // existing filters are kept; maxEms limits width in ems, not text length.
        binding.descriptionEd.inputView.maxEms = 200
        binding.descriptionEd.inputView.filters = binding.descriptionEd.inputView.filters + InputFilter.LengthFilter(200)
        // LinkMovementMethod lets the clickable span receive taps; the guidelines name is inserted
        // into the format string, coloured as a link and opens the guidelines web page.
        binding.firstButton.movementMethod = LinkMovementMethod.getInstance()
        binding.firstButton.text = formatStyledArg(
            Strings.report_guidelines_format,
            Strings.community_guidelines.getStringFromContext(),
            createColorResourceSpan(ColorRes.link),
            createClickableSpan { openGuidelines() }
        )

        binding.submitTv.setDebouncedClickCallback {
            val rr = selectedReason

            if (rr == null) {
                DialogUtil.showAlert(this, Strings.report_select_reason) { dialog, _ -> dialog.dismiss() }
                return@setDebouncedClickCallback
            }

            // A TournamentId selects the tournament request; any other id is cast to League2Id and
            // reported as a league.
            val isTournament = id is TournamentId
            // Every selectable reason is a key of reasonLabels, so the lookup finds a label; the
            // analytics event receives the localized label, not the enum name.
            StatisticsUtil.trackReport(if (isTournament) "tournament" else "league", reasonLabels[rr]!!.getStringFromContext())
            // The description is only sent while its input is visible
            val desc = if (binding.descriptionEd.visibility == View.VISIBLE) binding.descriptionEd.text.toString().trim() else null

            if (isTournament) {
                ReportTournamentRequestData(id as TournamentId).run {
                    // Only the single selected reason is sent, wrapped in a one-element list.
                    reportReasons = listOf(rr)
                    this.desc = desc
                    sendRequest(mainPresenter, onSuccess = ::onTournamentReported)
                }
            } else {
                ReportLeague2RequestData(id as League2Id).run {
                    reportReasons = listOf(rr)
                    this.desc = desc
                    sendRequest(mainPresenter, onSuccess = ::onLeagueReported)
                }
            }
        }
    }

    /**
     * Hides the keyboard on every exit path, including back, the thanks sheet and a missing id.
     */
    override fun finish() {
        AppUtil.hideKeyboard(this)
        super.finish()
    }

    /**
     * Runs on every selection, showing the description only for OTHERS and hiding the keyboard
     * otherwise.
     */
    private fun updateReasonViews() = binding.run {
        val isOthers = selectedReason == ReportReason.OTHERS
        descriptionEd.setVisible(isOthers)
        if (!isOthers) {
            AppUtil.hideKeyboard(this@GroupEventsReportActivity)
        }
        // The rows are passed in the map's insertion order, with the create and bind callbacks
        // below.
        tagsLayout.addOrUpdateChildViewsWithBing(reasonLabels.entries.toList(), ::createReasonTagView, ::bindReasonTagView)
    }

    private fun createReasonTagView(i: Int): CheckableRowBinding = CheckableRowBinding.inflate(layoutInflater)

    /**
     * Checked only when its reason equals selectedReason; a tap replaces the selection and rebinds
     * all rows, so at most one row is checked.
     */
    private fun bindReasonTagView(b: CheckableRowBinding, d: Map.Entry<ReportReason, Int>, i: Int) {
        val (r, l) = d
        b.subtitleText.setText(l)

        b.icon.setGoneOrShow(true)
        b.content.setGoneOrShow(true)
        b.checkBox.isChecked = selectedReason == r

        b.root.setDebouncedClickCallback {
            selectedReason = r
            updateReasonViews()
        }
    }

    companion object {
        /**
         * linkedMapOf keeps insertion order, which is the order the rows are shown, with OTHERS
         * last.
         */
        private val reasonLabels = linkedMapOf(
            ReportReason.INAPPROPRIATE_CONTENT to Strings.report_reason_inappropriate_content,
            ReportReason.HARASSMENT_OR_BULLYING to Strings.report_reason_harassment_or_bullying,
            ReportReason.SPAM to Strings.report_reason_spam,
            ReportReason.SUSPICIOUS_ACTIVITY to Strings.report_reason_suspicious_activity,
            ReportReason.OTHERS to Strings.report_reason_others
        )

        /**
         * Typed entry points, so startReport only receives league or tournament ids, the two types
         * submit handles.
         */
        fun launchForLeague(activity: BaseActivity, leagueId: League2Id) {
            startReport(activity, leagueId)
        }

        fun launchForTournament(activity: BaseActivity, tournamentId: TournamentId) {
            startReport(activity, tournamentId)
        }

        private fun startReport(activity: BaseActivity, id: BaseId) {
            val intent = Intent(activity, GroupEventsReportActivity::class.java)
            intent.putExtra("BASE_ID", id)
            activity.startActivity(intent)
        }
    }
}
