/*
 * Shows a paged, stand-type-filtered list of swing practice groups, with locally cached groups
 * placed ahead of server pages. onCreateContent builds the title bar, the list adapter, a spacer
 * and tab header, and paging callbacks, then starts the first load. loadPracticeGroups is the
 * single path to the server, used for first load, refresh, load-more, tab changes and list-update
 * events. It shares standType, nextPage and the adapter's list across those calls. The adapter
 * must exist before any load, because each request's callback is built around it.
 */
package com.raldalin.i8birdies.improve.aicoach.swinglibrary

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.Space

import com.google.common.collect.Lists
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.children
import app.view.visible
import feed.util.loadVideoThumbnail
import com.selvoza.framework.layoutInflater
import com.selvoza.framework.safeCount
import com.selvoza.framework.view.RoundedRelativeLayout
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.framework.visibleIf
import com.selvoza.golf.common.bean.domain.practice2.LocalPracticeGroupId
import com.selvoza.golf.common.bean.domain.practice2.PracticeGroup
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult
import com.selvoza.golf.common.bean.request.practice2.GetPracticeGroupListRequestData
import com.selvoza.golf.common.bean.request.practice2.GetPracticeGroupListResponseData
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.api.ApiCallback2
import com.raldalin.i8birdies.api.ApiClient
import com.raldalin.i8birdies.iconSpan
import com.raldalin.i8birdies.improve.aicoach.main.AiCoachPracticeManager
import com.raldalin.i8birdies.improve.aicoach.main.SwingSkeletonVideoPlayerActivity
import com.raldalin.i8birdies.round.RoundActivity
import com.raldalin.i8birdies.scoring.ScoringUtil
import app.resources.setDebouncedClickListener as setSafeOnClickListener
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateFormatUtil2
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.view.EmptyListView
import com.raldalin.i8birdies.view.MyListView as LoadMoreListView
import com.raldalin.i8birdies.view.MyListView

import app.ui.binding.PracticeGroupItemBinding
import app.ui.binding.TabLayoutBinding
import com.raldalin.i8birdies.R.color as ThemeColors
import titlebar.TitlebarItem as TitleBarItem

class SwingHistoryActivity : RoundActivity() {
    private lateinit var adapter: MyListView.Adapter<PracticeGroup>
    private lateinit var listView: MyListView
    private lateinit var practiceLogsTitleBarItem: TitleBarItem

    /**
     * Null means all stand types. It is also compared in each response to drop results for a tab
     * that is no longer selected.
     */
    private var standType: SwingDetectionResult.StandType? = null
    /**
     * Token from the last successful response, sent only when appending a page and replaced by
     * each new response.
     */
    private var nextPage: String? = null
    /**
     * Adapter position to open automatically once it is bound; -1 means none.
     */
    private var clickedItemIndex: Int = -1

