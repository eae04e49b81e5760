/*
 * setStudents re-reads the unread-tip map from CoachManager before it replaces the rows, and
 * notifyStudentUpdated re-reads it and rebinds only the matching rows. Binding merges the locally
 * held homeworks with each entry's own and rounds corners by position so the rows form one card.
 * setHomeworks only stores the list, so call it before setStudents or follow it with
 * notifyStudentUpdated(null).
 */
package com.raldalin.i8birdies.school.coach

import android.content.Context
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.ui.binding.ConstraintAvatarBinding
import app.view.dpToPx
import app.view.setFormattedText
import app.view.setVisibleOrGone
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.manager.CoachManager
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.profile.FriendInvitationHelper
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateUtil
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.setVisibleOrInvisible
import com.selvoza.framework.view.setCornerRadii
import com.selvoza.golf.common.bean.domain.golfschool.Homework
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.golfschool.GetMyStudentListResponseData.StudentEntry

/**
 * The students of one group, as one rounded card: each row shows the student, when they last
 * practised, their homework videos and a dot for unread tips.
 */
class StudentListAdapter(context: Context) : BindingAdapter<StudentEntry>(context) {

    /** Homework videos known locally, shown before each student's own. */
    private var homeworks: List<Homework> = listOf()
    /**
     * While this is null, tapping a homework does nothing beyond caching the player.
     */
    private var onHomeworkClick: ((Homework) -> Unit)? = null
    /**
     * Maps a user id to that user's unread tip ids and may be null.
     */
    private var unreadIdsByUser = CoachManager.getStudentTips()

    fun getStudents(): List<StudentEntry> = items

    fun setStudents(students: List<StudentEntry>?) {
        unreadIdsByUser = CoachManager.getStudentTips()
        // A null list clears the rows.
        replaceAll(students ?: listOf())
    }

    fun setHomeworks(list: List<Homework>) {
        homeworks = list
    }

    fun setOnStudentClickListener(listener: (StudentEntry, Int) -> Unit) {
        setOnItemClickListener(listener)
    }

    fun setOnHomeworkClickListener(callback: ((Homework) -> Unit)?) {
        onHomeworkClick = callback
    }

    /** Rebinds the rows of that student (every row when null), re-reading the unread tips. */
    fun notifyStudentUpdated(userId: UserId?) {
        unreadIdsByUser = CoachManager.getStudentTips()
        items.forEachIndexed { index, entry ->
            if (userId == null || entry.nameCard?.id == userId) notifyItemChanged(index + if (headerView == null) 0 else 1)
        }
    }

    private fun hasUnread(userId: UserId?): Boolean {
        val id = userId?.id ?: return false
        // Returns false for a null id, no map, no entry or an empty list.
        return unreadIdsByUser?.get(id)?.isNotEmpty() ?: false
    }

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding =
        ConstraintAvatarBinding.inflate(inflater, parent, false)

    override fun onBindItemAt(viewBinding: ViewBinding, item: StudentEntry, position: Int) {
        val binding = viewBinding as? ConstraintAvatarBinding ?: return
        val isFirst = position == 0
        // position is compared with items.size, so it is the student index. With 3 students, row 0
        // gets the top corners, row 1 none and row 2 the bottom corners, and a single student gets
        // all four.
        val isLast = position == items.size - 1
        when {
            isFirst && isLast -> binding.root.setCornerRadius(12.dpToPx())
            isFirst -> binding.root.setCornerRadii(12.dpToPx(), 12.dpToPx())
            isLast -> binding.root.setCornerRadii(bottomLeft = 12.dpToPx(), bottomRight = 12.dpToPx())
            else -> binding.root.setCornerRadius(0f)
        }
        // No divider under the last row.
        binding.line.setVisibleOrGone(!isLast)
        binding.avatarImage.bindPlayer(item.nameCard, false)
        // A remark, when present, replaces the handicap line.
        if (!item.remark.isNullOrEmpty()) {
            binding.desc.text = item.remark
        } else {
            binding.desc.setFormattedText(R.string.student_handicap, AppUtil.normalizeNumberText(item.nameCard.preferredHandicap))
        }
        FriendInvitationHelper.setPlayerNameText(binding.name, item.nameCard)
        binding.nameLabel.text = DateUtil.formatRelativeTimeSince(item.timestamp, AppUtil.getCurrentTime())
        // Local homeworks of this student come first, then the entry's own. When both are empty
        // the video strip is hidden.
        val videos = homeworks.filter { it.studentId == item.nameCard.id } + (item.homeworks ?: listOf())
        binding.scrollLayout.setVisibleOrGone(videos.isNotEmpty())
        // The student's name card is cached before the homework goes to the click callback.
        binding.videoList.bindVideos(inflater, videos, videoClickCallback = {
            FeedManager.instance.cachePlayer(item.nameCard)
            onHomeworkClick?.invoke(it)
        })
        // Invisible rather than gone, so the dot keeps its space.
        binding.redDot.setVisibleOrInvisible(hasUnread(item.nameCard?.id))
    }
}
