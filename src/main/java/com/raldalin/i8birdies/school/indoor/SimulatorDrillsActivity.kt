/*
 * Shows the user's indoor simulator practice logs as a paged list, with a header of two summary
 * highlights, a bottom button that opens a bottom sheet of drill types, and an empty state that
 * offers the full-swing drill video. loadDrills fetches the first page on every resume and on
 * pull-to-refresh, stores the reply in homePageData and replaces the adapter's items. loadHomePage
 * then appends further pages, using the nextPage token that each reply overwrites. When started
 * with selectMode true, the bottom bar and the header are hidden and a tapped log card can be
 * returned to the caller as the activity result. A measure-unit change event rebinds the rows
 * already loaded.
 */
package com.raldalin.i8birdies.school.indoor

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.addOrUpdateListViews
import com.selvoza.framework.adapter.HeaderFooterAdapter
import com.selvoza.framework.setGradientBackground
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.view.RoundedLinearLayout
import com.selvoza.golf.common.bean.domain.golfschool.indoor.IndoorPracticeDrillMeta
import com.selvoza.golf.common.bean.domain.golfschool.indoor.IndoorPracticeLog
import com.selvoza.golf.common.bean.domain.golfschool.indoor.IndoorPracticeLog.IndoorPracticeType
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.selvoza.golf.common.bean.request.golfschool.indoor.GetIndoorPracticeHomePageRequestData
import com.selvoza.golf.common.bean.request.golfschool.indoor.GetIndoorPracticeHomePageResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.FragmentContainerActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.school.main.SchoolVideoPlayerActivity
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.ImageRowBinding
import app.ui.binding.PillLayoutBinding
import app.ui.binding.RefreshListBinding
import app.ui.binding.RemoteImageBinding
import app.ui.binding.RoundedLabelBinding
import app.dialog3.loadImage
import app.dialog3.toPixels
import com.selvoza.framework.event.EventBus
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.resources.ResourceIds
import app.resources.withTextSizeSp as applyDefaultSpan
import app.resources.buildAndShowBottomSheetDialog
import app.resources.getPreviewId
import app.resources.setClickAction
import app.resources.setTextSizeSp
import com.raldalin.i8birdies.R.color as ColorRes
import app.view.getStringFromContextDefault
import app.view.isVisible
import app.input.SimulatorDrillCardView

class SimulatorDrillsActivity : OverlayTrackingActivity() {
    companion object {
        /**
         * The header shows one label per entry, in this order. bindHighlightItem reads smashFactor
         * for SMASH_FACTOR and proximityToTarget for any other type.
         */
        private val highlightTypes = listOf(
            IndoorPracticeLog.SessionSummary.Type.SMASH_FACTOR,
            IndoorPracticeLog.SessionSummary.Type.TO_TARGET
        )

        /**
         * Launches through the caller's result launcher with request code 0. In select mode,
         * resultCallback receives the RESULT_OK intent that carries the chosen log under
         * "EXTRA_DATA".
         */
        fun start(
            activity: BaseActivity,
            selectMode: Boolean = false,
            resultCallback: ActivityResultCallback<ActivityResult>? = null
        ) {
            val intent = Intent(activity, SimulatorDrillsActivity::class.java)
            // This key must match the one in readSelectableExtra, which reads false when the extra
            // is absent.
            intent.putExtra("SELECTABLE", selectMode)
            activity.launchActivityForResult(intent, 0, resultCallback)
        }
    }

    private val binding by lazy {
        createBinding()
    }
    /**
     * Created once and reused. createHighlightView reconfigures this same view on every successful
     * first-page load, instead of inflating a new header.
     */
    private val highlightBinding by lazy {
        createHighlightBinding()
    }
    /**
     * A single spacer view serves as the footer on both loading paths once the reply reports no
     * more pages.
     */
    private val spacerView by lazy {
        createSpacerView()
    }
    private val adapter by lazy {
        createAdapter()
    }
    /**
     * Paging token from the latest reply. loadDrills sends null to request the first page, and
     * loadHomePage sends the stored token.
     */
    private var nextPage: String? = null
    private val selectable: Boolean by lazy {
        readSelectableExtra()
    }
    /**
     * Stays null until the first successful load. It decides whether onResume shows the progress
     * indicator and whether an error shows the retry view, and it supplies the drill metas for the
     * bottom sheet.
     */
    private var homePageData: GetIndoorPracticeHomePageResponseData? = null

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setSkipWrap(true)

