package com.raldalin.i8birdies.scoring.lscorecard.view

import android.content.Context
import android.os.Build
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.widget.LinearLayout
import app.ui.binding.ScoreBadgeBinding
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setForegroundDrawable
import com.raldalin.i8birdies.round.BaseRoundActivity
import com.raldalin.i8birdies.scoring.lscorecard.LandscapeScorecardActivity
import com.raldalin.i8birdies.util.AppUtil
import app.round.dialog.DialogDelegate
import com.raldalin.i8birdies.R.string as I18nName
import com.raldalin.i8birdies.R.drawable as IconRes
import res.ampersandIcon
import app.resources.setDebouncedClickListener as setOnSafeClick
import com.raldalin.i8birdies.R.color as ColorRes

class ScorecardMoreView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), DialogDelegate {
  private val binding = ScoreBadgeBinding.inflate(inflaterOf(this), this, true)

  init {
    // The view only works inside a BaseRoundActivity; any other host fails this cast while the
    // view is being built.
    val activity = iViewHelper.host as BaseRoundActivity

    // Tapping the dimmed background closes the overlay, the same as Cancel.
    setOnSafeClick { onOverlayClicked(activity) }
    binding.cancelTv.setOnSafeClick { onCancelClicked(activity) }
    binding.largeTextTv.setOnSafeClick { onLargeTextClicked(activity) }
    // The share label never changes, so it is built once here.
    binding.shareScorecardTv.text = SpannableStringBuilder(
        ampersandIcon("&", IconRes.shareScorecardIcon)).append("   ").append(context.resources.getString(I18nName.shareScorecardLabel))
    binding.shareScorecardTv.setOnSafeClick { onShareScorecardClicked(activity) }

    setBackgroundResource(ColorRes.overlayColor)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      setForegroundDrawable()
    }
  }

  override fun show() {
    super.show()
    // This is rebuilt on every show because the label depends on the current large-text setting.
    binding.largeTextTv.text = SpannableStringBuilder(
        ampersandIcon("&", IconRes.largeTextIcon)).append("   ").append(AppUtil.getString(if (LandscapeScorecardActivity.isLargeTextStyle()) I18nName.largeTextEnabledLabel else I18nName.largeTextDisabledLabel)
    )
  }

  override fun getView(): ScorecardMoreView = this

  private fun toggleLargeText() = LandscapeScorecardActivity.setLargeTextStyle(!LandscapeScorecardActivity.isLargeTextStyle())

  private fun onOverlayClicked(activity: BaseRoundActivity) {
    activity.onBackPressed()
  }

  private fun onCancelClicked(activity: BaseRoundActivity) {
    activity.onBackPressed()
  }

  private fun onLargeTextClicked(activity: BaseRoundActivity) {
    // The overlay is closed first. The toggle is posted so it runs after the back press has been
    // handled.
    activity.onBackPressed()

    binding.largeTextTv.post { toggleLargeText() }
  }

  private fun onShareScorecardClicked(activity: BaseRoundActivity) {
    // The scorecard is opened before the overlay is dismissed.
    activity.openScorecard()
    activity.onBackPressed()
  }
}
