/*
 * Shows the list of courses a user has played, loaded from the server with a sort order and an
 * optional holes filter. initView wires up the list, the filter clicks and the import buttons,
 * then starts the first fetchData. Each dialog choice updates playHoleType or sortType and fetches
 * again. fetchData sends the request, and its callback moves onto the lifecycle coroutine scope to
 * call onPlayedCoursesResponse. That method handles failures, may adopt the server's hole type,
 * picks the header row and replaces the adapter rows, reading the shared userId, playHoleType and
 * sortType fields.
 */
package com.raldalin.i8birdies.course2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.activity.ViewBindingHost
import com.selvoza.framework.api.ApiCallback
import com.raldalin.i8birdies.api.ApiClient
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.raldalin.i8birdies.setSafeOnClickListener
import app.view.setVisible
import com.selvoza.framework.extension.show
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.play.GetPlayedCoursesRequestData
import com.selvoza.golf.common.bean.request.play.GetPlayedCoursesResponseData
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.ApiRequests
import com.raldalin.i8birdies.dialog.ListDialogBuilder
import com.raldalin.i8birdies.manager.AppManager
import com.raldalin.i8birdies.round.BaseRoundFragment
import com.raldalin.i8birdies.scoring.roundsettings.ImportedRoundSettingActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.EmptyPastRoundBinding
import app.ui.binding.FilterHeaderBinding
import app.ui.binding.FragmentCoursePlayedBinding
import app.ui.binding.HeaderBinding
import kotlinx.coroutines.launch
import com.raldalin.i8birdies.R as ThemeR

class CoursePlayedFragment : BaseRoundFragment(), ViewBindingHost<FragmentCoursePlayedBinding> {
  companion object {
    /**
     * The "USER_ID" key must match the one initData reads back, or the fragment finishes its
     * activity.
     */
    fun newInstance(userId: UserId): CoursePlayedFragment {
      return CoursePlayedFragment().apply {
        arguments = Bundle().apply { putSerializable("USER_ID", userId) }
      }
    }
  }

  // UserId could be owner or somebody else
  private lateinit var userId: UserId

  private val headerBinding by lazy { HeaderBinding.inflate(layoutInflater) }
  private val filterBinding by lazy { FilterHeaderBinding.inflate(layoutInflater) }
  /**
   * Null until the user picks a value in the holes dialog or a successful response supplies one,
   * and it is sent as-is in every request.
   */
  private var playHoleType: RoundStatistics2Filter.PlayHoleType? = null
  private val playedCoursesAdapter by lazy { PlayedCoursesAdapter(activity) }
  /** The spinner over the list while the played courses load. */
  private val loadingView get() = fullLoadingIndicator
  /**
   * MOST_RECENT is also the row the sort dialog marks as selected until the user chooses another.
   */
  private var sortType = GetPlayedCoursesRequestData.SortType.MOST_RECENT
  // Row title to PlayHoleType
  private val playHoleTypeOptions = listOf(
    AppUtil.getString(R.string.eighteen_holes) to RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES,
    AppUtil.getString(R.string.nine_holes) to RoundStatistics2Filter.PlayHoleType.NINE_HOLES,
  )
  // Row title to SortType
  private val sortTypeOptions = listOf(
    AppUtil.getString(R.string.most_recent) to GetPlayedCoursesRequestData.SortType.MOST_RECENT,
    AppUtil.getString(R.string.number_of_rounds) to GetPlayedCoursesRequestData.SortType.NUMBERS_OF_ROUNDS,
  )

