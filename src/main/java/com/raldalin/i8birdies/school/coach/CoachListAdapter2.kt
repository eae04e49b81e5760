/*
 * Lists the user's coaches under one header row, each coach card showing that coach's homework as
 * photo thumbnails with a due marker and a red dot for coach tips. replaceAll puts the Int 1 in
 * front of the coaches as the header item, and getItemType and createBinding use it to tell the
 * header from coach rows. A card's homework comes from two places: the list stored by
 * setHomeworks, matched by coach id, and the entry's own homeworks. Tapped homework ids are kept
 * in a set until the next replaceAll, and the tip map behind the red dot loads lazily and is
 * rebuilt after updateCoachStatus resets it.
 */
package com.raldalin.i8birdies.school.coach

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog3.loadImage
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.setClickListener
import app.ui.binding.ConstraintAvatarBinding
import app.ui.binding.PhotoCardBinding
import app.ui.binding.SingleLabelBinding
import androidx.viewbinding.ViewBinding
import lazyinit.ResettableLazy
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.setFormattedText
import app.view.setGone
import app.view.setVisible
import app.view.setVisibleOrGone
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.setVisibleIf
import com.selvoza.framework.view.setCornerRadii
import com.selvoza.golf.common.bean.domain.golfschool.Homework
import com.selvoza.golf.common.bean.domain.golfschool.HomeworkId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.golfschool.GetMyCoachListResponseData
import com.raldalin.i8birdies.manager.CoachManager
import com.raldalin.i8birdies.profile.FriendInvitationHelper
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateUtil
import kotlin.math.max

class CoachListAdapter2(private val context: Context) : BindingAdapter<Any>(context) {

    /**
     * May stay null, in which case a tap only hides the due marker.
     */
    private var onHomeworkClick: ((Homework) -> Unit)? = null

    private var homeworks = listOf<Homework>()

    /**
     * Built from CoachManager.getCoachTips on first read, and built again only after reset() in
     * updateCoachStatus.
     */
    private val coachHomeworkMap = ResettableLazy.create {
        loadCoachMap()
    }

    /**
     * Homework ids tapped since the last replaceAll; their due marker stays hidden even while the
     * data still reports unread feedback.
     */
    private val submittedHomeworkIds = mutableSetOf<HomeworkId>()

    // the header row is stored as the Int 1, every other row is a coach (type 2)
    override fun getItemType(position: Int): Int {
        return getItem(position) as? Int ?: 2
    }

