/*
 * Builds a bottom half-sheet, tied to an OverlayTrackingActivity, that suggests tracking a shot.
 * Tapping OK only dismisses it. Tapping the title row finds the first ScoringControlView in the
 * activity's view tree, tags its track-shot button with TAG, triggers that button's click handler,
 * clears the tag and then dismisses the sheet.
 */
package app.round.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.raldalin.i8birdies.R
import app.ui.binding.StatRowBinding
import com.selvoza.framework.flattenViews
import com.selvoza.framework.getRootView
import com.selvoza.framework.inflater
import com.selvoza.golf.common.bean.domain.round.Round
import com.raldalin.i8birdies.dialog.base.BottomHalfDialog
import com.raldalin.i8birdies.dialog.base.CloseTitleView
import com.raldalin.i8birdies.dialog.base.CloseableLinearLayout
import com.raldalin.i8birdies.dialog.base.DialogBuilder
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.scoring.widget.ScoringControlView

/**
 * Dialog used to recommend tracking a shot.
 */
class TrackShotRecommendationDialog(val activity: OverlayTrackingActivity, private val round: Round)
    : DialogBuilder<BottomHalfDialog>(activity) {

    companion object {
        /**
         * Marker placed on the track-shot button only for the duration of the simulated click,
         * then removed.
         */
        val TAG = "TrackShotRecommendationDialog"
    }

    override fun createDialog(context: Context): BottomHalfDialog {
        return BottomHalfDialog(context)
    }

    override fun createTitleView(context: Context): CloseableLinearLayout? {
        return CloseTitleView(context)
    }

    override fun createContentView(context: Context): RecommendationView {
        // Uses the activity, not the context argument, as this view's context.
        return RecommendationView(activity)
    }

    inner class RecommendationView(context: Context) : LinearLayout(context) {
        val binding = StatRowBinding.inflate(inflater, this, true)
        init {
            binding.rightIcon.setImageResource(R.drawable.shipin)
            binding.valueText.setText(R.string.to_get_best_experience_shots_with_magnetometer_x)
            binding.subtitleText.setText(R.string.X_need_magnetometer_for_e_compass)
            binding.tvConfirm.setText(R.string.ok)
            binding.tvConfirm.setOnClickListener { onDismissClick() }
            binding.titleText.setText(R.string.track_shot_click_X_start_recommendation)
            binding.titleText.setOnClickListener { onRecommendClick() }
        }

        private fun onDismissClick() {
            hostDialog.dismiss()
        }

        private fun onRecommendClick() {
            val rootView = activity.getRootView()
            // first() throws NoSuchElementException if the tree holds no ScoringControlView, and
            // the !! on the next line throws if that view lacks the button.
            val controlView = rootView.flattenViews().filterIsInstance(ScoringControlView::class.java).first()
            val trackShotButton = controlView.findViewById<View>(R.id.constant_btn_golf_track_shot)!!
            // Set specific tag so that the onClick could find it's the recommended button been clicked
            trackShotButton.tag = TAG
            trackShotButton.callOnClick()
            // callOnClick runs the click listener synchronously, so the tag is still set while the
            // handler runs and can be cleared straight afterwards.
            trackShotButton.tag = null
            hostDialog.dismiss()
        }

        private val hostDialog: BottomHalfDialog get() = this@TrackShotRecommendationDialog.dialog
    }
}
