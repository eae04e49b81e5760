/*
 * Shows one user's practice sessions as a paged list and lets the signed-in user delete their own
 * entries. The user id comes from the fragment's arguments, so instances must be built with
 * newInstance. initViews wires the list's refresh and load-more callbacks to loadPractices, which
 * pages with the nextPage cursor. The response handler drops null or unknown-type entries and then
 * either replaces the adapter's list or appends to it. The inner adapter binds each row: it adds a
 * month header when the month changes, adds optional detail rows by practice type, and handles the
 * detail and delete clicks.
 */
package com.raldalin.i8birdies.practice

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.raldalin.i8birdies.R
import app.resources.setTextSizeSp
import app.ui.binding.ListItemPracticeTimelineBinding
import app.ui.binding.PairLabelRowBinding
import extensions.isCourseVisible
import extensions.setCourseVisible
import app.util2.CollectionUtils
import app.view.isVisible

import com.google.common.collect.Lists
import com.selvoza.framework.ViewIds
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.inflateHeader
import com.selvoza.framework.setGoneOrShow
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.practice.Practice
import com.selvoza.golf.common.bean.domain.practice.PracticeType
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.practice.DeletePracticeRequestData
import com.selvoza.golf.common.bean.request.practice.GetPracticeTimelineRequestData
import com.selvoza.golf.common.bean.request.practice.GetPracticeTimelineResponseData
import com.raldalin.i8birdies.activity.ViewProgressIndicator
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.api.RetryableApiCallback
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.practice.view.PracticeDateTimeView
import com.raldalin.i8birdies.round.BaseFragment
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.view.MyListView
import com.raldalin.i8birdies.view.ListCallbacks

import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.string as CommonStrings
import com.raldalin.i8birdies.R.drawable as Drawables

class PracticeTimelineFragment : BaseFragment() {

    /**
     * Read lazily on first use. This needs the "USER_ID" argument that newInstance sets; without
     * it requireArguments throws, or the cast fails.
     */
    private val userId by lazy { readUserId() }
    /**
     * Built on first access, which happens in initViews. By then the fragment has an activity to
     * pass to the adapter.
     */
    private val adapter by lazy { createAdapter() }

    /**
     * Paging cursor taken from the last successful response. Null requests the first page, and a
     * refresh resets it.
     */
    private var nextPage: String? = null

    /**
     * Assigned in initViews; the API callbacks use it, so loads must not start before then.
     */
    private lateinit var listView: MyListView

    /**
     * The key must match the one written in newInstance.
     */
    private fun readUserId(): UserId =
            requireArguments().getSerializable("USER_ID") as UserId

    /**
     * Configures the adapter's empty-state texts and inflates a header view to show with the list.
     */
    private fun createAdapter(): PracticeTimelineAdapter =
            PracticeTimelineAdapter(activity).apply {
                setEmptyMessage(R.string.empty_title_practice_list, R.string.empty_message_practice_list)
                headerView = inflateHeader(activity, R.layout.header_practice_list_limitation)
            }

    override fun onInitialize(savedInstanceState: Bundle?) {
        setLightStatusBar(true)
        super.onInitialize(savedInstanceState)
        // The layout must contain a MyListView with id practiceList, which initViews looks up.
        setLayoutRes(R.layout.fragment_round_list)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)

        // The cast fails if the view with that id is not a MyListView.
        listView = view.findViewById<View>(R.id.practiceList) as MyListView
        listView.setLoadMoreEnabled(true)

        // Pull-to-refresh reloads from the first page; load-more continues from nextPage.
        listView.setCallback(object : ListCallbacks.ListCallback {
            override fun onRefresh() = loadPractices()
            override fun onLoadMore() = loadPractices(true)
        })
        listView.setAdapter(adapter)

