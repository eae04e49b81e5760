package com.raldalin.i8birdies.school.coach

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.raldalin.i8birdies.R
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.setMargins
import com.selvoza.framework.setVisibleOrInvisible
import com.selvoza.framework.view.setCornerRadii
import com.selvoza.golf.common.bean.domain.golfschool.Homework
import com.selvoza.golf.common.bean.domain.golfschool.StudentGroup
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.golfschool.GetMyStudentListResponseData
import com.raldalin.i8birdies.manager.ChatManager
import com.raldalin.i8birdies.manager.CoachManager
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.profile.FriendInvitationHelper
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateUtil
import app.ui.binding.AvatarLayoutBinding
import app.ui.binding.CenterTextButtonBinding
import app.ui.binding.ConstraintAvatarBinding
import app.ui.binding.SingleLabelBinding
import delegate.resettableLazy
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.getAppString
import app.view.setFormattedText
import app.view.setVisibleOrGone

class CoachStudentAdapter(private val context: Context) : BindingAdapter<Any>(context) {

    private var students: List<GetMyStudentListResponseData.StudentEntry>? = null
    var homeworks: List<Homework> = listOf()
    // Loaded on first use and reloaded after resetUnread()
    private val unreadIdsByUser = resettableLazy<HashMap<String, HashSet<String>>?> { loadUnreadIds() }
    private fun getUnreadIdMap() = unreadIdsByUser.value
    private var onHomeworkClick: ((Homework) -> Unit)? = null

    private fun hasUnreadInGroup(group: StudentGroup): Boolean {
        // A group shows unread if any of its students has unread tips, or if its chat has unread
        // messages.
        return group.studentIds?.firstOrNull { getUnreadIdMap()?.get(it.id)?.isNotEmpty() ?: false } != null
                || ChatManager.hasUnreadMessages(group.id)
    }

    private fun hasUnread(userId: UserId?): Boolean {
        val id = userId?.id ?: return false
        return getUnreadIdMap()?.get(id)?.isNotEmpty() ?: false
    }

    /**
     * Layout: a students subtitle, then the members, then each coach row followed by that coach's
     * students. The subtitle is added only when there are members.
     */
    private fun addMembersAndCoaches(list: MutableList<Any>, members: List<GetMyStudentListResponseData.StudentEntry>?, coaches: List<GetMyStudentListResponseData.LinkedCoachEntry>?) {
        if (!members.isNullOrEmpty()) {
            list.add(TYPE_STUDENT_SUBTITLE)
            list.addAll(members)
        }
        coaches?.forEach {
            list.add(it)
            list.addAll(it.studentEntries)
        }
    }

    /**
     * May be null. Every lookup then reads as no unread.
     */
    private fun loadUnreadIds() = CoachManager.getStudentTips()

