/*
 * Shows a club's course ratings in a list with pull-to-refresh, load-more, a star/content filter
 * menu and per-rating actions (delete your own, report others'). onCreate reads the ClubBrief2
 * extra and finishes at once if it is missing. It then calls bindViews to wire clicks and the
 * adapter, and setupObservers to register the editor result launcher, start the first load and
 * observe the view model's ratings, moreRatings and errors streams. The current filter lives in
 * viewModel.filter: applyFilter changes it, and updateEmptyState reads it to pick texts and
 * titlebar action visibility. Ratings saved in CourseRatingEditActivity come back through
 * reviewLauncher.
 */
package com.raldalin.i8birdies.clubprofile.review

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.ui.binding.RefreshListBinding7
import app.view.dpToPxInt
import app.view.getDimensionPixelSize
import app.view.getStringFromContext
import app.view.setDebouncedClickCallback
import app.dialog3.createDrawable
import tabs.getTabKey
import com.selvoza.framework.flattenViews
import com.selvoza.framework.getRootView
import app.view.setVisible
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.course.CourseRating
import com.selvoza.golf.common.bean.request.course.ReportCourseRatingRequestData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.api.ApiCallback
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.clubprofile.ClubProfileUtil
import com.raldalin.i8birdies.clubprofile.viewmodel.ClubReviewViewModel
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.digitalcaddy.bag.OperationItem
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.view.titlebar.TitleBarView
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.string as CommonStrings
import titlebar.TitlebarItem

class ClubReviewListActivity : BaseActivity() {
    private val binding by lazy { RefreshListBinding7.inflate(layoutInflater) }
    private val viewModel: ClubReviewViewModel by viewModels()

    /**
     * Nullable only until onCreate checks it; every later clubBrief!! relies on onCreate having
     * finished the activity when the extra was absent.
     */
    private var clubBrief: ClubBrief2? = null
    private lateinit var adapter: ClubReviewAdapter
    /**
     * Registered in setupObservers during onCreate, because AndroidX requires registration before
     * the activity is started; openRatingEditor hands it to the editor.
     */
    private lateinit var reviewLauncher: ActivityResultLauncher<Intent>
    /**
     * Found by scanning the view tree after setContentView; stays null if no TitleBarView is
     * present, so the setTitle calls become no-ops.
     */
    private var titleBar: TitleBarView? = null

    companion object {
        /**
         * A null brief starts nothing; the "CLUB_BRIEF" key must match the one onCreate reads
         * back.
         */
        fun start(activity: Activity, clubBrief: ClubBrief2?) {
            if (clubBrief == null) return
            val intent = Intent(activity, ClubReviewListActivity::class.java)
            intent.putExtra("CLUB_BRIEF", clubBrief)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        titlebarStyle = TitlebarStyle.WHITE
        // The filter button's icon id is what onTitlebarItemClick matches to open the filter menu.
        setTitlebarButtons(TitlebarItem.BACK, TitlebarItem.create(ResourceIds.icFilter))

        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A missing or non-ClubBrief2 extra gives null, and the screen closes before any view is
        // bound.
        clubBrief = intent.getSerializableExtra("CLUB_BRIEF") as ClubBrief2?
        if (clubBrief == null) {
            finish()
            return
        }

        // bindViews must run first, because the ratings observer set up next writes to the
        // lateinit adapter.
        bindViews()
        setupObservers()

        StatisticsUtil.trackOpenCourseReviewPage(getTabKey(StatisticsUtil.currentTab))

        // Takes the first TitleBarView found in the flattened hierarchy; later ones are ignored.
        getRootView().flattenViews().filterIsInstance<TitleBarView>()
            .getOrNull(0)?.let { titleBar = it }
    }

    private fun bindViews() {
        binding.tvReviewCourse.setDebouncedClickCallback {
            chooseCourseAndReview()
        }
        // One button with two jobs: with a filter active it resets to FILTER_ALL, otherwise it
        // starts a new review, matching the text chosen in updateEmptyState.
        binding.tvReviewCourseEmpty.setDebouncedClickCallback {
            if (hasFilter()) {
                applyFilter(FILTER_ALL)
            } else {
                chooseCourseAndReview()
            }
        }
        binding.refreshLayout.setOnRefreshListener {
            // Pull-to-refresh reloads the first page and passes null where the first load and
            // retry pass secondaryPresenter.
            viewModel.loadReviews(clubBrief!!.id, true, null)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            // Passing false asks for the next page; results arrive through moreRatings, not
            // ratings.
            viewModel.loadReviews(clubBrief!!.id, false)
        }

        binding.reviewList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapter = ClubReviewAdapter(this, binding.reviewList, clubBrief)
        // The menu depends on the rating's author: the current user gets delete, anyone else gets
        // report.
        adapter.setRatingClickListener {
            if (UserManager.instance.isMe2(it.userId)) {
                showOwnRatingMenu(it)
            } else {
                showReportMenu(it)
            }
        }
        binding.reviewList.adapter = adapter

        binding.retryView.setOnClickListener {} // Swallow clicks on the retry view
        binding.retryView.setRetryHandler {
            // The retry view leaves loading state when the ratings observer hides it or the errors
            // observer shows retry again.
            binding.retryView.showLoading()
            viewModel.loadReviews(clubBrief!!.id, true, secondaryPresenter)
        }
    }

    private fun setupObservers() {
        reviewLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                onRatingEdited(data?.getSerializableExtra("EVENT_BUNDLE_RATING") as CourseRating?)
            }
        }

