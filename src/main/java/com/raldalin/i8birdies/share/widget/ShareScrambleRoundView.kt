/*
 * Shows a scramble round as a round card and, when a channel is picked, saves a watermarked image
 * of that card to the model's local media path and hands the model to ShareManager. bindRound must
 * run before shareToChannel, because the export reads the bound shareModel and captures whatever
 * the card currently shows.
 */
package com.raldalin.i8birdies.share.widget

import android.content.Context
import android.util.AttributeSet
import com.selvoza.framework.getActivity
import com.selvoza.framework.inflaterOf
import androidx.core.view.updatePadding
import com.selvoza.framework.util.BitmapUtil
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.scoring.toRoundCardData
import com.raldalin.i8birdies.share.Channel
import com.raldalin.i8birdies.share.model.ShareScrambleRound
import app.ui.binding.RoundCardBinding3
import app.resources.ResourceIds
import app.share.ShareManager
import watermark.WatermarkUtil

class ShareScrambleRoundView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ShareModelWidget<ShareScrambleRound>(context, attrs, defStyleAttr) {

    private val binding = RoundCardBinding3.inflate(inflaterOf(this), this, true)

    override fun shareToChannel(channel: Channel) {
        // The watermark differs for rounds with a single player
        val watermarkRes = if (shareModel.scoringContext.round.playerCount <= 1) ResourceIds.share_watermark_single else ResourceIds.share_watermark_multiple
        val original = BitmapUtil.loadBitmapFromView(binding.roundCardView)
        BitmapUtil.saveBitmap(WatermarkUtil.addWatermark(original, context, watermarkRes), shareModel.localMediaPath)
        ShareManager.share(activity, shareModel, channel, -1)
    }

    fun bindRound(shareRound: ShareScrambleRound) {
        super.bindShareModel(shareRound)
        // Despite its name, this holds scoringContext.round. It is the same round whose
        // playerCount picks the watermark in shareToChannel.
        val roundId = shareRound.scoringContext.round
        binding.roundCardView.bind(binding.roundCardView.context.getActivity<BaseActivity>().lifecycle,
                UserManager.INSTANCE.myUserId,
                roundId.toRoundCardData(),
                null,
                true
        )
        // Clicks are turned off after bind, so tapping the preview does not trigger the card's own
        // click handling.
        binding.roundCardView.isClickable = false
        // Vertical padding on the details layout is zeroed after bind, which overrides any padding
        // the layout already had.
        binding.roundCardView.binding.roundDetailsLayout.updatePadding(top = 0, bottom = 0)
    }
}
