/*
 * Adapts a mixed list of course-tab items to views on top of HeaderFooterAdapter, choosing each
 * row's layout from the item's class or from the identity of private marker objects.
 * setCourseItems builds the list by adding the home-course guide and a social-event recommendation
 * around the caller's items. getItemViewType maps each item to a type number. createItemViewHolder
 * builds the matching view for that number, and bindItem fills it by checking the item's class
 * again. Rated courses and the guide can later be removed in place, through a rating result or
 * addHomeCourseGuide.
 */
package com.raldalin.i8birdies.course2

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog3.setLayoutParams2
import app.dialog3.setPadding2
import com.raldalin.i8birdies.R.string as Strings
import app.resources.baseSize
import app.resources.doubleBaseSize
import app.resources.getSansSerifMediumTypeface
import app.resources.halfBaseSize
import app.resources.setTextSizeSp
import app.resources.startActivityAnimated as startActivityWithArgs
import com.raldalin.i8birdies.R.color as ColorRes
import app.ui.binding.ConstraintRowBinding2
import app.ui.binding.IconActionBinding
import app.ui.binding.PlayerCardBinding6
import app.view.dpToPxInt
import app.view.getDimensionPixelSizeDefault
import app.view.setGone
import app.view.setVisible
import com.selvoza.framework.ViewIds
import com.selvoza.framework.adapter.HeaderFooterAdapter
import com.selvoza.framework.adapter.HeaderFooterAdapter.ItemViewHolder
import com.selvoza.framework.getActivity
import com.selvoza.framework.setMargins
import com.selvoza.golf.common.bean.domain.course.RatingCourseInfo
import com.selvoza.golf.common.bean.domain.course.listing.ClubCard
import com.selvoza.golf.common.bean.domain.feed.Recommendation
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.clubprofile.review.CourseRatingEditActivity
import com.raldalin.i8birdies.events.RecommendedEventsView
import com.raldalin.i8birdies.manager.ClubManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.upload.IgnoreRecommendationMessageTask
import com.raldalin.i8birdies.manager.upload.UploadManager
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.view.loadBlurredImage

/**
 * Supports courses with ratings, regular courses, recommended events and simple text items.
 */