    override fun replaceAll(members: List<Any>?) {
        // Clearing the set lets a fresh list show due markers straight from the data again.
        submittedHomeworkIds.clear()
        super.replaceAll(mutableListOf<Any>().apply {
            // A null or empty list gives no rows at all, not even the header; three coaches give
            // four items.
            if (!members.isNullOrEmpty()) {
                add(1)
                addAll(members)
            }
        })
    }

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        if (viewType == 1) {
            return SingleLabelBinding.inflate(inflater, parent, false).apply {
                labelText.setText(ResourceIds4.coachListHeader)
            }
        } else {
            // The homework strip is capped at the parent's width, so a long row of thumbnails
            // scrolls inside the card instead of widening it.
            return ConstraintAvatarBinding.inflate(inflater, parent, false).apply {
                (scrollLayout.layoutParams as ConstraintLayout.LayoutParams).matchConstraintMaxWidth = parent.width
            }
        }
    }

    override fun onBindItemAt(viewBinding: ViewBinding, item: Any, position: Int) {
        (viewBinding as? ConstraintAvatarBinding)?.let { viewBinding ->
            val entry = item as? GetMyCoachListResponseData.CoachEntry ?: return@let
            // Neighbours set the rounding: with coaches at positions 1 to 3, position 1 rounds its
            // top, 3 rounds its bottom and 2 stays square, and a lone coach at 1 is rounded all
            // round.
            val topEnabled = getItem(position - 1) is GetMyCoachListResponseData.CoachEntry
            val bottomEnabled = getItem(position + 1) is GetMyCoachListResponseData.CoachEntry
            if (!topEnabled && !bottomEnabled) {
                viewBinding.root.setCornerRadius(dpToPx(12))
            } else if (!topEnabled) {
                viewBinding.root.setCornerRadii(dpToPx(12), dpToPx(12))
            } else if (!bottomEnabled) {
                viewBinding.root.setCornerRadii(bottomLeft = dpToPx(12), bottomRight = dpToPx(12))
            } else {
                viewBinding.root.setCornerRadius(dpToPx(0))
            }
            // The divider shows only when another coach card follows.
            viewBinding.line.setVisibleOrGone(bottomEnabled)
            viewBinding.avatarImage.setPlayer(entry.nameCard, false)

            viewBinding.desc.setFormattedText(ResourceIds4.handicapFormat, AppUtil.normalizeNumberText(entry.nameCard.preferredHandicap))
            FriendInvitationHelper.setPlayerNameText(viewBinding.name, entry.nameCard)
            viewBinding.nameLabel.text = DateUtil.formatRelativeTimeSince(entry.timestamp, AppUtil.getApiTimeB())
            // The strip is hidden when neither source has homework for this coach.
            viewBinding.scrollLayout.setVisibleOrGone(!entry.homeworks.isNullOrEmpty() || homeworks.any { it.coachId == entry.nameCard.id })

            // Items from setHomeworks come first and the entry's own list follows; the same
            // homework in both sources shows twice.
            val entryHomeworks = homeworks.filter { it.coachId == entry.nameCard.id }.toMutableList().apply {
                addAll(entry.homeworks ?: emptyList())
            }

            // Thumbnail views are reused, so the loop runs over the larger count: with 2 children
            // and 5 homeworks three are inflated, and with 5 children and 2 homeworks the last
            // three are hidden.
            for (i in 0 until max(viewBinding.contentLayout.childCount, entryHomeworks.size)) {
                val child = viewBinding.contentLayout.getChildAt(i)
                // Each thumbnail stores its own binding in its tag, which is set below when it is
                // first inflated.
                val homeworkViewBinding = child?.tag as? PhotoCardBinding
                val homework = entryHomeworks.getOrNull(i)
                if (homework == null) {
                    homeworkViewBinding?.root?.setGone()
                    continue
                } else {
                    val binding = if (homeworkViewBinding == null) {
                        PhotoCardBinding.inflate(inflater).apply {
                            // add the new view in the view group
                            viewBinding.contentLayout.addView(
                                root,
                                LinearLayout.LayoutParams(dpToPxInt(90), dpToPxInt(90)).apply {
                                    due.setImageResource(ResourceIds.homeworkDueIcon)
                                    rightMargin = dpToPxInt(5)
                                }
                            )
                            // save binding as tag in its own view
                            root.tag = this
                        }
                    } else {
                        homeworkViewBinding
                    }
                    binding.root.setVisible()

                    binding.image.loadImage(homework.videoId)

                    // A tapped homework keeps its marker hidden; otherwise the marker shows while
                    // the last feedback is unread by the student.
                    if (submittedHomeworkIds.contains(homework.id)) {
                        binding.due.setGone()
                    } else {
                        binding.due.setVisibleOrGone(!homework.isLastFeedbackStudentRead)
                    }

                    // The listener is replaced on every bind, so a reused thumbnail reports the
                    // homework it shows now.
                    binding.root.setClickListener {
                        onHomeworkItemClicked(homework, binding, it)
                    }
                }
            }

            // The red dot follows the coach-tip map, not the homework lists.
            viewBinding.redDot.setVisibleIf(hasHomeworkFrom(entry.nameCard?.id))
        }
    }

    private fun onHomeworkItemClicked(
        homework: Homework,
        photo: PhotoCardBinding,
        view: View
    ) {
        // A homework without an id still loses its marker now, but it isn't remembered, so the
        // marker can return on the next bind.
        homework.id?.let { submittedHomeworkIds.add(it) }
        photo.due.setGone()
        onHomeworkClick?.invoke(homework)
    }

    private fun getCoachHomeworkMap() = coachHomeworkMap.value

    private fun hasHomeworkFrom(userId: UserId?): Boolean {
        // False when the user or its id is null, when the map is null, or when the coach has no
        // entry or an empty one.
        return !getCoachHomeworkMap()?.get(userId?.id ?: return false).isNullOrEmpty()
    }

    private fun loadCoachMap(): HashMap<String, HashSet<String>>? {
        return CoachManager.getCoachTips()
    }

    fun updateCoachStatus(userId: UserId?) {
        // The reset comes first, so the rebind that follows reads fresh tips.
        coachHomeworkMap.reset()
        if (userId?.id.isNullOrEmpty()) {
            notifyDataSetChanged()
        } else {
            // When no entry matches, the whole list is refreshed.
            val index = dataList.indexOfFirst { it is GetMyCoachListResponseData.CoachEntry && it.nameCard?.id == userId }
            if (index < 0) {
                notifyDataSetChanged()
            } else {
                // The index is taken from dataList; one is added when a header view sits in front
                // of the data rows.
                notifyItemChanged(index + if (this.headerView != null) 1 else 0)
            }
        }
    }

    fun setHomeworks(list: List<Homework>) {
        // Nothing is notified here; rows pick up the new list only when they are next bound.
        this.homeworks = list
    }

    fun setOnHomeworkClick(callback: ((Homework) -> Unit)?) {
        this.onHomeworkClick = callback
    }

    companion object
}
