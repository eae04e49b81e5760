/*
 * A card view that shows one round summary and wires every tap on it to a screen or dialog. A
 * caller builds it, may set source, then calls bindRound or bindRoundDetails; each call redraws
 * the card and replaces its listeners from the passed round. bindRoundDetails binds the inner
 * round card, the tournament and league strip, the finish and delete row and a horizontal strip of
 * media and shots. It hands the labels to bindLabels. Select mode hides the extra parts and turns
 * a card tap into the selection callback. hideViewCourse only has a lasting effect when called
 * after binding.
 */
package com.raldalin.i8birdies.scoring.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import app.view.dpToPxInt as dp
import views.isViewVisible as isVisible
import app.view.getString
import com.selvoza.framework.inflater
import com.selvoza.framework.setMargins
import com.selvoza.framework.setPaddings
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.view.RoundCardHost
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.framework.view.ViewHelper
import com.selvoza.framework.view.ViewHelpers
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.feed.Message
import com.selvoza.golf.common.bean.domain.play.RoundHandicap2
import com.selvoza.golf.common.bean.domain.play.RoundMedia
import com.selvoza.golf.common.bean.domain.round.RoundBrief
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.R
import com.selvoza.framework.StringIds
import com.selvoza.framework.ViewIds
import ui.applyTextColor
import app.resources.withDrawableAmpersand as iconSpan
import app.view2.setOnSafeClickListener
import com.raldalin.i8birdies.activity.BaseActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import android.graphics.Rect
import android.view.View
import app.view.dpToPxInt
import kotlinx.coroutines.CoroutineScope
import com.raldalin.i8birdies.dialog.SelectDialogBuilder
import com.raldalin.i8birdies.dialog.SelectDialogBuilder.SelectDialogItem
import com.raldalin.i8birdies.digitalcaddy.gps.CoursePreviewActivity
import com.raldalin.i8birdies.digitalcaddy.gps.ShotMap2Activity
import app.view.dpToPxInt as dpToPx
import com.raldalin.i8birdies.feed.ClubHelper
import handicap.ExcludeRoundDialog as HandicapDetailDialog
import com.raldalin.i8birdies.leaderboard.Leaderboard2Activity
import com.raldalin.i8birdies.league2.League2DetailActivity
import com.raldalin.i8birdies.manager.ManagerHolder
import com.raldalin.i8birdies.manager.RoundMediaManager
import com.raldalin.i8birdies.manager.SessionManager
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.gallery.RoundGalleryActivity
import com.raldalin.i8birdies.scoring.deleteRound
import com.raldalin.i8birdies.scoring.roundDeleteIndex
import com.raldalin.i8birdies.tournament2.CourseTypeHelper

import app.ui.binding.ShadowRoundCardBinding
import java.util.ArrayList
import java.util.Collections

import app.util2.CollectionUtils as CollectionUtil

import adapter.MediaShotAdapter

import com.raldalin.i8birdies.R.color as ThemeColors
import com.raldalin.i8birdies.util.StatisticsUtil

class ShadowRoundCardView : FrameLayout, RoundCardHost {
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    /**
     * Returns the card itself, so code that works through the host type acts on this view.
     */
    override val view: ShadowRoundCardView
        get() = this

    /**
     * Built again on each access; its tActivity is cast to BaseActivity wherever a screen or a
     * load scope is needed.
     */
    override val iViewHelper: ViewHelper
        get() = ViewHelpers.of(this)

    /**
     * Inflated and attached to this frame as soon as the view is constructed, so every binding
     * field exists before any bind call.
     */
    val binding = ShadowRoundCardBinding.inflate(inflater(), this, true)

    /**
     * Passed as the last argument when a card tap opens the round detail screen.
     */
    var source: String? = null

