/*
 * A vertical LinearLayout that inflates a stats row into itself, shows its reviews block and tints
 * its icon when built, then fills a title and five feature labels. The feature text depends on
 * AppUtil.isNovice(). bind sets the title first and then the labels, while applyNoviceStyle only
 * refreshes the labels. For non-novice users the label refresh also replaces the title, so
 * whatever updateTitle wrote does not survive a later bind or refresh.
 */
package com.raldalin.i8birdies.premium.view

import android.content.Context
import android.graphics.PorterDuff
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.widget.LinearLayout
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setBoldText
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.iap.PartnerCampaignId
import com.raldalin.i8birdies.util.AppUtil
import app.ui.binding.StatsRowBinding4
import com.raldalin.i8birdies.R
import app.resources.appendMediumResource
import resources.getIconTintColor
import extensions.getStringFromContextDefault

class PremiumAdvanceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: StatsRowBinding4

    init {
        binding = StatsRowBinding4.inflate(inflaterOf(this), this)
        // Vertical orientation stacks the inflated children rather than laying them out in a row.
        orientation = VERTICAL
        binding.layoutReviews.setVisible(true)
        binding.icon.setColorFilter(getIconTintColor(), PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * No price is read here: the title is rewritten only for non-novice users, and the five labels
     * are set on every call.
     */
    fun refreshPrices() {
        val isNovice = AppUtil.isNovice()
        if (!isNovice) {
            // Bold is cleared before the title is replaced with two medium-weight resource strings
            // separated by a newline.
            binding.tvBuyPremiumTitle.setBoldText(false)
            binding.tvBuyPremiumTitle.text = SpannableStringBuilder()
                .appendMediumResource(R.string.level5)
                .append("\n")
                .appendMediumResource(R.string.characters5)
        }
        // Both lists hold exactly five ids, one per label read below by index 0 to 4, so removing
        // an entry makes titleIds[4] throw IndexOutOfBoundsException.
        val titleIds =
            if (!isNovice) {
                listOf(
                    R.string.advanced_analytics,
                    R.string.advanced_settings,
                    R.string.auto_shot_tracking,
                    R.string.multi_club_paring,
                    R.string.exclusive_promo_codes
                )
            } else {
                listOf(
                    R.string.advanced_analytics_novice,
                    R.string.advanced_settings_novice,
                    R.string.auto_shot_tracking_novice,
                    R.string.multi_club_paring_novice,
                    R.string.campaign_minecraft_premium_2
                )
            }
        binding.labelOne.setText(titleIds[0])
        binding.labelTwo.setText(titleIds[1])
        binding.labelThree.setText(titleIds[2])
        binding.labelFour.setText(titleIds[3])
        binding.labelFive.setText(titleIds[4])
    }

    /** A novice buyer (onboarding flow) sees the feature rows written for novices. */
    fun applyNoviceStyle() {
        refreshPrices()
    }

    fun updateTitle(isWinBack: Boolean, partnerCampaignId: PartnerCampaignId?) {
        // The win-back title is used only when isWinBack is true and there is no partner campaign.
        // For example, a win-back with a partner campaign, or any non-win-back call, gets the
        // banner title with "!" appended.
        if (isWinBack && partnerCampaignId == null) {
            binding.tvBuyPremiumTitle.setText(R.string.campaign_premium_win_back)
        } else {
            binding.tvBuyPremiumTitle.text =
                "${getStringFromContextDefault(R.string.app_premium_banner_title)}!"
        }
    }

    /** Fills the view: the title for a returning (win-back) or new buyer, then the feature rows. */
    fun bind(isWinBack: Boolean, partnerCampaignId: PartnerCampaignId?) {
        updateTitle(isWinBack, partnerCampaignId)
        // This runs after updateTitle, so for a non-novice user the title just chosen is
        // overwritten by the two-line level text.
        refreshPrices()
    }
}