        val binding = binding
        setContentView(binding.root)

        binding.gradientView.setGradientBackground(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(ColorRes.gradientTop, ColorRes.gradientBottom)
        )

        binding.titleView.setBackClickListener {
            finishActivity()
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        val divider: RecyclerView.ItemDecoration =
            com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this).colorResId(ColorRes.divider)
                .size(15.toPixels())
                .build()
        binding.recyclerView.addItemDecoration(divider)

        binding.recyclerView.adapter = adapter

        binding.refreshLayout.setOnRefreshListener(::onRefresh)
        // In select mode the log-session bar is hidden, so no new log can be started while the
        // user is picking one.
        binding.bottomLayout.setVisible(!selectable)
        binding.logSessionTv.setClickAction(block = ::onLogSessionClicked)

        // The callback only rebinds adapter rows and issues no new request.
        EventBus.subscribe(this, "EVENT_MEASURE_UNIT_CHANGE", ::onMeasureUnitChanged)

        StatisticsUtil.trackOpenSimulator()
    }

    override fun isTitlebarShown(): Boolean = true

    override fun onResume() {
        super.onResume()

        // Only the very first load passes secondaryPresenter. For example, returning from
        // IndoorPracticeLogActivity after homePageData is set reloads page one without that
        // indicator, and the old list stays until the reply replaces it.
        loadDrills(if (homePageData == null) secondaryPresenter else null)
    }

    private fun finishActivity() {
        finish()
    }

    private fun onRefresh(refreshEvent: RefreshLayout) {
        loadDrills(null)
    }

    private fun onLogSessionClicked(view: View) {
        showDrillPicker()
    }

    private fun showDrillPicker() {
        // Until a home page has loaded there is no drill list, so the tap does nothing.
        val drills = homePageData?.drillMetas ?: return

        ImageRowBinding.inflate(layoutInflater).buildAndShowBottomSheetDialog { dialog ->
            setupDrillSheet(drills, this, dialog)
        }
    }

    private fun setupDrillSheet(
        drills: List<IndoorPracticeDrillMeta>,
        binding: ImageRowBinding,
        dialog: BottomSheetDialog
    ) {
        binding.closeIm.setClickAction {
            dialog.dismiss()
        }

        // Rows come from this fixed list of three types, not from drills, so a meta whose type is
        // missing from the list never appears.
        binding.contentLayout.addOrUpdateListViews(
            list = listOf(
                IndoorPracticeType.FULL_SWING,
                IndoorPracticeType.IRON_PROXIMITY,
                IndoorPracticeType.WEDGE_PROXIMITY
            ),
            onCreateView = {
                createDrillItemView()
            },
            onUpdateView = { view, item, position ->
                bindDrillItem(drills, view, item, dialog)
            }
        )
    }

    private fun bindDrillItem(
        drills: List<IndoorPracticeDrillMeta>,
        view: LinearLayout,
        practiceType: IndoorPracticeType,
        dialog: BottomSheetDialog
    ) {
        RemoteImageBinding.bind(view).apply {
            // A listed type with no meta in the response keeps its row, without the drill video.
            val meta = drills.firstOrNull { it.type == practiceType }

            subtitleView.text = IndoorPracticeLogViews.getPracticeTypeLabel(practiceType)
            titleView.text = ResourceIds.drillItemTitle.getStringFromContextDefault()

            // Without a meta the cover is neither loaded nor clickable, so a tap on it reaches the
            // row's own click, which opens a new log.
            if (meta != null) {
                coverIm.loadImage(meta.videoInfo.getPreviewId(), ImageMeta.SizeType._300x300)
                coverIm.setClickAction {
                    onDrillVideoClicked(meta, dialog)
                }
            }

            root.setClickAction {
                // Both row actions dismiss the sheet after starting the next screen.
                openPracticeLog(practiceType, dialog)
            }
        }
    }

    private fun onDrillVideoClicked(meta: IndoorPracticeDrillMeta, dialog: BottomSheetDialog) {
        SchoolVideoPlayerActivity.startForVideo(this, meta.videoInfo.videoId)
        dialog.dismiss()
    }

    private fun openPracticeLog(practiceType: IndoorPracticeType, dialog: BottomSheetDialog) {
        IndoorPracticeLogActivity.createNew(this, practiceType)
        dialog.dismiss()
    }

    private fun createDrillItemView(): LinearLayout {
        return RemoteImageBinding.inflate(layoutInflater).root
    }

    private fun loadDrills(secondaryPresenter: ProgressIndicator?) {
        val binding = binding
        // A null page token asks for the first page, which restarts paging from the top.
        val request = GetIndoorPracticeHomePageRequestData(null)
        // In onResponse, the retry view appears only for an error while homePageData is still
        // null, so a failed refresh keeps the existing list visible. The refresh spinner finishes
        // with success set to false whenever the reply has an error.
        request.sendApiRequestData<GetIndoorPracticeHomePageResponseData>(secondaryPresenter, binding.retryView, onResponse = {
            val hasError = it?.hasError() == true
            binding.retryView.setVisible(hasError && homePageData == null)
            binding.refreshLayout.finishRefresh(!hasError)
        }) { responseData ->
            homePageData = responseData
            // Null logs count as an empty list, which leads to the empty state further down.
            val items = responseData.logs ?: emptyList()
            val hasMore = responseData.hasMore()

            nextPage = responseData.nextPage

            // The title is blank when there are no logs.
            binding.titleView.setTitle(if (items.isEmpty()) "" else ResourceIds.logsTitle.getStringFromContextDefault())
            adapter.replaceAll(items)
            binding.refreshLayout.setNoMoreData(!hasMore)
            // With more pages, the load-more listener is installed again on each first-page load.
            // Without more pages, the spacer footer marks the end of the list.
            if (hasMore) {
                binding.refreshLayout.setOnLoadMoreListener(::onMoreToLoad)
            } else {
                adapter.setFooterView(spacerView)
            }
            // The highlight header appears only when there is at least one log and the screen is
            // not in select mode. Otherwise it is removed.
            adapter.headerView = if (items.sizeOrZero() > 0 && !selectable) {
                createHighlightView(responseData)
            } else {
                null
            }
            // Both manual and automatic load-more are enabled only when the first page has at
            // least one log.
            binding.refreshLayout.setEnableLoadMore(items.sizeOrZero() > 0)
            binding.refreshLayout.setEnableAutoLoadMore(items.sizeOrZero() > 0)

            binding.bottomLayout.setElevation(10.toPixels().toFloat())

            binding.emptyLayout.setVisible(items.sizeOrZero() <= 0)
            // The empty state previews the FULL_SWING drill video, and a tap on the play icon
            // plays it. If no FULL_SWING meta exists, the image and click are left as they were.
            if (binding.emptyLayout.isVisible) {
                val drill = responseData.drillMetas?.find {
                    it.type == IndoorPracticeType.FULL_SWING
                }
                if (drill != null) {
                    binding.emptyCoverIm.loadImage(drill.videoInfo.getPreviewId(), ImageMeta.SizeType._640x960)
                    binding.emptyPlayIm.setClickAction {
                        SchoolVideoPlayerActivity.startForVideo(this@SimulatorDrillsActivity, drill.videoInfo.videoId)
                    }
                }
            }
        }
    }

    private fun onMoreToLoad(refreshEvent: RefreshLayout) {
        loadHomePage()
    }

    private fun loadHomePage() {
        val binding = binding
        val request = GetIndoorPracticeHomePageRequestData(nextPage)
        // Later pages use no progress indicator and no retry view. On error, onResponse finishes
        // the load-more with failure and nextPage is not updated, so the next load-more asks for
        // the same page again.
        request.sendApiRequestData<GetIndoorPracticeHomePageResponseData>(onResponse = {
            binding.refreshLayout.finishLoadMore(it?.hasError() != true)
        }) { responseData ->
            nextPage = responseData.nextPage

            // Appending keeps the pages already loaded, and null logs append nothing.
            adapter.appendAll(responseData.logs ?: emptyList())
            binding.refreshLayout.setNoMoreData(!responseData.hasMore())
            if (!responseData.hasMore()) {
                adapter.setFooterView(spacerView)
            }
        }
    }

    private fun onMeasureUnitChanged(data: Bundle?) {
        // Rebinds every loaded row so each card is drawn again from its log.
        adapter.notifyDataSetChanged()
    }

    private fun readSelectableExtra(): Boolean = intent.getBooleanExtra("SELECTABLE", false)

    private fun createBinding(): RefreshListBinding = RefreshListBinding.inflate(layoutInflater)

    private fun createSpacerView(): View = View(this).apply {
        // Its height is 15dp converted to pixels, which matches the divider size between rows.
        minimumHeight = 15.toPixels()
    }

    private fun createHighlightBinding(): PillLayoutBinding = PillLayoutBinding.inflate(layoutInflater)

    /**
     * Tapping the header tracks the event and opens IndoorStatsFragment. The summary labels are
     * added the first time and only updated on later loads, because highlightBinding is reused.
     */
    private fun createHighlightView(responseData: GetIndoorPracticeHomePageResponseData): View {
        return highlightBinding.apply {
            highlightLayout.setClickAction {
                StatisticsUtil.trackViewAdvancedStats("simulator", "school_tab")
                FragmentContainerActivity.start(this@SimulatorDrillsActivity, IndoorStatsFragment::class.java)
            }

            // add summary items dynamically
            highlightContentLayout.addOrUpdateListViews(
                list = highlightTypes,
                onCreateView = ::createHighlightItemView,
                onUpdateView = { view, type, position ->
                    bindHighlightItem(responseData, view, type)
                }
            )
        }.root
    }

    private fun createHighlightItemView(position: Int): RoundedLinearLayout {
        return RoundedLabelBinding.inflate(layoutInflater).root.apply {
            // Weight 1 splits the row equally. With two highlight types, each gets half.
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, 1.0f)
        }
    }

    private fun bindHighlightItem(
        responseData: GetIndoorPracticeHomePageResponseData,
        view: RoundedLinearLayout,
        type: IndoorPracticeLog.SessionSummary.Type
    ) {
        RoundedLabelBinding.bind(view).apply {
            titleTv.text = "${ResourceIds.highlightTitle.getStringFromContextDefault()} - ${IndoorPracticeLogViews.getSummaryLabel(type)}"
            titleTv.setTextSizeSp(13)
            // Every type other than SMASH_FACTOR is treated as proximity to target, which covers
            // TO_TARGET, the only other entry in highlightTypes.
            val value = if (type == IndoorPracticeLog.SessionSummary.Type.SMASH_FACTOR)
                responseData.smashFactor else
                responseData.proximityToTarget
            // The first part of the pair keeps the view's text size, and the second part is
            // appended with a 17sp size span.
            val result = IndoorPracticeLogViews.formatSummaryValue(type, value, false)
            valueText.text = SpannableStringBuilder(result.first).append(result.second.applyDefaultSpan(17))
        }
    }

    private fun createAdapter() = LogAdapter(this)

    /**
     * The adapter holds IndoorPracticeLog items under a header and footer managed by
     * HeaderFooterAdapter. It uses the outer activity's selectable flag and result methods.
     */
    private inner class LogAdapter(private val activity: SimulatorDrillsActivity) : HeaderFooterAdapter<IndoorPracticeLog>(activity) {
        //region Overrides of HeaderFooterAdapter<IndoorPracticeLog>
        override fun bindItem(holder: ItemViewHolder, position: Int, item: IndoorPracticeLog) {
            (holder.itemView as? SimulatorDrillCardView)?.bindLog(item, activity.selectable) {
                // The card calls this with its own log. It receives activity.selectable, so
                // SimulatorDrillCardView decides when the pick fires.
                finishWithLog(it)
            }
        }

        // Every item row is a new SimulatorDrillCardView. The safe cast in bindItem skips any
        // other view type.
        override fun createItemViewHolder(viewType: Int, parent: ViewGroup): ItemViewHolder =
            ItemViewHolder(SimulatorDrillCardView(parent.context))
        //endregion

        private fun finishWithLog(log: IndoorPracticeLog) {
            val data = Intent()
            // The caller's resultCallback from start reads the picked log under this key before
            // this screen closes.
            data.putExtra("EXTRA_DATA", log)
            activity.setResult(Activity.RESULT_OK, data)
            activity.finish()
        }
    }
}
