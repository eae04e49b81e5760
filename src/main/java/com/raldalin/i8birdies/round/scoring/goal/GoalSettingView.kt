/*
 * Lists recommended goals for a round and reports the user's pick to its host. The constructor
 * wires the close button and item clicks, then starts fetchData, whose response fills the adapter
 * with the user's current target and the recommendations. Hosts assign selectListener and
 * closeListener after construction, before any item can be tapped. Each selection or close is
 * logged through logSelection with the source that opened the view.
 */
package com.raldalin.i8birdies.round.scoring.goal

import android.content.Context
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.resources.setDebouncedClickListener as setClickListenerWithDelay
import app.ui.binding.ScrollableDetailBinding
import app.view.setVisibleOrGone
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiCallback as ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.inflaterOf
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.user.UserTarget
import com.selvoza.golf.common.bean.request.user.GetRecommendUserTargetsRequestData
import com.selvoza.golf.common.bean.request.user.GetRecommendUserTargetsResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import kotlinx.coroutines.launch

/**
 * Sends one analytics event per choice, tagged with where the view was opened and what was picked.
 */
private fun logSelection(source: String, type: String) {
    val bundle = Bundle()
    bundle.putString("source", source)
    bundle.putString("type", type)
    StatisticsUtil.logEvent2("select_scoring_goal", bundle)
}

class GoalSettingView(context: Context, source: String, round: Round?, activityStyle: Boolean) : ConstraintLayout(context) {
    private val binding: ScrollableDetailBinding = ScrollableDetailBinding.inflate(inflaterOf(this), this, true)
    private val adapter: UserTargetAdapter by lazy { UserTargetAdapter(context) }

    var selectListener: ((UserTarget) -> Unit)? = null
    var closeListener: (() -> Unit)? = null

    init {
        binding.close.setClickListenerWithDelay {
            logSelection(source, "close_without_selection")
            closeListener?.invoke()
        }
        // The close button appears only in the dialog form; the activity form offers a skip item
        // in its titlebar instead.
        binding.close.setVisibleOrGone(!activityStyle)
        binding.itemList.adapter = adapter
        binding.itemList.layoutManager = LinearLayoutManager(context)
        adapter.setOnItemClickListener { target, _ ->
            if (target.isNoGoal) {
                logSelection(source, "no_goal")
                selectListener?.invoke(target)
            } else {
                // The type encodes the stroke goal, for example break_90 for a stroke target of
                // 90.
                logSelection(source, "break_${target.stroke}")
                // Prefer the user's current target when it has the same stroke goal
                val curTarget = adapter.target
                // A match hands back the user's own target object, so its other values travel on
                // instead of the recommendation's.
                selectListener?.invoke(if (curTarget != null && !curTarget.isNoGoal && curTarget.stroke == target.stroke) curTarget else target)
            }
        }
        fetchData(round)
    }

    /**
     * Asks for recommendations scoped to the round's club and course; with no round, both ids are
     * null.
     */
    fun fetchData(round: Round?) {
        val requestData = GetRecommendUserTargetsRequestData(round?.clubId, round?.courseId)
        val request = CommonApiRequestUtil.createRequest(requestData)
        request.setApiRequestExecutor(null)
        val lifecycle: Lifecycle? = null
        val loadingHint: ProgressIndicator? = null
        RequestMerger.instance.execute(request, object : ApiRequestListener {
            override fun onRequestStarted(request: ApiRequest?) {
                // Runs on the lifecycle's scope when a lifecycle is given
                val scope = lifecycle?.coroutineScope
                if (scope != null) {
                    scope.launch { loadingHint?.show() }
                    return
                }
                loadingHint?.show()
            }

            override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                val scope = lifecycle?.coroutineScope
                if (scope != null) {
                    scope.launch { handleResponse(request, response) }
                    return
                }
                handleResponse(request, response)
            }

            // A response with neither an exception nor data is reported as a server error and
            // leaves the list untouched. Any exception goes to ApiManager's shared error handling.
            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                val exception = response.exception
                loadingHint?.dismiss()
                if (response.exception == null) {
                    if (responseData == null) {
                        ApiManager.handleError(request, ServerException("response data is null"))
                        return
                    }
                    val data = responseData as GetRecommendUserTargetsResponseData
                    // The click handler reads this target to prefer the saved goal, so it is set
                    // before the rows are replaced; a null recommendation list empties the rows.
                    adapter.target = data.userTarget
                    adapter.replaceAll(data.recommendUserTargets ?: emptyList())
                    return
                }
                ApiManager.handleError(request, exception)
            }
        })
    }
}