    /**
     * The stand type is captured before the request so the response can be matched against the
     * selection at arrival time. A non-append load sends a null page token and rebuilds the list
     * from the start.
     */
    private fun loadPracticeGroups(loadMore: Boolean = false) {
        val currentStandType = standType
        StatisticsUtil.trackStandType(currentStandType, false)
        val data = GetPracticeGroupListRequestData(if (loadMore) nextPage else null, currentStandType)
        ApiClient.getPracticeGroupList(data, object : ApiCallback2<GetPracticeGroupListResponseData>(activityHelper(), adapter) {
            override fun isEmpty(): Boolean = adapter.list.safeCount() == 0
            override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                // Ignore responses for a stand type that is no longer selected
                if (standType == currentStandType) {
                    super.onResponse(request, response)
                    // The success flag comes only from the response error state, so an error still
                    // finishes loading and refreshes the adapter. onDataLoaded runs only when the
                    // list has at least one item.
                    listView.setLoadSucceeded(!response.hasError())
                    listView.finishLoading()
                    adapter.notifyDataSetChanged()
                    if (adapter.list.safeCount() > 0) {
                        adapter.onDataLoaded()
                    }
                }
            }

            override fun onSuccess(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData as GetPracticeGroupListResponseData?
                if (responseData != null) {
                    listView.setLoadSucceeded(true)
                    // Example: cached [C1, C2] with first page [P1, P2] gives [C1, C2, P1, P2];
                    // appending page [P3] then gives [C1, C2, P1, P2, P3]. An append on an empty
                    // list still puts the cached groups first.
                    val newList: MutableList<PracticeGroup> = Lists.newArrayList()
                    // Locally cached groups come first, then already loaded pages, then the new page
                    // When appending, the loaded list already starts with the cached groups.
                    if (!(loadMore && adapter.list.safeCount() > 0)) {
                        newList.addAll(AiCoachPracticeManager.getPracticeGroups(currentStandType))
                    }
                    if (loadMore && adapter.list.safeCount() > 0) {
                        newList.addAll(adapter.list)
                    }
                    if (responseData.practiceGroups.safeCount() > 0) {
                        newList.addAll(responseData.practiceGroups)
                    }
                    adapter.list = newList
                    // A null or empty token turns paging off, and the token itself is stored as
                    // received.
                    listView.setHasMore(responseData.nextPage?.isNotEmpty() == true)
                    nextPage = responseData.nextPage
                }
            }
        })
    }

    override fun onTitlebarItemClick(titlebarItem: TitleBarItem) {
        super.onTitlebarItemClick(titlebarItem)
        // Only the practice-logs icon opens the log history; other items, such as back, are left
        // to the base class.
        if (practiceLogsTitleBarItem == titlebarItem) {
            PracticeLogHistoryActivity.launch(this)
        }
    }

    override fun onEvent(event: String, bundle: Bundle?) {
        super.onEvent(event, bundle)
        when (event) {
            "EVENT_HOME_WORK_LIST_UPDATED" -> {
                // Reloads the first page for the currently selected stand type, so a load-more
                // position is lost.
                loadPracticeGroups()
            }
            "EVENT_DELETE_PRACTICE_GROUP" -> {
                bundle?.let {
                    if (adapter.list.safeCount() > 0) {
                        // The event is ignored when the bundle is null or the list is empty. Only
                        // the first group whose local id equals the one in the bundle is removed,
                        // with no reload.
                        val localBaseId = it.getSerializable("EVENT_BUNDLE_BASE_ID") as LocalPracticeGroupId
                        val list = adapter.list as MutableList<PracticeGroup>
                        list.firstOrNull { item ->
                            item.localGroupId.equals(localBaseId)
                        }?.let {
                            list.remove(it)
                        }
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        super.onCreateContent(savedInstanceState)
        setupTitlebar(R.id.title_white)
        titlebarStyle = WithTitlebar.TitlebarStyle.WHITE
        practiceLogsTitleBarItem = TitleBarItem.rightStyleFormDrawableId(R.drawable.ic_practice_logs)
        setTitlebar(
            AppUtil.getString(R.string.swing_history_title),
            TitleBarItem.BACK, practiceLogsTitleBarItem
        )
        setContentView(R.layout.swing_history)
        listView = findViewById<MyListView>(R.id.listView)!!
        // No extras, or no stored index, gives -1, so nothing opens automatically.
        clickedItemIndex = intent.extras?.let {
            it.getInt("EXTRA_CLICK_ITEM_INDEX", -1)
        } ?: -1
        adapter = object : MyListView.Adapter<PracticeGroup>(this) {
            override fun getItemView(position: Int, convertView: View?, parent: ViewGroup?): View {
                // Rows are recycled, so bind must reset every field and listener a previous group
                // may have set.
                var view = convertView as? PracticeGroupItemView
                if (null == view) {
                    view = PracticeGroupItemView(context)
                }
                view.bind(getItem(position))
                // Open the item requested by the caller once it is shown
                if (clickedItemIndex >= 0 && position == clickedItemIndex) {
                    // Reset before posting so the automatic open fires once, even if the row is
                    // bound again. Posting delays the click until after the row is returned to the
                    // list.
                    clickedItemIndex = -1
                    view.post {
                        view.callOnClick()
                    }
                }
                return view
            }
        }
        // Shown by the adapter when the list has no groups.
        EmptyListView(this, R.string.noSwingRecords).let {
            it.setDrawableTop(R.drawable.empty_swing_records)
            adapter.emptyView = it
        }
        listView.adapter = adapter
        // A 15 dp spacer above the tabs, added first so it sits at the very top of the list.
        listView.addHeaderView(Space(this).apply {
            layoutParams = AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.dpToPx(15f))
        })
        listView.addHeaderView(StandTypeTabView(this).apply {
            setOnStandTypeSelected {
                // Selecting the tab that is already active does not reload. Switching tabs reloads
                // from the first page with the new filter.
                if (standType != it) {
                    standType = it
                    loadPracticeGroups(false)
                }
            }
        })
        // Load-more appends using the stored token, and pull-to-refresh restarts from the first
        // page.
        listView.setPagingEnabled(true)
        listView.setCallback(object : LoadMoreListView.Callback {
            override fun onLoadMore() {
                loadPracticeGroups(true)
            }

            override fun onRefresh() {
                loadPracticeGroups(false)
            }
        })
        // The first load runs with standType still null, so all stand types are requested.
        loadPracticeGroups()
        registerEvent("EVENT_HOME_WORK_LIST_UPDATED")
        registerEvent("EVENT_DELETE_PRACTICE_GROUP")
    }

    private inner class StandTypeTabView(context: Context) : RoundedRelativeLayout(context) {
        private val binding = TabLayoutBinding.inflate(this.layoutInflater, this, true)

        private var onStandTypeSelected: ((SwingDetectionResult.StandType?) -> Unit)? = null
        init {
            // Every RoundedTextView directly inside the tab layout acts as a tab and shares one
            // click handler.
            binding.tabLayout.children().filterIsInstance(RoundedTextView::class.java).forEach {
                it.setSafeOnClickListener(d = ::handleTabClick)
            }
            // Marks the default tab as selected during construction. The selection callback is
            // assigned only after the constructor returns, so it is still null if this click runs
            // right away.
            binding.defaultTab.callOnClick()
        }

        private fun updateTabs(selectedTab: View) {
            binding.tabLayout.children().filterIsInstance(RoundedTextView::class.java).forEach {
                val bgResId = if (it == selectedTab) {
                    ThemeColors.tabSelected
                } else {
                    ThemeColors.tabUnselected
                }
                it.setBackgroundResource(bgResId)
            }
            // The tab id maps to a filter: tabAll gives null (all types), tabDownTheLine gives
            // DOWN_THE_LINE, and any other tab gives FACE_ON.
            onStandTypeSelected?.invoke(
                when (selectedTab.id) {
                    R.id.tabAll -> null
                    R.id.tabDownTheLine -> SwingDetectionResult.StandType.DOWN_THE_LINE
                    else -> SwingDetectionResult.StandType.FACE_ON
                }
            )
        }

        private fun handleTabClick(view: View) {
            updateTabs(view)
        }

        fun setOnStandTypeSelected(value: (SwingDetectionResult.StandType?) -> Unit) {
            this.onStandTypeSelected = value
        }
    }

    private inner class PracticeGroupItemView(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : RoundedRelativeLayout(context, attrs, defStyleAttr) {
        private val binding = PracticeGroupItemBinding.inflate(this.layoutInflater, this, true)

        init {
            binding.scoreTv.apply(ScoringUtil::applyScoreStyle)
            binding.scoreTitleTv.apply(ScoringUtil::applyScoreStyle)
        }

        fun bind(practiceGroup: PracticeGroup) {
            // Tapping the card opens the video without the report comment, while the share icon
            // opens it with the comment attached.
            setSafeOnClickListener { openVideo(practiceGroup, false) }
            binding.cardLayout.setBackgroundResource(
                if (practiceGroup.standType == SwingDetectionResult.StandType.FACE_ON) {
                    ThemeColors.faceOn
                } else {
                    R.drawable.bg_down_the_line
                }
            )
            // Example: 3 passed of 5 total shows "3/5".
            binding.scoreTv.text = practiceGroup.score.let {
                "${it.passedCount}/${it.totalCount}"
            }
            binding.shareIm.setSafeOnClickListener { openVideo(practiceGroup, true) }
            binding.videoImage.apply {
                setAspectRatio(1.0f)
                loadVideoThumbnail(practiceGroup.videoId)
            }
            binding.dateTv.text = DateFormatUtil2.format(practiceGroup.timestamp, "M/d/yy")
            binding.countTv.apply {
                // The count label appears only for more than one practice. For example, 1 hides it
                // and 4 shows the icon followed by the formatted count.
                val count = practiceGroup.localPractice2Ids.safeCount()
                visibleIf = (count > 1)
                if (visibility == android.view.View.VISIBLE) {
                    this.text = SpannableStringBuilder(iconSpan(
                        "&", R.drawable.ic_practice_count))
                        .append(" ")
                        .append(this@SwingHistoryActivity.getString(R.string.practiceCountFormat, count))
                }
            }
        }

        private fun openVideo(practiceGroup: PracticeGroup, attachReportComment: Boolean) {
            // A group with a server id plays by that id. Otherwise the local detail is looked up
            // by group key, and if that is missing too, nothing opens.
            practiceGroup.id?.let {
                SwingSkeletonVideoPlayerActivity.playVideo(
                    iViewHelper.tActivity as BaseActivity, it, attachReportComment)
            } ?: AiCoachPracticeManager.findPracticeGroupDetail(practiceGroup.groupKey)?.let {
                SwingSkeletonVideoPlayerActivity.playDetail(
                    iViewHelper.tActivity as BaseActivity, it, attachReportComment)
            }
        }
    }

    companion object Launcher {
        fun launch(activity: BaseActivity, clickedItemIndex: Int = -1) {
            val intent = Intent(activity, SwingHistoryActivity::class.java)
            // The index is always written, with -1 meaning no row is opened automatically.
            intent.putExtra("EXTRA_CLICK_ITEM_INDEX", clickedItemIndex)
            activity.startActivity(intent)
        }

        /**
         * Opens the list without selecting any row.
         */
        fun start(activity: BaseActivity) = launch(activity)
    }
}