        loadPractices()
    }

    /**
     * When loadMore is false, the cursor is cleared and the result replaces the list; when true,
     * the stored cursor is sent and the result is appended.
     */
    private fun loadPractices(loadMore: Boolean = false) {
        if (!loadMore) {
            nextPage = null
        }
        val requestData = GetPracticeTimelineRequestData(nextPage, userId)
        // Only full loads drive the fragment's progress view; page loads pass null.
        val progressIndicator: ViewProgressIndicator? = if (!loadMore) viewProgress else null
        val adapter = this.adapter
        ApiManager.sendRequest(requestData, object : RetryableApiCallback(progressIndicator, adapter) {
            override fun onComplete(request: ApiRequest, response: ApiResponse) {
                super.onComplete(request, response)

                listView.setRefreshing(!response.hasError())
                listView.finishLoading()
                adapter.notifyDataSetChanged()
                if (!CollectionUtils.isEmpty(adapter.list)) {
                    adapter.showEmptyState()
                }
            }

            override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                val result = response.apiResponseData as GetPracticeTimelineResponseData
                // The cursor is stored before the list is applied, so the next load-more continues
                // after this page.
                nextPage = result.nextPage
                listView.setHasMore(result.hasMore())
                // A null or empty page yields a fresh empty list, so a refresh with no results
                // clears the adapter. For example, [A full swing, null, B unknown] filters to [A].
                val list = if (result.practices.sizeOrZero() == 0) {
                    Lists.newArrayList<Practice>()
                } else {
                    // Filter out unknown practice objects
                    result.practices
                            .filter { it != null && it.type != null && it.type != PracticeType.UNKNOWN }
                            .toCollection(ArrayList())
                }
                if (loadMore) {
                    adapter.addList(list)
                } else {
                    adapter.list = list
                }
            }
        })
    }

    private inner class PracticeTimelineAdapter(context: Activity) : MyListView.GenericListAdapter<Practice>(context) {

        /**
         * Rows are recycled, so every visibility and listener is set on each bind. A view is
         * reused only if its tag is a Practice, which happens only after this method has tagged
         * it.
         */
        override fun getItemView(position: Int, convertView: View?, parent: ViewGroup): View {
            val item = getItem(position)

            val binding: ListItemPracticeTimelineBinding = if (convertView?.tag is Practice) {
                convertView.getTag(ViewIds.bindingTag) as ListItemPracticeTimelineBinding
            } else {
                ListItemPracticeTimelineBinding.inflate(layoutInflater, parent, false)
            }


            binding.root.tag = item
            binding.root.setTag(ViewIds.bindingTag, binding)
            binding.root.setBackgroundResource(ColorRes.colorBackground)

            val summaryText = binding.monthTv
            val dateUtil = DateUtil.instance
            // The month header shows on the first row, or when the month-year differs from the
            // previous item. For example, items from March, March and February get headers at
            // positions 0 and 2.
            val showMonth = position <= 0 ||
                    dateUtil.formatMonthYear(getItem(position - 1).timestamp) !=
                    dateUtil.formatMonthYear(item.timestamp)
            summaryText.setVisible(showMonth)
            binding.spaceView.setGoneOrShow(summaryText.isVisible())
            // The bottom spacer appears only on the last row.
            binding.bottomView.setVisible(position == count - 1)

            if (summaryText.isVisible()) {
                summaryText.text = dateUtil.formatMonthYear(item.timestamp)
            }

            // Counts the optional rows shown (shot type, distance, bucket size). The duration and
            // activity rows are always set and are not counted.
            var rowCount = 0

            // Shows the distance row and counts it.
            val updateDistanceText = { v: String ->
                rowCount++

                binding.distanceTv.setCourseVisible(true)
                setRowText(binding.distanceTv, R.string.distance_label, v)
            }

            binding.titleText.text = DateUtil.instance.formatDateTime(item.timestamp)
            setRowText(binding.durationTv, R.string.duration_label, PracticeDateTimeView.formatDurationMinutes(item.durationInMinutes))
            setRowText(binding.activityTv, R.string.activity_label, PracticeDetailActivity.getTitle(item))

            // Short-game sessions with at least one shot type show the types. The row is counted
            // only if it reads back as visible.
            if (item.type == PracticeType.SHORT_GAME && item.shortGame != null && item.shortGame.types.sizeOrZero() > 0) {
                binding.shotTypeTv.setCourseVisible(true)
                if (binding.shotTypeTv.isCourseVisible()) {
                    rowCount++
                    setRowText(binding.shotTypeTv, R.string.shot_type_label, PracticeCreateActivity.formatShotTypes(item.shortGame.types))
                }
            } else if (item.type == PracticeType.INDOOR_DRILL && item.indoorDrill != null && item.indoorDrill.types.sizeOrZero() > 0) {
                // Indoor drills reuse the same shot-type row for their drill types.
                binding.shotTypeTv.setCourseVisible(true)
                if (binding.shotTypeTv.isCourseVisible()) {
                    rowCount++
                    setRowText(binding.shotTypeTv, R.string.shot_type_label, PracticeCreateActivity.formatIndoorDrillTypes(item.indoorDrill.types))
                }
            } else {
                binding.shotTypeTv.setCourseVisible(false)
            }


            // Distances come from the short-game yards or the putting distance types; any other
            // case hides the row.
            if (item.type == PracticeType.SHORT_GAME && item.shortGame != null && item.shortGame.distancesInYards.sizeOrZero() > 0) {
                updateDistanceText(PracticeCreateActivity.formatShortGameYards(item.shortGame.distancesInYards))

            } else if (item.type == PracticeType.PUTTING && item.putting != null && item.putting.distanceTypes.sizeOrZero() > 0) {
                // Display putting distances
                updateDistanceText(PracticeCreateActivity.formatPuttingDistances(item.putting.distanceTypes))
            } else {
                binding.distanceTv.setCourseVisible(false)
            }


            // Bucket size appears only for full-swing sessions that carry full-swing data.
            binding.bucketSizeTv.setCourseVisible(item.type == PracticeType.FULL_SWING && item.fullSwing != null)
            if (binding.bucketSizeTv.isCourseVisible()) {
                rowCount++
                setRowText(binding.bucketSizeTv, R.string.bucket_size_label, PracticeCreateActivity.bucketLabeler.invoke(item.fullSwing.bucketSize))
            }

            // Fills the card when fewer than two optional rows show. A putting session with
            // distances gives rowCount 1, so the placeholder shows; a short game with types and
            // distances gives 2, so it is hidden.
            binding.placeholderTv.setCourseVisible(rowCount < 2)

            // Indoor drill and any other type get 0, which clears the background on a recycled
            // view.
            binding.overlayLayout.setBackgroundResource(when (item.type) {
                PracticeType.FULL_SWING -> Drawables.fullSwingBackground
                PracticeType.SHORT_GAME -> Drawables.shortGameBackground
                PracticeType.PUTTING -> Drawables.puttingBackground
                else -> 0
            })

            // Deleting is offered only when the listed user is the signed-in user. A hidden delete
            // icon keeps any earlier listener but cannot be tapped.
            val editable = UserManager.instance.isCurrentUser(userId)
            binding.deleteIm.setVisible(editable)

            if (binding.deleteIm.isVisible()) {
                binding.deleteIm.setOnClickListener { view ->
                    onDeleteClick(this@PracticeTimelineFragment, item, view)
                }
            }

            binding.contentLayout.setOnClickListener { view ->
                onDetailClick(this@PracticeTimelineFragment, item, view)
            }

            return binding.root
        }

        /** The rows are included layouts; their visibility is their root's. */
        private fun PairLabelRowBinding.setCourseVisible(visible: Boolean) = root.setCourseVisible(visible)

        /**
         * Reads visibility from the included row's root, matching setCourseVisible.
         */
        private fun PairLabelRowBinding.isCourseVisible(): Boolean = root.isCourseVisible()

        /**
         * Applies 10dp top padding and 14sp text on every bind, and appends a colon to the label.
         */
        private fun setRowText(itemView: PairLabelRowBinding, titleResId: Int, contentText: String) {
            itemView.root.setPadding(0, AppUtil.dpToPx(10f), 0, 0)

            itemView.titleTv.text = getString(titleResId) + ":"
            itemView.titleTv.setTextSizeSp(14)

            itemView.contentTv.text = contentText
            itemView.contentTv.setTextSizeSp(14)
        }

        private fun onDetailClick(fragment: PracticeTimelineFragment, practice: Practice, view: View) {
            PracticeDetailActivity.start(fragment.activity, practice)
        }

        /**
         * Asks for confirmation first. Only when the dialog reports which == 1 is the delete
         * request submitted.
         */
        private fun onDeleteClick(fragment: PracticeTimelineFragment, practice: Practice, view: View) {
            DialogUtil.showConfirmDialog(
                    fragment.activity,
                    R.string.delete_practice_message,
                    CommonStrings.cancel,
                    R.string.delete_confirm_button) { dialog, which ->
                dialog.dismiss()
                if (which == 1) {
                    val progressIndicator = fragment.progressIndicator
                    val deleteRequestData = DeletePracticeRequestData(practice.id)
                    RequestMerger.instance.submit(CommonApiRequestUtil.createRequest(deleteRequestData),
                            object : ActivityApiCallback(progressIndicator) {
                                override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                                    // On success the practice is removed from the local list by
                                    // equality, without reloading. Cursor and paging state stay
                                    // unchanged.
                                    adapter.list.remove(practice)
                                    adapter.notifyDataSetChanged()
                                }
                            })
                }
            }
        }
    }

    companion object {

        /**
         * Puts the user id under the key that readUserId expects.
         */
        fun newInstance(userId: UserId) = PracticeTimelineFragment().apply {
            val args = Bundle()
            args.putSerializable("USER_ID", userId)
            arguments = args
        }
    }
}