    override fun onBindItemAt(viewBinding: ViewBinding, item: Any, position: Int) {
        (viewBinding as? ConstraintAvatarBinding)?.also { binding ->
            (item as? GetMyStudentListResponseData.StudentEntry)?.also { entry ->
                val isPrevStudent = getItem(position - 1) is GetMyStudentListResponseData.StudentEntry
                val isNextStudent = getItem(position + 1) is GetMyStudentListResponseData.StudentEntry
                when {
                    !isPrevStudent && !isNextStudent ->
                        binding.root.setCornerRadius(12.dpToPx())
                    !isPrevStudent ->
                        binding.root.setCornerRadii(12.dpToPx(), 12.dpToPx())
                    !isNextStudent ->
                        binding.root.setCornerRadii(bottomLeft = 12.dpToPx(), bottomRight = 12.dpToPx())
                    else ->
                        binding.root.setCornerRadius(0f)
                }
                // The divider appears only when another student follows, so the card's last row
                // has none.
                binding.line.setVisibleOrGone(isNextStudent)
                binding.avatarImage.bindPlayer(entry.nameCard, false)
                // A remark, when present, replaces the handicap line.
                if (!entry.remark.isNullOrEmpty()) {
                    binding.desc.text = entry.remark
                } else {
                    binding.desc.setFormattedText(R.string.student_handicap, AppUtil.normalizeNumberText(entry.nameCard.preferredHandicap))
                }
                FriendInvitationHelper.setPlayerNameText(binding.name, entry.nameCard)
                binding.nameLabel.text = DateUtil.formatRelativeTimeSince(entry.timestamp, AppUtil.getCurrentTime())
                binding.scrollLayout.setVisibleOrGone(!entry.homeworks.isNullOrEmpty())
                // Adapter-level homeworks matching this student come first, then the entry's own
                // homeworks.
                val videos = homeworks.filter { it.studentId == entry.nameCard.id }.toMutableList().also { it.addAll(entry.homeworks ?: listOf()) }
                // The player is cached before the click callback runs.
                binding.videoList.bindVideos(inflater, videos, videoClickCallback = {
                    FeedManager.instance.cachePlayer(entry.nameCard)
                    onHomeworkClick?.invoke(it)
                })
                // Invisible rather than gone, so the row keeps its layout when there is nothing
                // unread.
                binding.redDot.setVisibleOrInvisible(hasUnread(entry.nameCard?.id))
            }
        }

        (viewBinding as? AvatarLayoutBinding)?.also { binding ->
            (item as? StudentGroup)?.also { group ->
                if (getItem(position - 1) is StudentGroup) {
                    binding.root.setCornerRadius(0f)
                } else {
                    binding.root.setCornerRadii(12.dpToPx(), 12.dpToPx())
                }
                // photoIds[1] goes to the main avatar and photoIds[0] to the bordered second
                // avatar. Missing ids pass null.
                binding.avatarView.setPlayer(group.photoIds?.getOrNull(1))
                binding.secondAvatarView.setPlayer(group.photoIds?.getOrNull(0))
                val dividerMargin = when {
                    // Before the add-student button the divider runs full width. Otherwise it is
                    // inset 15dp on both sides.
                    getItem(position + 1) == TYPE_ADD_STUDENT -> 0
                    else -> 15.dpToPxInt()
                }
                binding.line.setMargins(left = dividerMargin, right = dividerMargin)
                binding.subtitleText.text = group.name
                val studentCount = group.studentIds?.size ?: 0
                binding.desc.also {
                    // A count of 1 uses its own singular string. A count of 0 hides the text.
                    if (studentCount == 1) {
                        it.setFormattedText(R.string.one_student)
                    } else {
                        it.setFormattedText(R.string.student_count, studentCount)
                    }
                    it.setVisibleOrGone(studentCount > 0)
                }
                binding.redDot.setVisibleOrInvisible(hasUnreadInGroup(group))
            }
        }

        (viewBinding as? CenterTextButtonBinding)?.also { binding ->
            if (getItem(position - 1) == TYPE_GROUPS_TITLE) {
                binding.root.setCornerRadius(12.dpToPx())
            } else {
                binding.root.setCornerRadii(bottomLeft = 12.dpToPx(), bottomRight = 12.dpToPx())
            }
        }

        (viewBinding as? SingleLabelBinding)?.also { binding ->
            if (item !is Int) {
                binding.labelText.text = getAppString(R.string.coach_students, (item as? GetMyStudentListResponseData.LinkedCoachEntry)?.nameCard?.name ?: "")
            }
        }
    }

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        return when (viewType) {
            TYPE_GROUPS_TITLE -> SingleLabelBinding.inflate(inflater, parent, false).also { binding ->
                binding.labelText.setText(R.string.groups_title)
            }
            TYPE_STUDENT_SUBTITLE -> SingleLabelBinding.inflate(inflater, parent, false).also { binding ->
                binding.labelText.setText(R.string.students_title)
            }
            TYPE_ADD_STUDENT -> CenterTextButtonBinding.inflate(inflater, parent, false)
            TYPE_GROUP -> AvatarLayoutBinding.inflate(inflater, parent, false).also { binding ->
                binding.secondAvatarView.setBorder(Color.WHITE, 2.dpToPxInt())
            }
            TYPE_COACH -> SingleLabelBinding.inflate(inflater, parent, false)
            else -> ConstraintAvatarBinding.inflate(inflater, parent, false)
        }
    }

    /**
     * Drops the cached tips so the next lookup reloads them, then rebinds every red dot.
     */
    fun resetUnread() {
        unreadIdsByUser.reset()
        notifyDataSetChanged()
    }

    /**
     * Holds the members from the last setGroupsStudentsCoaches call only. setStudentsAndCoaches
     * leaves it unchanged.
     */
    fun getStudents() = students

    /**
     * Appends to the current rows instead of replacing them.
     */
    fun setStudentsAndCoaches(members: List<GetMyStudentListResponseData.StudentEntry>?, coaches: List<GetMyStudentListResponseData.LinkedCoachEntry>?) {
        val list = mutableListOf<Any>()
        addMembersAndCoaches(list, members, coaches)
        appendAll(list)
    }

    fun setGroupsStudentsCoaches(groups: List<StudentGroup>?, members: List<GetMyStudentListResponseData.StudentEntry>?, coaches: List<GetMyStudentListResponseData.LinkedCoachEntry>?) {
        students = members
        val list = mutableListOf<Any>()
        // With neither groups nor members, the groups title and add-student button are left out
        // and only coach rows remain.
        if ((groups.isNullOrEmpty() && members.isNullOrEmpty())) {
            addMembersAndCoaches(list, members, coaches)
            replaceAll(list)
            return
        }
        // Whenever the groups section is shown, the add-student button follows it, even when there
        // are no groups.
        list.add(TYPE_GROUPS_TITLE)
        if (!groups.isNullOrEmpty()) list.addAll(groups)
        list.add(TYPE_ADD_STUDENT)
        addMembersAndCoaches(list, members, coaches)
        replaceAll(list)
    }

    /**
     * The first page: header above the rows, footer below them, and the rows replaced by the
     * page's groups, students and coaches.
     */
    fun setData(response: GetMyStudentListResponseData, header: android.view.View?, footer: android.view.View?) {
        setHeaderView(header)
        setFooterView(footer)
        setGroupsStudentsCoaches(response.groups, response.studentEntries, response.linkedCoachEntries)
    }

    /** A later page, appended after the rows already shown. */
    fun appendData(response: GetMyStudentListResponseData) =
        setStudentsAndCoaches(response.studentEntries, response.linkedCoachEntries)

    fun setOnHomeworkClickListener(callback: ((Homework) -> Unit)?) {
        onHomeworkClick = callback
    }

    /**
     * Int items in the list are both row markers and view types, so these values must stay
     * distinct.
     */
    companion object {
        const val TYPE_GROUPS_TITLE = 3
        const val TYPE_GROUP = 4
        const val TYPE_ADD_STUDENT = 5
        const val TYPE_STUDENT_SUBTITLE = 1
        const val TYPE_STUDENT = 2
        const val TYPE_COACH = 6
    }

    /**
     * Marker Ints are returned as their own view type. Anything unrecognised binds as a student.
     */
    override fun getItemType(position: Int): Int {
        return when (val item = getItem(position)) {
            is Int -> item
            is StudentGroup -> TYPE_GROUP
            is GetMyStudentListResponseData.LinkedCoachEntry -> TYPE_COACH
            else -> TYPE_STUDENT
        }
    }
}