    /**
     * The text is the string for res, two spaces, then an "&" that iconSpan turns into the icon
     * iconId, so the icon follows the label.
     */
    private fun setLabelWithIcon(roundedTextView: RoundedTextView, @StringRes res: Int, @DrawableRes iconId: Int = R.string.labelIconDefault) {
        roundedTextView.text = SpannableStringBuilder()
            .append(roundedTextView.context.resources.getString(res))
            .append("  ")
            .append("&".iconSpan(iconId))
    }

    /**
     * Keeps the defaults of bindRoundDetails: no message, not in select mode and no selection
     * callback.
     */
    fun bindRound(
        authorId: UserId,
        round: RoundBrief,
        showMedia: Boolean,
        showFinishRound: Boolean
    ) {
        bindRoundDetails(authorId, round, showMedia, showFinishRound)
    }


    /**
     * Any call replaces the click listeners set by the previous call, so each listener captures
     * the round, author and message of the latest bind.
     */
    fun bindRoundDetails(
        authorId: UserId, round: RoundBrief,
        showMedia: Boolean = true, showFinishRound: Boolean = false,
        message: Message? = null,
        isSelectMode: Boolean = false,
        selectRoundCallback: ((round: RoundBrief) -> Unit)? = null
    ) {
        // The inner card draws the round itself; this method adds the surrounding parts and the
        // taps.
        binding.roundCardView.bind(authorId, round, message, isSelectMode)

        // Places the inner card last among its parent's children, so it draws above and receives
        // touches before overlapping siblings.
        binding.roundCardView.bringToFront()

        binding.roundCardView.setOnSafeClickListener {
            // The club must be present in the club manager. If it is not, the tap does nothing,
            // even in select mode.
            val club = round.clubId.let { club2Id -> ManagerHolder.clubManager.getClub(club2Id) }
            if (club == null) return@setOnSafeClickListener

            // In select mode a tap only reports the round to the callback; it opens no screen and
            // logs nothing.
            if (isSelectMode) {
                selectRoundCallback?.invoke(round)
                return@setOnSafeClickListener
            }

            if (message != null) {
                StatisticsUtil.logRoundCardClick(message)
            }

            // Opens the round detail for the author, passing the optional message, false and this
            // card's source.
            RoundUtil.showRoundDetail(iViewHelper.tActivity as BaseActivity, authorId, round, message, false, source)
        }

        // Hidden in select mode and shown otherwise on every bind, so an earlier hideViewCourse is
        // undone here.
        binding.roundCardView.binding
            .viewCourseTv.setVisible(!isSelectMode)
        if (!isSelectMode) {
            binding.roundCardView.binding
                .viewCourseTv.setOnSafeClickListener {
                    StatisticsUtil.logViewCourseClick()
                    // The club is loaded in the activity's lifecycle scope. A null result is
                    // dropped, and a loaded club opens the course preview at the round's course.
                    ClubHelper.loadClub(
                        round.clubId,
                        (iViewHelper.tActivity as BaseActivity).loadingScope()
                    ) { clubInfo: Club2? ->
                        clubInfo ?: return@loadClub
                        CoursePreviewActivity.start(iViewHelper.tActivity, clubInfo, round.courseId)
                    }
                }
        }


        // 7dp, turned into pixels once and reused for all four sides.
        val cardPadding = 7.dp
        // Only the second and fourth values change: in select mode they become 0, while the other
        // two stay at 7dp.
        binding.roundCardLayout.setPaddings( cardPadding, if (isSelectMode) 0 else cardPadding, cardPadding, if (isSelectMode) 0 else cardPadding)

        val tournamentBrief = round.tournamentBrief
        // The tournament strip and league name show only when the round has a tournament and the
        // card is not in select mode.
        binding.tournamentLayout.setVisible(tournamentBrief != null && !isSelectMode)
        binding.league2NameTv.setVisible(tournamentBrief != null && !isSelectMode)
        if (tournamentBrief != null && !isSelectMode) {
            // Within a tournament, the league name shows only when the tournament has a league2Id.
            binding.league2NameTv.setVisible(tournamentBrief.league2Id != null)
            if (binding.league2NameTv.isVisible()) {
                binding.league2NameTv.text = tournamentBrief.league2Name
                binding.league2NameTv.setOnSafeClickListener {
                    StatisticsUtil.logLeague2Open("round_card")
                    League2DetailActivity.start(iViewHelper?.tActivity as BaseActivity, tournamentBrief.league2Id, null)
                }
            }

            binding.tournamentNameTv.text = tournamentBrief.name

            // Uses 44dp when the name already wraps to more than one line and 24dp otherwise, at
            // most two lines.
            val height = if (binding.tournamentNameTv.lineCount > 1) 44.dpToPx else 24.dpToPx
            binding.tournamentNameTv.height = height
            binding.tournamentNameTv.maxLines = 2
            // Two corner radii are half the height, for example 12dp for a 24dp name, so those
            // ends come out fully rounded.
            binding.tournamentNameTv.setCornerRadius(0f, height / 2f, 0f, height / 2f)

            // Only INDIVIDUAL_BEST_BALL pushes the name down by 10dp, to line it up with its
            // taller two-line format badge.
            binding.tournamentNameTv.setMargins(
                top = if (tournamentBrief.format == TournamentSetting.Format.INDIVIDUAL_BEST_BALL) 10.dpToPx else 0)

            // True for every format except INDIVIDUAL_BEST_BALL; that format alone gets the 44dp
            // two-line badge.
            val mode = tournamentBrief.format != TournamentSetting.Format.INDIVIDUAL_BEST_BALL
            binding.tournamentFormatTv.height = if (mode) 24.dpToPx else 44.dpToPx
            binding.tournamentFormatTv.setBackgroundResource(if (mode) R.drawable.formatBgSingleLine else R.drawable.formatBgDoubleLine)
            val isSingleMode = mode
            // For INDIVIDUAL_BEST_BALL the text is formatName(INDIVIDUAL), a line break, then "+ "
            // and formatName(BEST_BALL). Every other format shows its own name.
            val tFormat = if (isSingleMode)
                CourseTypeHelper.formatName(tournamentBrief.format)
            else
                CourseTypeHelper.formatName(TournamentSetting.Format.INDIVIDUAL) + "\n" + "+ ${CourseTypeHelper.formatName(TournamentSetting.Format.BEST_BALL)}"
            binding.tournamentFormatTv.text = tFormat


            // A count of 1, 0 or below shows the one-round text; 3, for example, goes into the
            // rounds-count string.
            binding.tournamentRoundsTv.text = if (tournamentBrief.numberOfRounds <= 1)
                getString(StringIds.tournamentOneRound)
            else
                getString(StringIds.tournamentRoundsCount, tournamentBrief.numberOfRounds)

            // Opens the tournament leaderboard for the author of the round.
            binding.tournamentLayout.setOnSafeClickListener {
                Leaderboard2Activity.start(
                    iViewHelper.tActivity as BaseActivity, tournamentBrief.id, null, authorId)
            }
        }

        // The row shows only outside select mode. The listeners below are still set whenever
        // showFinishRound is true.
        binding.finishRoundLayout.setVisible(showFinishRound && !isSelectMode)
        if (showFinishRound) {
            binding.finishRoundTv.setOnSafeClickListener {
                // Runs the card's own click listener, so finishing takes the same path as tapping
                // the card.
                binding.roundCardView.callOnClick()
            }


            // The delete button shows when roundDeleteIndex returns 0 or more for this round.
            binding.deleteRoundBtn.setVisible(roundDeleteIndex(round) >= 0)
            binding.deleteRoundIm.setOnSafeClickListener {
                round.deleteRound(iViewHelper.tActivity as BaseActivity)
            }
        }

        // Select mode passes -1, which hides every label. Otherwise 0 lets only the include label
        // show.
        bindLabels(round, if (isSelectMode) -1 else 0)

        val mediaGroup = binding.mediaGroup
        // The strip needs showMedia, no select mode, and at least one media item or a non-empty
        // shot list.
        mediaGroup.setVisible(showMedia && !isSelectMode
                && (round.roundMedias.sizeOrZero() > 0 || !CollectionUtil.isEmpty(round.shots)))
        if (mediaGroup.isVisible()) {
            // The view's tag caches the adapter, so a rebind reuses it; the adapter and gap
            // decoration are attached only on the first bind.
            var adapter = mediaGroup.tag
            if (adapter == null || adapter !is MediaShotAdapter) {
                adapter = MediaShotAdapter(mediaGroup.context)
            }

            if (mediaGroup.tag == null) {
                mediaGroup.tag = adapter
                binding.mediaRecycler.setAdapter(adapter)
                binding.mediaRecycler.setGap(5)
            }
            val items = ArrayList<Any>()
            if (round.roundMedias.sizeOrZero() > 0) {
                // Sorts the round's own media list in place with the media manager's comparator,
                // before it is copied.
                Collections.sort(round.roundMedias, RoundMediaManager.comparator)
                items.addAll(round.roundMedias)
            }
            round.shots?.let { shots ->
                for (shot in shots) {
                    shot ?: continue
                    items.add(shot)
                }
            }
            adapter.setItems(items)
            // Set anew on every bind, so the listener always refers to the current round.
            adapter.setOnItemClickListener { item, pos ->
                var id: UserId? = authorId
                // With no message and the author being the signed-in user, id becomes null for the
                // gallery. The shot map still gets authorId through the elvis.
                if (message == null && SessionManager.instance.isCurrentUser(authorId)) {
                    id = null
                }
                if (item is RoundMedia) {
                    RoundGalleryActivity.startWithBrief(mediaGroup.context, round, item.localId, id)
                    if (message != null) {
                        StatisticsUtil.logRoundMediaClick(message)
                    }
                } else if (item is Shot) {
                    StatisticsUtil.logShotMapOpen("other")
                    ShotMap2Activity.startForShotResult(mediaGroup.context as BaseActivity, round.localRoundId, id ?: authorId, item.id)
                }
            }
        }
    }

