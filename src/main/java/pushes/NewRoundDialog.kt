package pushes

import activityresult.isScrambleRoundById
import app.ui.binding.ItemCardBinding4
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.common.collect.Lists
import com.selvoza.framework.dismissSafely
import com.selvoza.framework.isAlive
import com.selvoza.golf.common.bean.domain.push.PushMessage
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.home.PushRoundHandler
import com.raldalin.i8birdies.login2.Onboarding
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.R
import app.resources.createColorResourceSpan
import app.resources.createLightTypefaceStyle
import app.resources.formatStyledArg
import app.resources.setClickListener
import app.resources.setupBottomSheet
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.style as ThemeIds
import app.view.getStringFromContextDefault

/**
 * Bottom sheet for a NEW_ROUND push. Each new dialog dismisses the others, so at most one is
 * tracked in activeDialogs.
 */
class NewRoundDialog(
  private val activity: BaseActivity,
  val message: PushMessage,
  private val fromOnboarding: Boolean
) : BottomSheetDialog(activity, ThemeIds.CustomBottomSheetDialogStyle) {

  companion object {
    private val activeDialogs = Lists.newArrayList<NewRoundDialog>()

    fun show(activity: BaseActivity, message: PushMessage, fromOnboarding: Boolean = false): Boolean =
      show2(activity, message, fromOnboarding)

    /**
     * Returns whether the message is a NEW_ROUND push, even when the activity is not alive and
     * nothing is shown.
     */
    fun show2(activity: BaseActivity, message: PushMessage, fromOnboarding: Boolean = false): Boolean {
      val isNewRoundPush = message.type == PushMessage.Type.NEW_ROUND
      if (!isAlive(activity) || !isNewRoundPush) {
        removeDismissedDialogs()
        return isNewRoundPush
      }

      dismissAllActive()

      val dialog = NewRoundDialog(activity, message, fromOnboarding)
      dialog.show()
      return true
    }

    /**
     * Dismiss all visible NewRoundDialog.
     */
    private fun dismissAllActive() {
      activeDialogs.forEach(::dismissSafely)
      // Entries are dropped here without waiting for each dialog's dismiss listener.
      activeDialogs.clear()
    }

    /**
     * Dismiss relative NewRoundDialog
     */
    fun dismissForRound(message:PushMessage) {
      removeDismissedDialogs()
      activeDialogs.forEach {
        // A message without localRoundId matches nothing; dialogs match on the id inside
        // localRoundId.
        if (message.localRoundId != null && it.message.localRoundId?.id == message.localRoundId.id) {
          dismissSafely(it)
        }
      }
    }

    /**
     * Prunes dialogs that are no longer showing.
     */
    private fun removeDismissedDialogs() {
      activeDialogs.removeIf { !it.isShowing }
    }

  }

  /**
   * Inflated on first access, which happens in init, using the activity's inflater.
   */
  private val binding : Lazy<ItemCardBinding4> = lazy { ItemCardBinding4.inflate(activity.layoutInflater) }

  init {
    // Construction itself clears earlier dialogs, so the one-dialog rule holds even without show2.
    dismissAllActive()

    setContentView(binding.value.root)
    setupBottomSheet(this, binding.value.root)

    // A tap outside does not close the sheet; the back key still can.
    setCanceledOnTouchOutside(false)

    // Keeps activeDialogs in step whenever this dialog closes, by any path.
    setOnDismissListener { activeDialogs.remove(this) }

    populateViews()
    activeDialogs += this
  }

  private fun populateViews() {
    val binding = binding.value

    binding.courseView.text = formatStyledArg(R.string.NR_title, message.roundCreatorName, createColorResourceSpan(ColorRes.highlight), createLightTypefaceStyle())
    binding.dateView.text = message.clubName
    val holeAndPlayerText = StringBuilder(AppUtil.getQuantityString2(R.plurals.N_holes, message.roundHoleCount))
    // The Scramble note is added only for rounds outside a tournament.
    if (message.tournamentId == null && isScrambleRoundById(message.localRoundId)) {
      holeAndPlayerText.append(", ${getStringFromContextDefault(R.string.Scramble)}")
    }
    binding.roundPlayerView.text = holeAndPlayerText

    binding.acceptTv.setClickListener {
      PushRoundHandler.handleRoundAccept(message, activity)
    }
    binding.declineTv.setClickListener {
      PushRoundHandler.handleRoundDecline(message, activity)
    }

    // Onboarding replaces both listeners set above; decline then only dismisses and skips the push
    // decline handler.
    if (fromOnboarding) {
      binding.acceptTv.setText(R.string.common_accept)
      binding.acceptTv.setClickListener {
        Onboarding.acceptRecommendedRound(activity, message.localRoundId)
        dismiss()
      }
      binding.declineTv.setText(R.string.OB_other_rounds_text)
      binding.declineTv.setClickListener {
        dismiss()
      }
    }
  }
}