        viewModel.loadReviews(clubBrief!!.id, true, secondaryPresenter)
        // One header view is created and reused; it is attached only while the filter is
        // FILTER_ALL and detached for filtered lists.
        val ratingsView = CourseRatingView(this)
        viewModel.ratings.observe(this) {
            // Both the refresh and load-more states are ended, since a full reload can come from
            // either gesture or from a filter change.
            binding.refreshLayout.finishLoadMore(-1)
            binding.refreshLayout.finishRefresh()
            binding.retryView.setVisible(false)

            if (viewModel.filter.value == FILTER_ALL) {
                adapter.headerView = ratingsView
            } else {
                adapter.headerView = null
            }

            // Scrolling to the top before replacing keeps a new filter's results from opening
            // mid-list.
            binding.reviewList.scrollToPosition(0)
            adapter.replaceAll(it)

            updateEmptyState(it.isNullOrEmpty())
        }
        viewModel.moreRatings.observe(this) {
            binding.refreshLayout.finishRefresh()
            // The third argument is true when the page came back null or empty; only a non-empty
            // page is appended.
            binding.refreshLayout.finishLoadMore(-1, true, it.isNullOrEmpty())

            if (!it.isNullOrEmpty()) {
                adapter.appendAll(it)
            }
        }
        viewModel.errors.observe(this) {
            // Both gestures are ended as failed; the retry view appears only when nothing has
            // loaded yet, so a failed refresh or load-more keeps the existing items on screen.
            binding.refreshLayout.finishLoadMore(false)
            binding.refreshLayout.finishRefresh(false)
            val ratings = viewModel.ratings.value
            if (ratings.isNullOrEmpty()) {
                binding.retryView.setVisible(true)
                binding.retryView.showRetry()
            }
        }
    }

    override fun onTitlebarItemClick(titlebarItem: TitlebarItem?) {
        // Any other item, including BACK and a null item, goes to the base class.
        if (titlebarItem != null && titlebarItem.id == ResourceIds.icFilter) {
            showFilterMenu()
        } else {
            super.onTitlebarItemClick(titlebarItem)
        }
    }

    private fun showFilterMenu() {
        val items = buildFilterItems()
        BottomMenuDialog(
            context = this,
            operationList = items,
            titleString = getString(ResourceIds4.filterReviews),
            gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
        ).show()
    }


    private fun showOwnRatingMenu(rating: CourseRating) {
        val items = mutableListOf<OperationItem>()

        items.add(
            OperationItem(
                title = ResourceIds4.deleteReview.getStringFromContext(),
                textColor = ColorRes.warning.getDimensionPixelSize(),
                callBack = { confirmDeleteRating(rating) }
            )
        )

        BottomMenuDialog(this, items).show()
    }

    private fun showReportMenu(rating: CourseRating) {
        val items = mutableListOf<OperationItem>()

        items.add(
            OperationItem(
                title = ResourceIds4.report.getStringFromContext(),
                textColor = ColorRes.warning.getDimensionPixelSize(),
                callBack = { reportRating(rating) }
            )
        )

        BottomMenuDialog(this, items).show()
    }

    private fun confirmDeleteRating(rating: CourseRating) {
        DialogUtil.showConfirmDialogWithResources(
            this,
            ResourceIds4.deleteReviewTitle,
            ResourceIds4.deleteReviewMessage,
            CommonStrings.cancel,
            ResourceIds4.deleteReview
        ) { dialog, buttonId ->
            dialog.dismiss()

            if (1 == buttonId) { //delete
                // The dialog is dismissed for either button; any other buttonId only closes it.
                viewModel.deleteRating(rating, secondaryPresenter)
            }
        }.setRightTextColor(ColorRes.warning)
    }

    private fun openRatingEditor(courseId: CourseId) {
        // Passing reviewLauncher routes the saved rating back to the callback registered in
        // setupObservers.
        CourseRatingEditActivity.start(
            this, clubBrief, clubBrief?.id,
            courseId, reviewLauncher
        )
    }

    private fun reportRating(rating: CourseRating) {
        // Only success is handled here, with a toast; this callback adds no feedback when the
        // request fails.
        ApiManager.sendRequest(ReportCourseRatingRequestData(rating.id), object : ApiCallback() {
            override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                showToastById(ResourceIds4.reportSent)
            }
        })
    }

    private fun buildFilterItems(): List<OperationItem> {
        val items = mutableListOf<OperationItem>()
        val filter = viewModel.filter.value
        // The check icon is 16x14 dp and the star 16x16 dp; the star is set as selectedIcon only
        // on the four rating rows.
        val icon = ResourceIds.icCheck.createDrawable(16.dpToPxInt, 14.dpToPxInt)
        val selectedIcon = ResourceIds.icStar.createDrawable(16.dpToPxInt, 16.dpToPxInt)

        // Each row is marked selected by comparing its constant to the current filter, e.g. filter
        // == FILTER_FOUR_STARS marks only the "4.0+" row.
        items.add(
            OperationItem(
                title = ResourceIds4.all.getStringFromContext(),
                isSelected = (filter == FILTER_ALL),
                icon = icon,
                callBack = { applyFilter(FILTER_ALL) }
            )
        )
        items.add(
            OperationItem(
                title = ResourceIds4.reviewsWithContentOnly.getStringFromContext(),
                isSelected = (filter == FILTER_WITH_CONTENT),
                icon = icon,
                callBack = { applyFilter(FILTER_WITH_CONTENT) }
            )
        )
        items.add(
            OperationItem(
                title = "< 3.0",
                selectedIcon = selectedIcon,
                isSelected = (filter == FILTER_LT_THREE_STARS),
                icon = icon,
                callBack = { applyFilter(FILTER_LT_THREE_STARS) }
            )
        )
        items.add(
            OperationItem(
                title = "3.0+",
                selectedIcon = selectedIcon,
                isSelected = (filter == FILTER_THREE_STARS),
                icon = icon,
                callBack = { applyFilter(FILTER_THREE_STARS) }
            )
        )
        items.add(
            OperationItem(
                title = "4.0+",
                selectedIcon = selectedIcon,
                isSelected = (filter == FILTER_FOUR_STARS),
                icon = icon,
                callBack = { applyFilter(FILTER_FOUR_STARS) }
            )
        )
        items.add(
            OperationItem(
                title = "5.0",
                selectedIcon = selectedIcon,
                isSelected = (filter == FILTER_FIVE_STARS),
                icon = icon,
                callBack = { applyFilter(FILTER_FIVE_STARS) }
            )
        )

        return items
    }

    private fun applyFilter(filter: Int) {
        // The view model receives the new filter and club id; the tracked label mirrors the menu
        // titles, and any unmatched value is tracked as "All".
        viewModel.changeFilter(filter, clubBrief!!.id, secondaryPresenter)

        StatisticsUtil.trackCourseReviewFilter(
            when(filter) {
                FILTER_FIVE_STARS -> "5.0"
                FILTER_FOUR_STARS -> "4.0+"
                FILTER_THREE_STARS -> "3.0+"
                FILTER_LT_THREE_STARS -> "< 3.0"
                FILTER_WITH_CONTENT -> "Reviews with Content Only"
                else -> "All"
            }
        )
    }

    private fun chooseCourseAndReview() {
        val courses = clubBrief!!.courses.map { it.id }
        // With several courses the user picks a name, and the chosen index maps back to the same
        // position in courses; a single course opens the editor directly.
        if (courses.size > 1) {
            DialogUtil.showOptionsDialog(
                this, ClubProfileUtil.getCourseNames(clubBrief, courses)
            ) { openRatingEditor(courses[it]) }
        } else {
            openRatingEditor(courses[0])
        }
    }

    private fun hasFilter(): Boolean {
        // A null filter value also counts as filtered, because null differs from FILTER_ALL.
        return (viewModel.filter.value != FILTER_ALL)
    }

    private fun onRatingEdited(rating: CourseRating?) {
        rating ?: return
        // A returned rating means the list is no longer empty, so the list view is restored before
        // the adapter removes the given rating and scrolls to the top.
        updateEmptyState(false)
        adapter.removeRating(rating)
        binding.reviewList.scrollToPosition(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter is detached from the RecyclerView as the screen is destroyed.
        TipCardManager.showTipCard(TipCardManager.Scenario.OUTSIDE_ROUND)
        binding.reviewList.adapter = null
    }

    private fun updateEmptyState(isEmpty: Boolean) {
        // Example: filter "5.0" with no results shows the no-matching text and a show-all button,
        // while no filter shows the no-reviews text, a write-review button and hides the titlebar
        // action.
        if (isEmpty) {
            binding.reviewList.setVisible(false)
            binding.tvReviewCourse.setVisible(false)
            binding.emptyView.setVisible(true)
            binding.titleText.setText(
                if (hasFilter()) ResourceIds4.noMatchingReviews else ResourceIds4.noReviews
            )
            binding.tvReviewCourseEmpty.setText(
                if (hasFilter()) ResourceIds4.showAllReviews else ResourceIds4.writeReview
            )

            // Hidden only when there are no reviews and no filter is applied
            setTitlebarColors(ResourceIds2.titlebarAction, if (!hasFilter())View.GONE else View.VISIBLE)
            // The titlebar shows the reviews title only in the empty state; with items the title
            // is cleared.
            titleBar?.setTitle(ResourceIds4.reviews.getStringFromContext())
        } else {
            binding.reviewList.setVisible(true)
            binding.emptyView.setVisible(false)
            binding.tvReviewCourse.setVisible(true)
            setTitlebarColors(ResourceIds2.titlebarAction, View.VISIBLE)
            titleBar?.setTitle("")
        }
    }
}
