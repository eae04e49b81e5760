/*
 * Feeds a RecyclerView with a mixed list for a golf course search screen: search history,
 * recommended club cards, city results, and club results split per course. All rows live in one
 * list of Any. A bare Int is a header or status row whose value is also its view type, and
 * getItemType maps every other item to type 4 (card layout) or type 5 (header layout).
 * createBinding inflates the layout for each type and wires header clicks to the listener fields,
 * and onBindItemAt fills the card and header layouts. showHistory and updateResults replace the
 * whole list, while setSearchResults appends to it; setRecommendedCards must be called before a
 * rebuild for its cards to appear.
 */
package com.raldalin.i8birdies.course2

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import app.golf.localization.clubLocalizedName
import app.golf.localization.getCourseLocalizedName
import course.CourseHandicapUtil
import app.resources.ResourceIds4
import app.resources.setClickCallback
import app.ui.binding.BadgeLinearBinding
import app.ui.binding.ItemIconTextBinding2
import app.ui.binding.ProfileCardBinding
import app.ui.binding.ProfileHeaderBinding
import app.ui.binding.SearchEmptyBinding
import app.view.dpToPxInt
import app.view.setGone
import app.view.setVisibleOrGone

import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.getActivity
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.course.CityCard
import com.selvoza.golf.common.bean.domain.course.listing.ClubCard
import com.selvoza.golf.common.bean.request.course.GetRecommendedClubCards3ResponseData
import com.selvoza.golf.common.bean.request.misc.FeedbackTag
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.setting.FeedbackActivity
import com.raldalin.i8birdies.manager.ClubManager
import com.raldalin.i8birdies.teetime.manager.SearchHistoryData
import com.raldalin.i8birdies.teetime.manager.TeeTimeSearchItem
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.SpanStyler
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.permission.PermissionView

import androidx.activity.result.ActivityResultCaller

/**
 * Takes three things: the hosting activity, used for inflation, for opening feedback and for the
 * permission view; the history store read by showHistory; and homeCourseMode, which hides history
 * and swaps starred clubs for recently played and nearby clubs.
 */
