/*
 * Shows a user's merit point update history in a refreshable list and chooses what appears when
 * that history is empty. The user comes from a serialized "USER_ID" extra, falling back to the
 * signed-in user. Logs are loaded on start, on retry and on pull-to-refresh, each path with a
 * different presenter argument. Load results and errors update the list, retry view and refresh
 * layout, while the separate has-plan result decides between an empty-state footer and the
 * set-plan button.
 */
package com.raldalin.i8birdies.school.arena

import app.arena.adapters.MeritPointsAdapter
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.golfschool.practice.UserMeritPointsUpdateLog
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.school.arena.videwmodel.MeritPointsViewModel
import com.raldalin.i8birdies.school.arena.view.ArenaEmptyView
import com.raldalin.i8birdies.school.main.SchoolSurveyActivity
import com.raldalin.i8birdies.view.EmptyView
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.ui.binding.MeritPointsBinding
import com.raldalin.i8birdies.R.menu as Menus
import com.raldalin.i8birdies.R.string as Strings
import com.raldalin.i8birdies.R.color as ThemeColors
import app.view.dpToPxInt

class MeritPointsActivity : BaseActivity() {
    private val binding by lazy { MeritPointsBinding.inflate(layoutInflater) }
    private val viewModel by viewModels<MeritPointsViewModel>()
    private val adapter by lazy { MeritPointsAdapter(this) }

    private var userId: UserId? = null

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setToolbarItems(Menus.meritPoints)
        titlebarStyle = TitlebarStyle.BLUE
        setContentView(binding.root)
        // A missing or wrongly typed extra leaves userId null; every load then falls back to the
        // signed-in user, and the !! throws if that is null too.
        userId = intent?.getSerializableExtra("USER_ID") as? UserId
        setupViews()
        // All observers are attached before the first load is started below.
        viewModel.updateLogsLiveData.observe(this) { onItemsLoaded(it) }
        viewModel.errors.observe(this) { onLoadFailed(it) }
        binding.setPlan.setOnClickListener {
            SchoolSurveyActivity.start(this)
        }
        viewModel.hasPlanLiveData.observe(this) { onHasPlanLoaded(it) }
        viewModel.loadUpdateLogs((userId ?: UserManager.instance.getUserId())!!, mainPresenter)
    }

    private fun setupViews() {
        with(binding) {
            // Only pull-to-refresh is enabled, since the log list has no paging.
            refreshLayout.setEnableLoadMore(false)
            lightHeader.scaleInteractView = imageView
            recyclerView.layoutManager = LinearLayoutManager(this@MeritPointsActivity)
            recyclerView.adapter = adapter
            recyclerView.setHasFixedSize(true)
            recyclerView.addItemDecoration(
                HorizontalDividerItemDecoration.Builder(this@MeritPointsActivity)
                    .colorResId(ThemeColors.divider)
                    .size(1.dpToPxInt())
                    .build())
            retryView.setRetryHandler {
                // The loading state is shown before reloading, and success or failure later
                // replaces it.
                retryView.showLoading()
                viewModel.loadUpdateLogs((userId
                    ?: UserManager.instance.getUserId())!!, secondaryPresenter)
            }
            refreshLayout.setOnRefreshListener {
                // Unlike the start and retry paths, refresh passes no presenter.
                viewModel.loadUpdateLogs((userId ?: UserManager.instance.getUserId())!!)
            }
            refreshLayout.setEnableRefresh(true)
            titleView.setBackClickListener { finish() }
        }
    }

    private fun onItemsLoaded(items: List<UserMeritPointsUpdateLog>) {
        // The whole list is replaced, and a successful load also hides any earlier error.
        adapter.replaceAll(items)
        binding.retryView.setVisible(false)
        binding.refreshLayout.finishRefresh()
    }

    private fun onLoadFailed(e: Exception) {
        // Failure keeps the current items and shows the retry view in its error state.
        binding.retryView.setVisible(true)
        binding.retryView.showError()
        binding.refreshLayout.finishRefresh()
    }

    private fun onHasPlanLoaded(hasPlan: Boolean) {
        // Emptiness is read from the logs' current value, so if the plan result arrives before any
        // logs, null counts as empty.
        val empty = viewModel.updateLogsLiveData.value.isNullOrEmpty()
        if (!empty) {
            adapter.setFooterView(null)
            // The button shows only for a student with no plan whose plans are not known to be all
            // completed; a null completion value counts as not completed.
            binding.setPlan.setVisible(!hasPlan && UserManager.instance.isStudent() && viewModel.allPlanCompletedLiveData.value != true)
        } else if (hasPlan) {
            // Having a plan but no logs shows a full-size empty view with 15dp side margins, and
            // the set-plan button's visibility is left unchanged.
            adapter.setFooterView(EmptyView(this).also { emptyView ->
                emptyView.setTitle(getString(Strings.meritPointsEmptyTitle))
                emptyView.setTips(getString(Strings.meritPointsEmptyTips))
                emptyView.layoutParams =
                    RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT).apply {
                        leftMargin = 15.dpToPxInt()
                        rightMargin = leftMargin
                    }
            })
        } else {
            // Having neither logs nor a plan shows the arena empty view with a 15dp bottom margin.
            adapter.setFooterView(ArenaEmptyView(this).also { emptyView ->
                emptyView.layoutParams =
                    RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT).apply {
                        bottomMargin = 15.dpToPxInt()
                    }
            })
        }
    }
}