  override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
    return FragmentCoursePlayedBinding.inflate(inflater, container, false)
  }

  override fun initData(savedInstanceState: Bundle?) {
    super.initData(savedInstanceState)
    setHasActionBar(true)
    setContentViewLayout(R.layout.layout_course_played)
    // A missing argument, or one that is not a UserId, finishes the activity, and the return
    // leaves initData with userId still unset.
    userId = arguments?.getSerializable("USER_ID") as? UserId ?: run {
      activity.finish()
      return
    }
  }

  override fun initView(view: View, savedInstanceState: Bundle?) {
    binding.recyclerView.apply {
      adapter = playedCoursesAdapter
      layoutManager = LinearLayoutManager(activity)
    }
    filterBinding.apply {
      llTime.setSafeOnClickListener {
        showSortTypeDialog()
      }
      llRound.setSafeOnClickListener {
        showHoleTypeDialog()
      }
    }
    binding.tvPastRound.setSafeOnClickListener {
      StatisticsUtil.logImportPastRound("course_played")
      ImportedRoundSettingActivity.launch(tActivity as BaseActivity, false, null)
    }
    binding.networkErrorView.setRetryHandler { onRetry() }
    // With no hole type chosen or adopted yet, the round list opens for EIGHTEEN_HOLES.
    playedCoursesAdapter.onItemClickHandler = { item, _ ->
      CourseRoundedListActivity.start(
        tActivity,
        playHoleType ?: RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES,
        item.clubId,
        item.courseId,
        userId
      )
    }
    // The empty-state binding and its import click are set up only when the stub is inflated,
    // which happens from onPlayedCoursesResponse.
    binding.emptyViewStub.setOnInflateListener { _, inflated ->
      EmptyPastRoundBinding.bind(inflated).let {
        it.tvEmptyPastRound.setSafeOnClickListener {
          StatisticsUtil.logImportPastRound("course_played")
          ImportedRoundSettingActivity.launch(tActivity as BaseActivity, false, null)
        }
      }
    }
    // The first load runs with playHoleType null and sortType MOST_RECENT.
    fetchData()
  }

  private fun showHoleTypeDialog() {
    val builder = ListDialogBuilder(tActivity)
      .setItems(
        playHoleTypeOptions.map { (text, value) ->
          ListDialogBuilder.ListItem(
            text,
            isSelected = value == playHoleType
          )
        }
      )
      .setOnItemClickListener { dialog, position ->
        dialog.dismiss()
        // The position indexes playHoleTypeOptions directly, because the dialog rows were mapped
        // from that list in the same order.
        playHoleType = playHoleTypeOptions[position].second
        filterBinding.tvRound.text = playHoleTypeOptions[position].first
        StatisticsUtil.logPlayHoleTypeSelected(playHoleTypeOptions[position].first)
        fetchData()
      }
    builder.setTitle(R.string.holes_played)
    builder.build().show()
  }

  private fun showSortTypeDialog() {
    val builder = ListDialogBuilder(tActivity)
      .setItems(
        sortTypeOptions.map { (text, value) ->
          ListDialogBuilder.ListItem(
            text,
            isSelected = value == sortType
          )
        }
      )
      .setOnItemClickListener { dialog, position ->
        dialog.dismiss()
        sortType = sortTypeOptions[position].second
        filterBinding.tvTime.text = sortTypeOptions[position].first
        StatisticsUtil.logSortTypeSelected(sortTypeOptions[position].first)
        fetchData()
      }
    builder.setTitle(R.string.sort_by)
    builder.build().show()
  }

  private fun fetchData() {
    loadingView.show()
    val requestData = GetPlayedCoursesRequestData(userId, sortType, playHoleType)
    // The lifecycle is captured here so that the callback launches on the same lifecycle object.
    val lifecycle = lifecycle
    val request = ApiRequests.getPlayedCourses(requestData)
    request.setApiRequestExecutor(null)
    ApiClient.INSTANCE.execute(request, object : ApiCallback {
      override fun onRequestStarted(request: ApiRequest?) {
        // No loading hint is attached; the fragment's own loading view is already shown
      }

      override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
        // Deliver the result on the fragment's lifecycle scope
        lifecycle.coroutineScope.launch {
          onPlayedCoursesResponse(request, response)
        }
      }
    })
  }

  private fun onPlayedCoursesResponse(request: ApiRequest?, response: ApiResponse) {
    val responseData = response.apiResponseData
    val exception = response.exception
    // On either failure, the error view appears only when the adapter holds no rows, so a failed
    // refresh leaves the earlier list on screen.
    if (exception != null) {
      ApiManager.handleError(request, exception)
      loadingView.dismiss()
      if (playedCoursesAdapter.dataCount <= 0) {
        binding.networkErrorView.show()
      }
      return
    }
    if (responseData == null) {
      ApiManager.handleError(request, ServerException("response data is null"))
      loadingView.dismiss()
      if (playedCoursesAdapter.dataCount <= 0) {
        binding.networkErrorView.show()
      }
      return
    }

    // Handled successfully
    val getPlayedCoursesResponseData = responseData as GetPlayedCoursesResponseData
    loadingView.dismiss()
    val isResultEmpty = getPlayedCoursesResponseData.playedCourses.isNullOrEmpty()
    // This block runs only while no hole type is set, which is the first successful load before
    // any dialog choice. If it leaves playHoleType null, the same logic runs again on the next
    // success.
    playHoleType ?: run {
      // When the result is empty and the profile is the current user's own, the empty state is
      // shown and playHoleType stays null. Otherwise the server's hole type is adopted.
      if (isResultEmpty && AppManager.isMy(userId)) {
        // Any exception thrown while showing the stub is caught and discarded.
        runCatching {
          binding.emptyViewStub.show()
        }
      } else {
        playHoleType = getPlayedCoursesResponseData.playHoleType
        // find yields null for a type outside the two options, and that sets the label text to
        // null.
        filterBinding.tvRound.text = playHoleTypeOptions.find {
          it.second == playHoleType
        }?.first
      }
    }

    with(headerBinding) {
      // The header is chosen in this order: hidden courses first, then an empty result, else no
      // header. A count of 1 uses the singular string, while a count of 3 uses the plural string
      // formatted with 3.
      if (getPlayedCoursesResponseData.hiddenCourseCount > 0) {
        tvHeader.setBackgroundResource(ThemeR.drawable.bg_hidden_course_header)
        tvHeader.text = AppUtil.formatString(
          if (getPlayedCoursesResponseData.hiddenCourseCount == 1) {
            R.string.hidden_course_count_one
          } else {
            R.string.hidden_course_count_other
          },
          getPlayedCoursesResponseData.hiddenCourseCount
        )
        playedCoursesAdapter.setHeaderView(headerBinding.root)
      } else if (isResultEmpty) {
        // Anything other than EIGHTEEN_HOLES gives 9, including null, so an own-user empty first
        // load, which leaves playHoleType null, formats the message with 9.
        val holes = when (this@CoursePlayedFragment.playHoleType) {
          RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES -> 18
          else -> 9
        }
        tvHeader.setBackgroundResource(ThemeR.drawable.bg_played_course_header)
        // The empty message wording depends on whether the profile belongs to the current user.
        if (AppManager.isMy(userId)) {
          tvHeader.text = AppUtil.formatString(R.string.no_played_courses_mine, holes)
        } else {
          tvHeader.text = AppUtil.formatString(R.string.no_played_courses_other, holes)
        }
        playedCoursesAdapter.setHeaderView(headerBinding.root)
      } else {
        playedCoursesAdapter.setHeaderView(null)
      }
    }

    // The filter row is attached as a footer, below the course rows, after every successful
    // response.
    playedCoursesAdapter.addFooterView(filterBinding.root)
    // The import-past-round bar shows only on the user's own profile and only when there are
    // results.
    binding.llPastRound.setVisible(!isResultEmpty && AppManager.isMy(userId))
    // setNewInstance replaces all current rows, and a null course list becomes an empty one.
    playedCoursesAdapter.setNewInstance(getPlayedCoursesResponseData.playedCourses ?: emptyList())
  }

  private fun onRetry() {
    // The error view is reset before the new request so that it does not stay over the spinner.
    binding.networkErrorView.reset()
    fetchData()
  }
}
