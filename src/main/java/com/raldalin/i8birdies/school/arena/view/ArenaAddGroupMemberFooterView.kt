/*
 * Shows the players picked in an add-player list as a footer with a confirm button, sliding it up
 * while a selection exists and down when it empties. setupWithAdapter attaches a DataSetObserver
 * to the adapter. Each change notification copies the selected players into the player panel,
 * refreshes the button's count label, and calls show or hide. The hideAnimator and showAnimator
 * fields let each of show and hide cancel the other's slide before starting its own. Removing a
 * player from the panel deselects it in the adapter, which notifies the observer again.
 */
package com.raldalin.i8birdies.school.arena.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.widget.FrameLayout
import app.resources.ResourceIds4
import app.ui.binding.SelectPlayerBinding
import app.view.getStringFromContextDefault
import app.view.isVisible
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.raldalin.i8birdies.round.addfriends.searchsummary.BaseAddPlayerItemAdapter

class ArenaAddGroupMemberFooterView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  private val binding = SelectPlayerBinding.inflate(
    inflaterOf(this), this, true
  )

  private var hideAnimator: ValueAnimator? = null
  private var showAnimator: ValueAnimator? = null

  private var adapter: BaseAddPlayerItemAdapter? = null

  init {
    // The panel lists players without the current user and offers no way to add players here. Its
    // remove action only deselects through the adapter, so the panel refreshes through the
    // observer.
    binding.captionText.text = ResourceIds4.caption_select_player_for_group.getStringFromContextDefault()
    binding.playerPanel.apply {
      setListStyle(3)
      setExcludeMe(true)
      setEnabledAddPlayers(false)
      onPlayerRemovedClickedHandler = { player ->
        this@ArenaAddGroupMemberFooterView.adapter?.deselectPlayer(player.id)
      }
    }
  }

  private val dataSetObserver = object : DataSetObserver() {
    override fun onChanged() {
      // A null selection from the adapter leaves the panel, label and visibility untouched.
      adapter?.getSelectedPlayers()?.let { selectedPlayers ->
        binding.playerPanel.setPlayers(selectedPlayers)

        if (selectedPlayers.isEmpty()) {
          this@ArenaAddGroupMemberFooterView.hide()
        } else {
          // With three players selected the label reads the localized add text followed by ": 3".
          binding.roundedButton.text =
            "${ResourceIds4.add.getStringFromContextDefault()}: ${selectedPlayers.sizeOrZero}"
          this@ArenaAddGroupMemberFooterView.show()
        }
      }
    }
  }

  fun setupWithAdapter(adapter: BaseAddPlayerItemAdapter) {
    // Re-attaching the same adapter returns early, so the observer is never registered twice on
    // it.
    if (adapter == this.adapter) {
      return
    }
    // Detaching from the previous adapter stops its changes from driving this footer.
    this.adapter?.apply { unregisterDataSetObserver(dataSetObserver) }
    this.adapter = adapter
    adapter.registerDataSetObserver(dataSetObserver)
  }

  fun setOnConfirmButtonClickedListener(listener: () -> Unit) {
    binding.roundedButton.setOnClickListener { listener() }
  }

  fun hide(withoutAnimation: Boolean = false) {
    // Hiding an already hidden or sliding-out footer does nothing, so repeated empty-selection
    // notifications start no new animation.
    if (!isVisible || (!withoutAnimation && hideAnimator?.isRunning == true)) {
      return
    }

    // A running slide-in is stopped first so the two animations do not fight over translationY.
    showAnimator?.cancel()

    if (withoutAnimation) {
      setVisible(false)
    } else {
      // The footer slides down by its own measured height. It is marked invisible when the slide
      // ends or is cancelled.
      hideAnimator = ObjectAnimator.ofFloat(this, "translationY", 0F, measuredHeight.toFloat()).apply {
        duration = 300
        addListener(object : Animator.AnimatorListener {
          override fun onAnimationCancel(animation: Animator) {
            this@ArenaAddGroupMemberFooterView.setVisible(false)
          }

          override fun onAnimationEnd(animation: Animator) {
            this@ArenaAddGroupMemberFooterView.setVisible(false)
          }

          override fun onAnimationRepeat(animation: Animator) {
          }

          override fun onAnimationStart(animation: Animator) {
          }
        })
        start()
      }
    }
  }

  fun show(withoutAnimation: Boolean = false) {
    // A visible footer that is not sliding out needs nothing. One that is mid slide-out is
    // reversed.
    if (isVisible && hideAnimator?.isRunning != true) {
      return
    }

    // Measuring with unspecified specs gives a usable measuredHeight even when the footer was
    // hidden and never laid out.
    measure(
      MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
      MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
    )
    // Cancelling the slide-out fires its cancel listener, which hides the footer, so
    // setVisible(true) must come after this call.
    hideAnimator?.cancel()
    setVisible(true)
    if (withoutAnimation) {
      return
    }

    // The footer slides from one measured height below its resting place back up to zero offset.
    showAnimator = ObjectAnimator.ofFloat(
      this, "translationY", measuredHeight.toFloat(), 0F
    ).apply {
      duration = 300
      start()
    }
  }
}
