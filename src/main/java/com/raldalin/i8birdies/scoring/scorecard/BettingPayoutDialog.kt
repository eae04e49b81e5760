/*
 * Shows a bottom sheet that summarizes a round's betting-game settlement. It lists each
 * payer-to-payee transfer with its amount, then shows a grid of players who neither pay nor
 * receive. The constructor installs the layout, fills both sections from the scoring context's
 * payout result and records an analytics event. Every player cell is filled by one helper, whether
 * it sits in a transfer or in the grid. That helper colors the card by the player's total money
 * and masks hidden players.
 */
package com.raldalin.i8birdies.scoring.scorecard

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.createDivider
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.view.applyTypefaceStyle
import com.selvoza.framework.view.getDefaultTypeface
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.panel.formatSignedMoney
import com.raldalin.i8birdies.scoring.setAvatar
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil

import app.resources.ResourceIds
import app.resources.withTextSize as applyTextSize
import app.resources.applyTypeface
import app.resources.setDebouncedClickListener as setUniqueClickListener
import app.resources.setupBottomSheet
import app.ui.binding.DualPanelBinding
import app.ui.binding.FlexTagsBinding
import app.ui.binding.PayoutPlayerBinding
import activityresult.isRoundPlayerHidden
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.style as ThemeIds
import app.view.isVisible

class BettingPayoutDialog(
    private val activity: BaseActivity,
    private val scoringContext: ScoringContext
) : BottomSheetDialog(activity, ThemeIds.bottomSheet) {

    private val binding by lazy { FlexTagsBinding.inflate(layoutInflater) }

    /**
     * The content view is installed before bottom-sheet setup and view binding, so both later
     * steps act on the attached root. This first access to binding also triggers its lazy
     * inflation. The analytics event fires once for each dialog constructed.
     */
    init {
        setContentView(binding.root)
        setupBottomSheet(binding.root)
        bindViews()
        StatisticsUtil.trackPayoutClick()
    }

    private fun bindViews() {
        binding.closeIm.setUniqueClickListener {
            dismiss()
        }
        with(binding.column) {
            val payoutList = scoringContext.roundResult.bettingGamePayoutResult?.payouts
            // The column is shown only when the payout list has entries, and the !! below relies
            // on this check.
            setVisible(payoutList.sizeOrZero() > 0)
            if (isVisible) {
                // A 30dp divider separates successive transfer rows.
                dividerDrawable = createDivider(AppUtil.dpToPx(30.0f))
                val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                payoutList!!.forEach { payout ->
                    val cellBinding = DualPanelBinding.inflate(layoutInflater).apply {
                        payerLayout.bindPayerCell(payout.payer)
                        payeeLayout.bindPayerCell(payout.payee)
                        // The title has two lines: the localized label, then the formatted coin
                        // amount at text size 28 in the default typeface.
                        titleView.setText(
                            SpannableStringBuilder(context.getString(ResourceIds.payoutTitle))
                                .append("\n")
                                .append(RoundUtil.formatCoin(payout.money).applyTextSize(28).applyTypeface(getDefaultTypeface()))
                        )
                    }
                    addView(cellBinding.root, params)
                }
            }
        }
        with(binding.row) {
            val noPayoutPlayerIndexList = scoringContext.roundResult.bettingGamePayoutResult?.noPayoutPlayerIndexes
            setVisible(noPayoutPlayerIndexList.sizeOrZero() > 0)
            if (isVisible) {
                // Fits three 90dp cells across the screen after reserving 60dp, splits what is
                // left over two gaps and takes off one pixel. For example, at 1080px wide with
                // 90dp as 270px and 60dp as 180px, (1080 - 810 - 180) / 2 - 1 = 44px.
                val horizontalSpacing = (AppUtil.displayMetrics.widthPixels - AppUtil.dpToPx(90.0f) * 3 - AppUtil.dpToPx(60.0f)) / 2 - 1
                binding.tagsLayout.dividerDrawableVertical = createDivider(horizontalSpacing)
                binding.tagsLayout.dividerDrawableHorizontal = createDivider(AppUtil.dpToPx(15.0f))
                val params = ViewGroup.LayoutParams(AppUtil.dpToPx(90.0f), ViewGroup.LayoutParams.WRAP_CONTENT)
                noPayoutPlayerIndexList!!.forEach { playerIndex ->
                    val cellBinding = PayoutPlayerBinding.inflate(layoutInflater)
                    cellBinding.bindPayerCell(playerIndex)
                    binding.tagsLayout.addView(cellBinding.root, params)
                }
            }
        }
    }

    /**
     * Fills one player cell from a player index, for each side of a transfer and for each grid
     * entry.
     */
    private fun PayoutPlayerBinding.bindPayerCell(payerIndex: Int) {
        val returns = scoringContext.roundResult.getTotalMoney(payerIndex)

        val isCurrentPlayer = RoundUtil.getActivePlayerIndex(scoringContext) == payerIndex
        val payerPlayerId = scoringContext.round.getPlayerId(payerIndex)
        // Hidden players get an empty avatar and a placeholder name, and the current-player
        // bolding is skipped.
        if (scoringContext.round.isRoundPlayerHidden(payerIndex, payerPlayerId)) {
            avatar.bindPlayer(null, false)
            nameText.text = AppUtil.getString(ResourceIds.hiddenPlayerName)
            nameText.setTextColor(AppUtil.colorPrimary)
        } else {
            avatar.setAvatar(payerPlayerId)
            avatar.imageView.setSubscriptionInfo(null)
            nameText.text = if (isCurrentPlayer) nameText.context.getString(ResourceIds.currentPlayerName) else RoundUtil.getPlayerName(payerPlayerId)
            // A red name marks an index that has no player id.
            nameText.setTextColor(if (payerPlayerId == null) Color.RED else AppUtil.colorPrimary)
            AppUtil.setBold(nameText, isCurrentPlayer)
        }
        with(card) {
            // The background follows the sign of the player's total: 12 gives positive, -5 gives
            // negative and 0 gives neutral.
            setBackgroundResource(
                when {
                    returns > 0 -> ColorRes.positive
                    returns < 0 -> ColorRes.negative
                    else -> ColorRes.neutral
                }
            )
        }
        with(tagText) {
            applyTypefaceStyle()
            // Shows the total-money label, a colon, then the signed money amount.
            text = context.getString(ResourceIds.totalMoneyLabel) + ": " + returns.formatSignedMoney()
        }
    }
}