class SearchResultsAdapter(
    private val context: BaseActivity,
    private val searchHistoryData: SearchHistoryData,
    private val homeCourseMode: Boolean
) : BindingAdapter<Any>(context) {

    companion object {
        /** The lines of a result's display text on one line, e.g. "Austin\nTX" to "Austin, TX". */
        fun joinDisplay(display: String?, separator: String): String =
            display.orEmpty().lines().map { it.trim() }.filter { it.isNotEmpty() }.joinToString(separator)

        /**
         * Returns the text before the first separator, or the whole string when the separator is
         * missing or starts the string; null stays null. For example, "Austin, TX" with ", " gives
         * "Austin", and "Austin" gives "Austin".
         */
        fun textBefore(str: String?, separate: String): String? =
            str?.let {
                val index = it.indexOf(separate)
                if (index > 0) it.substring(0, index) else str
            }

        /**
         * Returns the text after the first separator, or an empty string when it is missing or
         * starts the string, so "Austin, TX" gives "TX" and "Austin" gives ""; null stays null.
         * Paired with textBefore, a text with no separator lands wholly in the first part.
         */
        fun textAfter(str: String?, separate: String): String? =
            str?.let {
                val index = it.indexOf(separate)
                when {
                    // Index 0 counts as no match, in line with textBefore returning the whole
                    // string in that case.
                    index <= 0 -> ""
                    index + separate.length > it.length -> ""
                    else -> it.substring(index + separate.length)
                }
            }
    }

    /**
     * Read once at construction and used by limitTextWidth as the width budget for the club name
     * label.
     */
    private val screenWidth = AppUtil.displayMetrics.widthPixels
    /**
     * These listeners are invoked from the click handlers set up in createBinding; onShowAllAction
     * is rebuilt by updateResults for each result set.
     */
    private var onDeleteAction: (() -> Unit)? = null
    private var onShowAllAction: (() -> Unit)? = null
    private var onPermissionAction: (() -> Unit)? = null
    /**
     * Held until the next showHistory or updateResults; setting it alone does not refresh the
     * list.
     */
    private var recommendedCards: GetRecommendedClubCards3ResponseData? = null

    private fun limitTextWidth(viewBinding: ProfileHeaderBinding) {
        // Caps the club name so it leaves room for a 90dp margin and the hole-count text beside
        // it. For example, on a 1080px screen at density 3 with a 150px subtitle, the cap is 1080
        // - 270 - 150 = 660px.
        val margin = 90.dpToPxInt()
        viewBinding.secondLabel.maxWidth = screenWidth - margin - viewBinding.subtitleText.width
    }

    private fun onCourseMissingClick(view: View) {
        // Logs the report event, then opens feedback tagged as a missing course; this is bound to
        // the empty-result row.
        StatisticsUtil.trackOpenProblemReporting("course_search")
        FeedbackActivity.startWithTag(context, FeedbackTag.COURSE_MISSING)
    }

    private fun onDeleteClick(view: View) {
        onDeleteAction?.invoke()
    }

    private fun onShowAllClick(view: View) {
        onShowAllAction?.invoke()
    }

    private fun onPermissionResult(granted: Boolean) {
        // A denial does nothing, so the listener runs only once location access is granted.
        if (granted) {
            onPermissionAction?.invoke()
        }
    }

    // Header rows are stored in the list as their view type
    private fun addRecommendedItems(list: MutableList<Any>) {
        // Home mode shows recently played clubs, then nearby clubs or the permission row 9 in
        // their place; otherwise only the starred clubs section is added. Each header is added
        // only with a non-empty section.
        if (homeCourseMode) {
            recommendedCards?.let { recommendedCards ->
                val recentCards = recommendedCards.recentPlayedClubCards
                if (!recentCards.isNullOrEmpty()) {
                    list.add(7)
                    // Cards are wrapped with a null course, so binding shows the club's location
                    // and total hole count.
                    list.addAll(recentCards.map { ClubCard2(it, null) })
                }
            }

            // This is also true when recommendedCards is null, so the permission row appears
            // before recommendations are set.
            if (recommendedCards?.nearestClubCards.isNullOrEmpty()) {
                list.add(9)
            } else {
                list.add(8)
                list.addAll(recommendedCards!!.nearestClubCards.map { ClubCard2(it, null) })
            }
        } else {
            recommendedCards?.let { recommendedCards ->
                val clubCards = recommendedCards.clubCards
                if (!clubCards.isNullOrEmpty()) {
                    list.add(3)
                    list.addAll(clubCards.map { ClubCard2(it, null) })
                }
            }
        }
    }

    private fun expandCards(cityList: List<CityCard>?, courseList: List<ClubCard>?) {
        // Used by the show-all row: rebuilds the same results with every city card listed.
        updateResults(cityList, courseList, true)
    }

    /**
     * Views are recycled between items, so each branch sets the typeface on every bind rather than
     * relying on the layout default.
     */
    override fun onBindItemAt(viewBinding: ViewBinding, item: Any, position: Int) {
        (viewBinding as? ProfileCardBinding)?.run {
            (item as? CityCard)?.let { cityCard ->
                val display = cityCard.formatCityName()
                // Splits, for example, "Austin, TX" into "Austin" for the detail line and "TX" for
                // the name line.
                val city = textBefore(display, ", ")
                val state = textAfter(display, ", ")

                val highlightKeys = cityCard.highlightKeys
                // Highlighted results use normal weight so the highlighted search terms stand out;
                // plain results are bold.
                if (!highlightKeys.isNullOrEmpty()) {
                    detailText.setTypeface(null, Typeface.NORMAL)
                    detailText.text = SpanStyler.highlightTerms(highlightKeys, city)
                } else {
                    detailText.setTypeface(null, Typeface.BOLD)
                    detailText.text = city
                }
                nameText.text = state
            }

            (item as? TeeTimeSearchItem)?.let { teeTimeSearchItem ->
                detailText.setTypeface(null, Typeface.BOLD)
                detailText.text = textBefore(teeTimeSearchItem.display, ", ")
                nameText.text = textAfter(teeTimeSearchItem.display, ", ")
            }
        }

        (viewBinding as? ProfileHeaderBinding)?.run {
            (item as? ClubCard2)?.let { clubCard ->
                clubCard.club.clubBrief?.let { clubBrief ->
                    val highlightKeys = clubCard.club.highlightKeys
                    if (!highlightKeys.isNullOrEmpty()) {
                        secondLabel.setTypeface(null, Typeface.NORMAL)
                        secondLabel.text = SpanStyler.highlightTerms(highlightKeys, clubBrief.clubLocalizedName)
                    } else {
                        secondLabel.setTypeface(null, Typeface.BOLD)
                        secondLabel.text = clubBrief.clubLocalizedName
                    }

                    val course = clubCard.course
                    val courseName = clubCard.course?.let { getCourseLocalizedName(clubBrief, it.id) }
                    // With a course, its localized name is shown with the same terms highlighted;
                    // without one, as for recommended cards, the club's location is shown instead.
                    firstLabel.text = courseName?.let { SpanStyler.highlightTerms(highlightKeys, it) }
                        ?: clubCard.club.formatLocation()

                    // A course's own hole count takes precedence over the club total, so a course
                    // row shows that course's count rather than the whole club's.
                    val holeCount = course?.holeCount ?: clubBrief.getTotalHoleCount()
                    subtitleText.text = AppUtil.getFormattedString(ResourceIds4.plural_x_holes, holeCount)
                    thirdLabel.text = CourseHandicapUtil.formatGeoPoint(clubBrief.geoPoint)

                    // The 3D-green badge follows the course flag when there is a course, and the
                    // club flag otherwise.
                    green3d.setVisibleOrGone(course?.isGreen3DEnabled ?: clubBrief.isGreen3DEnabled2)
                }
            }

            (item as? TeeTimeSearchItem)?.let { teeTimeSearchItem ->
                secondLabel.setTypeface(null, Typeface.BOLD)

                // Prefers the brief cached in ClubManager for this id and stores it on the item;
                // when the cache has none, the brief already on the item is kept.
                ClubManager.getClubBrief(teeTimeSearchItem.clubBrief?.id)?.let {
                    teeTimeSearchItem.clubBrief = it
                }

                val courseId = teeTimeSearchItem.courseId
                // Without a course id the whole club's holes are counted; with one, only that
                // course's. A missing brief gives null.
                val holeCount =
                    if (courseId == null) {
                        teeTimeSearchItem.clubBrief?.getTotalHoleCount()
                    } else {
                        teeTimeSearchItem.clubBrief?.getCourse(courseId)?.holeCount
                    }
                subtitleText.text = AppUtil.getFormattedString(ResourceIds4.plural_x_holes, holeCount)

                if (teeTimeSearchItem.display.isNullOrEmpty()) {
                    secondLabel.text = null
                    firstLabel.text = null
                } else {
                    // Splits, for example, "Pine Club - North" into "Pine Club" and "North"; with
                    // no " - ", the whole text is the club name and the course line is empty.
                    secondLabel.text = textBefore(teeTimeSearchItem.display, " - ")
                    firstLabel.text = textAfter(teeTimeSearchItem.display, " - ")
                }

                thirdLabel.text = CourseHandicapUtil.formatGeoPoint(teeTimeSearchItem.clubBrief?.geoPoint)
                val course = teeTimeSearchItem.clubBrief?.getCourse(courseId)
                green3d.setVisibleOrGone(
                    course?.isGreen3DEnabled ?: teeTimeSearchItem.clubBrief?.isGreen3DEnabled2 ?: false
                )
            }

            // Posted so it runs after layout, when subtitleText has its measured width; this
            // happens on every header row bind.
            subtitleText.post { limitTextWidth(this) }
        }
    }

    /**
     * The Int view types here match the bare Int rows added by showHistory, updateResults and
     * addRecommendedItems, plus types 4 and 5 from getItemType; any other type gets the header
     * layout.
     */
    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding =
        when (viewType) {
            // no results
            1 -> {
                SearchEmptyBinding.inflate(inflater, parent, false).also { binding ->
                    binding.tellUs.setClickCallback { onCourseMissingClick(it) }
                }
            }
            // search history header
            2 -> {
                ItemIconTextBinding2.inflate(inflater, parent, false).also { binding ->
                    binding.delete.setClickCallback { onDeleteClick(it) }
                }
            }
            // Starred clubs header: a fixed label and no delete button, unlike the history header.
            3 -> {
                ItemIconTextBinding2.inflate(inflater, parent, false).also { binding ->
                    binding.labelText.setText(ResourceIds4.starred_club)
                    binding.delete.setGone()
                }
            }
            // "show all" for city cards
            6 -> {
                BadgeLinearBinding.inflate(inflater, parent, false).also { binding ->
                    binding.title.setClickCallback { onShowAllClick(it) }
                }
            }
            // Card layout for city results and for type-1 tee time search items.
            4 -> {
                ProfileCardBinding.inflate(inflater, parent, false)
            }
            7 -> {
                ItemIconTextBinding2.inflate(inflater, parent, false).also { binding ->
                    binding.labelText.setText(ResourceIds4.recently_played)
                    binding.delete.setGone()
                }
            }
            8 -> {
                ItemIconTextBinding2.inflate(inflater, parent, false).also { binding ->
                    binding.labelText.setText(ResourceIds4.location_services)
                    binding.delete.setGone()
                }
            }
            // location permission request
            9 -> {
                // The permission view is built in code and wrapped to fit the binding API; it is
                // given RecyclerView layout params because it is not inflated against the parent.
                BindingAdapter.ViewBindingWrapper(
                    PermissionView(context).also { view ->
                        view.layoutParams = RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        // Grant or denial is reported to onPermissionResult; the cast requires the
                        // hosting activity to be an ActivityResultCaller.
                        view.configure(100, view.context.getActivity() as ActivityResultCaller) { onPermissionResult(it) }
                        view.showViews()
                    })
            }

            else -> ProfileHeaderBinding.inflate(inflater, parent, false)
        }

    /**
     * Appends to the rows already in dataList rather than replacing them: cities first, then each
     * club card expanded by splitByCourse, followed by a full refresh.
     */
    fun setSearchResults(cityList: List<CityCard>?, courseList: List<ClubCard>?) {
        val list = mutableListOf<Any>()
        cityList?.let { list.addAll(it) }
        courseList?.forEach {
            list.addAll(it.splitByCourse())
        }
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    /** A further page of results, appended below the rows already shown. */
    fun addSearchResults(cityList: List<CityCard>?, courseList: List<ClubCard>?) =
        setSearchResults(cityList, courseList)

    /**
     * Triggered by the delete button on the search history header; a new listener replaces the old
     * one, and null makes the button do nothing.
     */
    fun setOnDeleteListener(listener: (() -> Unit)?) {
        onDeleteAction = listener
    }

    /**
     * History, under header row 2, is shown only outside home mode and only when it is non-empty;
     * recommendations follow, and the result replaces the list.
     */
    fun showHistory() {
        val list = mutableListOf<Any>()
        if (!homeCourseMode) {
            searchHistoryData.historyList?.let {
                if (it.isNotEmpty()) {
                    list.add(2)
                    list.addAll(it)
                }
            }
        }
        addRecommendedItems(list)
        replaceAll(list)
    }

    fun updateResults(cityList: List<CityCard>?, courseList: List<ClubCard>?, showAllCityCards: Boolean = false) {
        // Cleared first so a previous result set's show-all closure cannot run against a list that
        // no longer has that row.
        onShowAllAction = null
        val list = mutableListOf<Any>()
        // With nothing found, the empty row 1 is followed by recommendations instead of results.
        if (cityList.isNullOrEmpty() && courseList.isNullOrEmpty()) {
            list.add(1)
            addRecommendedItems(list)
            replaceAll(list)
            return
        }
        if (!cityList.isNullOrEmpty()) {
            // More than three cities are cut to three plus the show-all row 6. For example, five
            // cities show three, and tapping the row rebuilds the list with all five; exactly
            // three are shown without the row.
            if (cityList.sizeOrZero() > 3 && !showAllCityCards) {
                list.addAll(cityList.subList(0, 3))
                list.add(6)
                // Captures the current lists, so expanding restores this same result set.
                onShowAllAction = {
                    expandCards(cityList, courseList)
                }
            } else {
                list.addAll(cityList)
            }
        }
        courseList?.forEach {
            list.addAll(it.splitByCourse())
        }
        replaceAll(list)
    }

    /**
     * Runs after location permission is granted from the permission row.
     */
    fun setOnPermissionListener(listener: (() -> Unit)?) {
        onPermissionAction = listener
    }

    fun setRecommendedCards(cards: GetRecommendedClubCards3ResponseData?) {
        recommendedCards = cards
    }

    override fun getItemType(position: Int): Int {
        // Bare Ints are their own view type. City cards and type-1 tee time items use the card
        // layout 4, and everything else, ClubCard2 rows included, uses the header layout 5.
        return when (val item = getItem(position)) {
            is Int ->
                item
            is CityCard ->
                4
            is TeeTimeSearchItem ->
                if (item.type == 1) {
                    4
                } else {
                    5
                }
            else ->
                5
        }
    }
}