class CourseTabAdapter(private val context: Context, private val isMe: Boolean = true,
                       private val source: StatisticsUtil.CourseRecommendSource
                       = StatisticsUtil.CourseRecommendSource.course_tab) : HeaderFooterAdapter<Any>(context) {

    /**
     * Plain Any instances carry no data; getItemViewType compares them by identity (===), so only
     * these exact objects select their view types.
     */
    private val homeCourseGuideMarker = Any() // Signals view type for home course guide
    private val emptyCoursesMarker = Any() // Signals view type for empty courses
    private val dividerMarker = Any() // Signals view type for divider

    /**
     * Yields 1 when no header view is set and 2 when one is.
     */
    fun getHeaderItemCount(): Int = if (headerView == null) 1 else 2

    /**
     * Exposed so callers can put this exact instance into the item list to get a type-5 divider
     * row.
     */
    val DividerMarker: Any
        get() = dividerMarker

    /**
     * Exposed so callers can insert this exact instance to get the type-4 empty-courses card.
     */
    val EmptyCoursesMarker: Any
        get() = emptyCoursesMarker

    /**
     * Removes the home course guide once the user has set a home club
     */
    fun addHomeCourseGuide() {
        // Returns early while neither the user flag nor ClubManager reports a home club. This is
        // the inverse of the check in setCourseItems, so the guide goes only once one of them
        // turns true.
        if (!UserManager.getBooleanUserData("homeClubSet") && !ClubManager.hasHomeClubs()) {
            return
        }
        removeItem(homeCourseGuideMarker)
    }

    /**
     * Sets course items, adding the home course guide first when no home club is set
     */
    fun setCourseItems(items: List<Any>, socialEventRecommendation: Recommendation? = null) {
        // The caller's list replaces the current items first, so the guide and recommendation
        // below are added to the new list rather than to stale data.
        super.replaceAll(items)

        // The guide is prepended only when both sources say no home club is set.
        if (!ClubManager.hasHomeClubs() && !UserManager.getBooleanUserData("homeClubSet")) {
            dataList.add(0, homeCourseGuideMarker)
        }

        // Finds first club card and inserts social event recommendation next to it
        var clubCardIndex = -1
        // The search runs after the guide is inserted, so the index already counts it.
        for ((index, courseObject) in dataList.withIndex()) {
            if (courseObject is ClubCard) {
                clubCardIndex = index
                break
            }
        }
        val socialEvents = socialEventRecommendation?.socialEvents
        // The recommendation is dropped when it is null, has no events, or the list holds no
        // ClubCard.
        if (socialEvents != null && !socialEvents.isEmpty() && clubCardIndex >= 0) {
            // Example: items [RatingCourseInfo, ClubCard, ClubCard] with no home club become
            // [guide, RatingCourseInfo, ClubCard, ClubCard]. The first ClubCard is then at index
            // 2, so the recommendation goes to index 3.
            dataList.add(clubCardIndex + 1, socialEventRecommendation);
        }
    }

    override fun bindItem(itemViewHolder: ItemViewHolder, itemPosition: Int, item: Any) {
        when {
            item is RatingCourseInfo -> {
                // The binding was stored under this tag in createItemViewHolder type 2. If the tag
                // is missing, the safe cast fails and binding is skipped.
                val courseCard = itemViewHolder.itemView.getTag(ViewIds.viewIdSix) as? PlayerCardBinding6 ?: return

                // Background image, or the default one when none is set
                if (item.backgroundImageId == null) {
                    courseCard.bgView.setImageResource(ColorRes.home_img)
                } else {
                    courseCard.bgView.loadBlurredImage(ColorRes.home_img,
                        MediaUtil.getImageUrl(item.backgroundImageId, ImageMeta.SizeType._300x300), 60)
                }

                // Name
                courseCard.nameLabel.text = item.courseName

                // Rating and reviews
                val reviews = item.ratingCount
                courseCard.detailLabel.text = when {
                    // Zero or negative counts show not_rated. Example: 1 gives "1 " plus the
                    // singular review string, and 3 gives "3 " plus the plural, each followed by
                    // based_on.
                    reviews <= 0 -> context.getString(Strings.not_rated)
                    else -> "$reviews " + context.getString(if (reviews < 2) Strings.review else Strings.reviews) + " " +
                        context.getString(Strings.based_on)
                }

                // Allows rating editor launch on entire card
                courseCard.root.setOnClickListener {
                    // The cast needs the context's activity to be a BaseActivity; otherwise it
                    // throws ClassCastException.
                    val activity = context.getActivity() as BaseActivity
                    CourseRatingEditActivity.startForResult(activity,
                        ClubManager.getClubBrief(item.clubId), item.clubId, item.courseId) { result ->
                        if (result.resultCode != Activity.RESULT_OK) {
                            // A cancelled or failed edit leaves the course card in the list.
                            return@startForResult
                        }
                        // The rated course row leaves the list only after the editor returns
                        // RESULT_OK.
                        removeItem(item) // Removes the course with rating
                    }
                }
            }
            item is ClubCard -> {
                val courseView = itemViewHolder.itemView as? CourseClubView
                // A view that is not a CourseClubView is silently left unbound.
                courseView?.setClubCard(item)
            }
            item is String -> {
                val text = itemViewHolder.itemView as? TextView
                if (text != null)
                    text.text = item
            }
            item is Recommendation -> {
                val socialEventsView = itemViewHolder.itemView as? RecommendedEventsView
                if (socialEventsView != null)
                    // The lambda runs ignoreSocialEventRecommendation when the events view invokes
                    // it. The item itself stays in the list here.
                    socialEventsView.showEvents(item.socialEvents, "courses_tab") {
                        ignoreSocialEventRecommendation()
                    }
            }
        }
    }

    override fun createItemViewHolder(viewType: Int, parent: ViewGroup): ItemViewHolder {
        when (viewType) {
            2 -> {
                // The binding is kept as a tag so bindItem can reach its child views without a
                // custom holder class.
                val playerCard = PlayerCardBinding6.inflate(inflater, parent, false)
                playerCard.root.setTag(ViewIds.viewIdSix, playerCard)

                // Rating cards have a fixed 148 dp height, side margins of baseSize and a larger
                // bottom gap.
                val lp: ViewGroup.MarginLayoutParams = RecyclerView.LayoutParams(MATCH_PARENT, dpToPxInt(148))
                lp.leftMargin = baseSize
                lp.rightMargin = baseSize
                lp.bottomMargin = doubleBaseSize
                playerCard.setLayoutParams2(lp)

                return ItemViewHolder(playerCard.root)
            }
            3 -> {
                // Inflate guide card and add button click action
                val guideCard = ConstraintRowBinding2.inflate(inflater, parent, false)
                // Only the badge launches the guide screen; taps elsewhere on the card do nothing.
                guideCard.badge.setOnClickListener {
                    // Launch guide to help user set home course
                    val activity = context.getActivity() as BaseActivity

                    activity.startActivityWithArgs(SetHomeCourseGuideActivity::class.java)
                }
                guideCard.root.setMargins(baseSize, baseSize, baseSize, doubleBaseSize)

                return ItemViewHolder(guideCard.root)
            }
            4 -> {
                // View that tells user to join events or add courses
                val emptyCard = IconActionBinding.inflate(inflater, parent, false)
                // Icon and button are hidden, so the card shows just the two text lines.
                with(emptyCard) {
                    icon.setGone()
                    button.setGone()

                    title.setVisible()
                    title.setTextSizeSp(24)
                    title.typeface = getSansSerifMediumTypeface()
                    title.setText(Strings.add_course_info)

                    titleText.setTextColor(ColorRes.White.getDimensionPixelSizeDefault())
                    titleText.setText(Strings.join_event_info)
                }

                emptyCard.setPadding2(halfBaseSize, doubleBaseSize, halfBaseSize, doubleBaseSize)
                // Full width and content height, so the card grows with its text.
                emptyCard.setLayoutParams2(RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT))

                return ItemViewHolder(emptyCard.root)
            }
            5 -> {
                // Divider view
                val dividerView = View(context)
                // A 1 dp high full-width line acts as the divider.
                dividerView.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, dpToPxInt(1))
                dividerView.setBackgroundResource(ColorRes.white_10)
                dividerView.setMargins(baseSize, 0, baseSize, doubleBaseSize)

                return ItemViewHolder(dividerView)
            }
            6 -> {
                // Event recommendations view
                val eventsView = RecommendedEventsView(context)
                // Bottom padding spaces the events block from the row that follows it.
                eventsView.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                eventsView.setPadding(0, 0, 0, doubleBaseSize)

                return ItemViewHolder(eventsView)
            }
            7 -> {
                // A simple text view item
                val text = TextView(context)
                // Used for String items (type 7); bindItem sets the text itself.
                text.setTextSizeSp(16)
                text.typeface = getSansSerifMediumTypeface()
                text.setTextColor(ColorRes.HeaderText.getDimensionPixelSizeDefault())
                text.setPadding(baseSize, 0, baseSize, baseSize)

                return ItemViewHolder(text)
            }
            else -> {
                // Any type number outside 2 to 7 gets a CourseClubView, which bindItem fills only
                // when the item is a ClubCard.
                val courseCardView = CourseClubView(context)
                // The constructor's source and isMe go to every club view, and isMe decides
                // whether bookmarks show.
                courseCardView.courseSource = source
                courseCardView.showBookmark = isMe
                courseCardView.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                courseCardView.setPadding(baseSize, 0, baseSize, baseSize)

                return ItemViewHolder(courseCardView)
            }
        }
    }

    override fun getItemViewType(itemPosition: Int): Int {
        val courseItem = getItem(itemPosition)
        // Order matters only for the class checks. The marker objects are plain Any, so they can
        // match only their identity branches.
        return when {
            courseItem is RatingCourseInfo -> 2
            courseItem === homeCourseGuideMarker -> 3
            courseItem === emptyCoursesMarker -> 4
            courseItem === dividerMarker -> 5
            courseItem is Recommendation -> 6
            courseItem is String -> 7
            else -> super.getItemViewType(itemPosition)
        }
    }

    /**
     * Holds the recommendation dismissal, which uses only global managers and no adapter state.
     */
    companion object {
        /**
         * Ignores the social event recommendation
         */
        private fun ignoreSocialEventRecommendation() {
            // Queues an IgnoreRecommendationMessageTask for SOCIAL_EVENT with the upload manager
            // instead of sending it inline.
            UploadManager.instance.addTask(
                IgnoreRecommendationMessageTask(Recommendation.RecommendationType.SOCIAL_EVENT))

            // After queuing the task, the tournament entry prompt state is reset through
            // TournamentEntryHelper.
            TournamentEntryHelper.resetPromptState()
        }
    }
}