    fun hideViewCourse() {
        binding.roundCardView.binding
            .viewCourseTv.setVisible(false)
    }

    // labelStyle -1 hides every label; only values above 0 show the qualified and handicap labels.
    fun bindLabels(round: RoundBrief, labelStyle: Int) {
        // Shown only for auto-excluded rounds, and never when labelStyle is -1. A tap opens a
        // one-item dialog that explains the inclusion rule.
        val includeInStatsListener = binding.includeTv
        includeInStatsListener.setVisible(RoundUtil.isAutoExcluded(round) && labelStyle != -1)
        if (includeInStatsListener.isVisible()) {
            binding.includeTv.setOnSafeClickListener {
                SelectDialogBuilder(binding.includeTv.context)
                    .setItems(
                        SelectDialogItem(
                            includeInStatsListener.getString(
                                StringIds.includeDialogMessage
                            )
                        )
                    )
                    .setItemViewCallback { view, _ ->
                        val textView = view.findViewById<TextView>(ViewIds.dialogItemText)
                        // Lifts the line limit and ellipsis so the whole explanation shows, and
                        // sets the dialog's item text colour.
                        textView.setMaxLines(Int.MAX_VALUE)
                        textView.setEllipsize(null)
                        applyTextColor(textView, ThemeColors.itemText)
                    }
                    .setTitle(StringIds.includeDialogTitle)
                    .build()
                    .show()
            }
        }

        if (labelStyle <= 0) {
            binding.labelQualifiedTv.setVisible( false)
            binding.labelHdcpTv.setVisible( false)
        } else {
            // Imported wins over qualified. An imported round with a qualified timestamp still
            // reads as imported, and a round that is neither gets no label.
            val text = when {
                round.imported -> {
                    binding.labelQualifiedTv.context.getString(StringIds.labelImported)
                }
                round.qualifiedTimestamp > 0 -> {
                    binding.labelQualifiedTv.context.getString(StringIds.labelQualified)
                }
                else -> null
            }

            binding.labelQualifiedTv.setVisible( text != null)

            if (binding.labelQualifiedTv.isVisible()) {
                val drawableId = R.string.labelIconQualified
                val iconText = "&".iconSpan(drawableId)
                binding.labelQualifiedTv.text = SpannableStringBuilder()
                    .append(text)
                    .append("  ")
                    .append(iconText)

                // The dialog's message and title follow the same imported-first choice as the
                // label text.
                binding.labelQualifiedTv.setOnSafeClickListener {
                    val msgId = if (round.imported) StringIds.importedDialogMessage else StringIds.qualifiedDialogMessage
                    SelectDialogBuilder(binding.labelQualifiedTv.context)
                        .setItems(SelectDialogItem(binding.labelQualifiedTv.context.getString(msgId)))
                        .setItemViewCallback { view, _ ->
                            val textView = view.findViewById<TextView>(ViewIds.dialogItemText)
                            textView.setMaxLines(Int.MAX_VALUE)
                            textView.setEllipsize(null)
                            applyTextColor(textView, ThemeColors.itemText)
                        }
                        .setTitle(if (round.imported) StringIds.importedDialogTitle else StringIds.qualifiedDialogTitle)
                        .build()
                        .show()
                }
            }

            val hdcpMarker = binding.labelHdcpTv
            // Shown when the round has handicap data or is auto-excluded.
            hdcpMarker.setVisible( round.roundHandicap != null || RoundUtil.isAutoExcluded(round))

            if (hdcpMarker.isVisible()) {
                hdcpMarker.setOnSafeClickListener {
                    StatisticsUtil.logHandicapLabelClick()
                    // Records the round-history context in StatisticsUtil before the handicap
                    // dialog opens.
                    StatisticsUtil.includeRoundHdcpContext = StatisticsUtil.IncludeRoundHdcpContext.Round_History
                    HandicapDetailDialog(
                        hdcpMarker.context, round, round.roundHandicap).setTitleRes(
                        StringIds.handicapDialogTitle).build().show()
                }
                val roundHandicap = round.roundHandicap
                // An auto-excluded round or a MANUAL_EXCLUDED status takes the excluded label in
                // the else branch. Otherwise the status picks the text.
                if (!RoundUtil.isAutoExcluded(round)
                    && roundHandicap.inclusionStatus != RoundHandicap2.InclusionStatus.MANUAL_EXCLUDED) {
                    when (round.roundHandicap.inclusionStatus) {
                        RoundHandicap2.InclusionStatus.ELIGIBLE -> {
                            // An eligible round shows counted or uncounted. Uncounted uses the
                            // qualified icon instead of the default one.
                            if (RoundUtil.isHandicapCounted(round.roundHandicap)) {
                                setLabelWithIcon(hdcpMarker, StringIds.hdcpEligibleCounted)
                            } else {
                                setLabelWithIcon(hdcpMarker, StringIds.hdcpEligibleUncounted, R.string.labelIconQualified)
                            }
                        }
                        RoundHandicap2.InclusionStatus.NOT_ELIGIBLE -> {
                            setLabelWithIcon(hdcpMarker, StringIds.hdcpNotEligible)
                        }
                        else -> {}
                    }
                } else {
                    setLabelWithIcon(hdcpMarker, StringIds.hdcpExcluded)
                }
            }
        }
    }
}

/** The scope club loads of the card run in: the screen's lifecycle, so they stop when it closes. */
private fun BaseActivity.loadingScope(): CoroutineScope = lifecycleScope

/** Leaves [dp] between neighbouring items of the media strip. */
private fun RecyclerView.setGap(dp: Int) {
    // Converted to pixels once, when the decoration is created.
    val gapPx = dp.dpToPxInt()
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Only items after the first get the left offset, so position 0, or a view with no
            // adapter position (-1), has no gap before it.
            if (parent.getChildAdapterPosition(view) > 0) {
                outRect.left = gapPx
            }
        }
    })
}
