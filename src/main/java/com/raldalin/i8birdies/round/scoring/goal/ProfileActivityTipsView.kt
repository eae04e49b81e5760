package com.raldalin.i8birdies.round.scoring.goal

import android.content.Context
import android.util.AttributeSet
import app.resources.setClickCallback
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.framework.view.RoundedConstraintLayout
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import app.ui.binding.HeaderItemBinding
import app.view.setVisible as show

/**
 * Header card with an icon, title, subtitle, a confirm button and an optional not-now button,
 * filled in by setup.
 */
class ProfileActivityTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundedConstraintLayout(context, attrs, defStyleAttr), ViewHelperProvider {
    private val activity: OverlayTrackingActivity by lazy { iViewHelper.getActivity() as OverlayTrackingActivity }

    var playerId: PlayerId? = null
    private val binding = HeaderItemBinding.inflate(inflaterOf(), this)

    override fun getView() = this

    fun setup(
        type: ProfileActivityTipsType,
        hideNotNow: Boolean = false,
        notNowClickCallback: (() -> Unit)? = null,
        confirmClickCallback: (() -> Unit),
    ) {
        // Setup may be called again with another type, since every field is reassigned on each
        // call.
        show()
        binding.iconImage.setImageResource(type.iconImageRes)
        binding.titleText.setText(type.titleRes)
        binding.subTitleText.setText(type.subTitleRes)

        // notNow and dumpView are always shown opposite each other.
        binding.notNow.setVisible(!hideNotNow)
        binding.dumpView.setVisible(hideNotNow)

        // Tapping not-now when no callback was given does nothing.
        binding.notNow.setClickCallback { notNowClickCallback?.invoke() }

        binding.confirm.setText(type.confirmRes)
        binding.confirm.setClickCallback { confirmClickCallback() }
    }

    companion object
}
