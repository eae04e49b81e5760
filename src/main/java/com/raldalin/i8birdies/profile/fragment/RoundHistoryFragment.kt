/*
 * Shows a user's played rounds, either as a per-course summary or as a flat round list, and lets
 * the current user start a round or open unconfirmed rounds. In selectable mode it instead returns
 * a tapped round to the calling activity. The view model is shared with the host activity and
 * holds two filters, playHoleType and holesFilter, and a change to either triggers a full reload.
 * Results arrive on separate LiveData streams, and each stream switches the single RecyclerView to
 * its matching adapter. For the current user only, app events patch the round list in place or
 * force a reload.
 */
package com.raldalin.i8birdies.profile.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.view.string
import com.selvoza.framework.extension.text
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.play.PlayedCourse
import com.selvoza.golf.common.bean.domain.play.RoundMedia
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.play.UpdateRoundMediasRequestData
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter.PlayHoleType
import com.raldalin.i8birdies.MyIntentExtra
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.ViewUtils
import com.raldalin.i8birdies.activity.BaseFragment
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.course2.CourseRoundedListActivity
import com.raldalin.i8birdies.digitalcaddy.bag.OptionDialog
import com.raldalin.i8birdies.manager.SessionManager
import com.raldalin.i8birdies.play.UnConfirmedRoundsActivity
import com.raldalin.i8birdies.play2.startNewRound
import com.raldalin.i8birdies.profile.viewmodel.RoundHistoryViewModel
import com.raldalin.i8birdies.profile.fragment.RoundBriefAdapter as RoundsAdapter
import com.raldalin.i8birdies.profile.fragment.PlayedCourseAdapter as PlayedCoursesAdapter
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.RoundHistoryBinding
import holder.BindingHolder
import com.raldalin.i8birdies.R.color as ThemeColors
import titlebar.TitleStyle

class RoundHistoryFragment : BaseFragment(), BindingHolder<RoundHistoryBinding> {

	/**
	 * Read from the arguments in onFragmentCreate. Both adapters are lazy and take this value on
	 * first use, so neither may be touched before that method runs.
	 */
	private var userId: UserId? = null

	/**
	 * When true, the filter bar, the bottom actions and the unconfirmed-rounds entry stay hidden,
	 * and tapping a round picks it.
	 */
	private val selectable by lazy {
		arguments?.getBoolean("SELECTABLE") ?: false
	}

	/**
	 * Holds the flat round list that the rounds and moreRounds streams fill. Its click callback
	 * does something only in selectable mode.
	 */
	private val historyAdapter: RoundsAdapter? by lazy {
		RoundsAdapter(requireActivity(), userId, true, SessionManager.isCurrentUser(userId), selectable) { round ->
			if (selectable) {
				// If the fragment is already detached, nothing is returned and the activity stays
				// open.
				activity?.let { activity ->
					val intent = Intent().apply {
						putExtra("ROUND", round)
					}
					// The picked round goes back under the "ROUND" extra, and the host activity
					// closes at once.
					activity.setResult(Activity.RESULT_OK, intent)
					activity.finish()
				}

			}
		}
	}

	/**
	 * Holds the per-course summary that the playedCourses streams fill. Its footer shows the
	 * pending round count.
	 */
	private val summaryAdapter: PlayedCoursesAdapter by lazy { PlayedCoursesAdapter(requireContext(), userId) }

	/**
	 * Scoped to the activity, so filter values and loaded data outlive this fragment's view.
	 */
	private val viewModel: RoundHistoryViewModel by activityViewModels()

	override fun onFragmentCreate(savedInstanceState: Bundle?) {
		super.onFragmentCreate(savedInstanceState)
		setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
		setTitlebarTitle(text(StringIds.roundHistoryTitle), TitleStyle.NORMAL)
		// A missing USER_ID argument leaves this null. The course row click below then throws on
		// userId!!.
		userId = arguments?.getSerializable("USER_ID") as UserId?
		if (SessionManager.isCurrentUser(userId)) {
			addEventListener("EVENT_ROUND_DELETED")
			addEventListener("EVENT_ROUND_UPDATED")
			addEventListener("EVENT_ROUND_DELETED_BY_OPRATION")
			addEventListener("EVENT_ROUND_DELETED_BY_TAKE_OVER")
			addEventListener("EVENT_ROUND_MEDIA_MUTATED")
			addEventListener("EVENT_LASE_CONFIRM_ROUND_UPDATED")
			addEventListener("EVENT_PLAYING_ROUND_UPDATED")
			addEventListener("EVENT_ROUND_EXCLUDE_CHANGED")
			addEventListener("EVENT_SHOT_ADDED")
		}
	}

	override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RoundHistoryBinding {
		return RoundHistoryBinding.inflate(layoutInflater, container, false)
	}

	override fun onFragmentViewCreated(view: View?, savedInstanceState: Bundle?) {
		// If no hole type has been chosen yet, the course's round list opens with eighteen holes.
		summaryAdapter.rowClickListener = { course, position ->
			val playHoleType = viewModel.playHoleType.value ?: PlayHoleType.EIGHTEEN_HOLES
			CourseRoundedListActivity.start(
				tActivity,
				playHoleType,
				course.clubId,
				course.courseId,
				userId!!
			)
		}
		binding.filterLayout.setVisible(!selectable)
		binding.filter2.setOnClickListener { showPlayHoleTypeDialog() }
		binding.filter3.text = string(StringIds.roundFilterAll)
		binding.filter3.setOnClickListener { showHoleCountDialog() }
		binding.listView.layoutManager = LinearLayoutManager(requireContext())
		binding.layoutUnconfirmedRound.setOnClickListener {
			UnConfirmedRoundsActivity.start(requireActivity())
		}
		binding.addBtn.setOnClickListener {
			StatisticsUtil.trackStartRound("round_history")
			requireActivity().startNewRound()
		}
		// An empty listener, kept apart from the retry handler set on the next line.
		binding.retryview.setOnClickListener { }
		binding.retryview.setRetryHandler {
			binding.retryview.showLoading()
			// Retry reloads from the first page with the progress indicator, unlike
			// pull-to-refresh below, which passes none.
			viewModel.loadRounds(userId, statisticalObject(), true)
		}
		binding.refreshView.setPagingModel(true)
		binding.refreshView.setOnRefresh {
			viewModel.loadRounds(userId, refresh = true)
		}
		binding.refreshView.setOnLoadMore {
			// With no refresh flag, this fetches the next page, which arrives through the
			// moreRounds or morePlayedCourses streams.
			viewModel.loadRounds(userId)
		}
		binding.layoutBottom.setVisible(!selectable && ViewUtils.isSelf(userId))

		observeData()
	}

	/**
	 * Handles a fresh (not paged) course summary: it stops the refresh spinner, rebuilds the
	 * pending-round footer and replaces the adapter's data.
	 */
	private fun updateRounds(list: List<PlayedCourse>) {
		binding.refreshView.finishRefresh()
		binding.layoutBottom.setVisible(!selectable && ViewUtils.isSelf(userId))
		if (viewModel.pendingRoundCount > 0) {
			summaryAdapter.addrRoundFooterBinding.pendingRoundCount.setBackgroundResource(ThemeColors.pendingCountBackground)
			// The singular string is used only for exactly one round. For example, a count of 3
			// formats pendingRoundsOther with 3.
			summaryAdapter.addrRoundFooterBinding.pendingRoundCount.text =
				AppUtil.format(
					if (viewModel.pendingRoundCount == 1) StringIds.pendingRoundsOne else StringIds.pendingRoundsOther,
					viewModel.pendingRoundCount
				)
			summaryAdapter.setFooterView(summaryAdapter.addrRoundFooterBinding.root)
		} else {
			summaryAdapter.setFooterView(null)
		}
		// The current hole type goes along with the list, so the adapter matches the filter the
		// data was loaded with.
		summaryAdapter.setPlayedCourses(list, viewModel.playHoleType.value)
		if (binding.listView.adapter != summaryAdapter) {
			binding.listView.adapter = summaryAdapter
		}
	}

	private fun observeData() {
		// Each hole-type change updates the filter label and reloads from the first page.
		viewModel.playHoleType.observe(this) {
			updateFilterTitle()
			viewModel.loadRounds(userId, statisticalObject(), true)
		}
		// Resets the shared filter to ALL each time the view is built, because the activity-scoped
		// view model may still hold an earlier choice. The label is then refreshed directly.
		viewModel.playHoleType.setValueQuietly(PlayHoleType.ALL)
		updateFilterTitle()
		viewModel.holesFilter.observe(this) { holesPlayed ->
			when (holesPlayed) {
				0 -> binding.filter3.text = string(StringIds.roundFilterAll)
				1 -> binding.filter3.text = string(StringIds.roundFilterSecond)
				2 -> binding.filter3.text = string(StringIds.roundFilterThird)
			}
			viewModel.loadRounds(userId, statisticalObject(), true)
		}
		// Like the hole type above, the hole-count filter starts from 0 on every new view.
		viewModel.holesFilter.setValueQuietly(0)
		viewModel.unconfirmedRoundCount.observe(this) {
			// The entry is shown only for a positive count on one's own history outside selectable
			// mode. The number text is left unchanged when the count is 0.
			binding.layoutUnconfirmedRound.setVisible(it > 0 && ViewUtils.isSelf(userId) && !selectable)
			if (it > 0) {
				binding.unConfirmedRoundsNum.text = it.toString()
			}
		}
		viewModel.rounds.observe(this) {
			binding.refreshView.finishRefresh()
			historyAdapter?.setRounds(it)
			// A fresh list always starts scrolled to the top, while paged additions below keep the
			// position.
			binding.listView.scrollToPosition(0)
			binding.layoutBottom.setVisible(!selectable && ViewUtils.isSelf(userId))
			if (binding.listView.adapter != historyAdapter) {
				binding.listView.adapter = historyAdapter
			}
		}
		viewModel.moreRounds.observe(this) {
			binding.refreshView.finishLoadMore()
			historyAdapter?.addData(it)
			if (binding.listView.adapter != historyAdapter) {
				binding.listView.adapter = historyAdapter
			}
		}
		viewModel.playedCourses.observe(this) {
			updateRounds(it)
		}
		viewModel.morePlayedCourses.observe(this) { list ->
			binding.refreshView.finishLoadMore()
			summaryAdapter.addData(list)
			if (binding.listView.adapter != summaryAdapter) {
				binding.listView.adapter = summaryAdapter
			}
		}
		// Both spinners stop on any error change. The retry view shows only while an error is set
		// and hides again when it clears.
		viewModel.error.observe(this) {
			binding.retryview.setVisible(it != null)
			binding.refreshView.finishRefresh()
			binding.refreshView.finishLoadMore()
			if (it != null) {
				binding.retryview.showError()
			}
		}
		viewModel.hasMore.observe(this) {
			binding.refreshView.setNoMoreData(!it)
		}
		// Initial load, started after all observers are in place so the first results reach them.
		viewModel.loadRounds(userId, statisticalObject(), true)
	}

	private fun updateFilterTitle() {
		// A null value falls into the else branch and is labelled like ALL.
		val currentFilter = viewModel.playHoleType.value as PlayHoleType?
		binding.filter2.text = string(
			when (currentFilter) {
				PlayHoleType.EIGHTEEN_HOLES -> StringIds.eighteenHoles
				PlayHoleType.NINE_HOLES -> StringIds.nineHoles
				else -> StringIds.allHoles
			}
		)
	}

	private fun showPlayHoleTypeDialog() {
		OptionDialog(this) {
			val holesFilter = viewModel.holesFilter.value as Int?
			if (holesFilter == 0) {
				mainItem(StringIds.allHoles) {
					viewModel.playHoleType.setValue(PlayHoleType.ALL)
				}
			}
			mainItem(StringIds.eighteenHoles) {
				viewModel.playHoleType.setValue(PlayHoleType.EIGHTEEN_HOLES)
			}
			mainItem(StringIds.nineHoles) {
				viewModel.playHoleType.setValue(PlayHoleType.NINE_HOLES)
			}
		}.show()
	}

	private fun showHoleCountDialog() {
		OptionDialog(this) {
			mainItem(StringIds.roundFilterAll) {
				viewModel.holesFilter.setValue(0)
			}
			mainItem(StringIds.roundFilterSecond) {
				// Choosing a narrower hole count first moves the type off ALL, the same pairing
				// rule the type dialog enforces. The holesFilter change then triggers the reload.
				resetToEighteenHoles()
				viewModel.holesFilter.setValue(1)
			}
			mainItem(StringIds.roundFilterThird) {
				resetToEighteenHoles()
				viewModel.holesFilter.setValue(2)
			}
		}.show()
	}

	private fun resetToEighteenHoles() {
		if (viewModel.playHoleType.value === PlayHoleType.ALL) {
			// Switched quietly, with the label updated here, because the reload comes from the
			// holesFilter change that follows.
			viewModel.playHoleType.setValueQuietly(PlayHoleType.EIGHTEEN_HOLES)
			updateFilterTitle()
		}
	}

	/** The indicator shown while a reload asked for by the user runs. */
	private fun statisticalObject(): ProgressIndicator? = loadingProgress

	override fun onEvent(event: String?, args: Bundle?) {
		// Every handled event but the two reloads needs its bundle. Without one it goes straight to
		// the base handler.
		if (args == null && event != "EVENT_ROUND_EXCLUDE_CHANGED" && event != "EVENT_SHOT_ADDED") {
			super.onEvent(event, null)
			return
		}
		when (event) {
			"EVENT_ROUND_DELETED", "EVENT_ROUND_DELETED_BY_OPRATION", "EVENT_ROUND_DELETED_BY_TAKE_OVER" ->
				historyAdapter?.removeRound(args?.getSerializable("EVENT_BUNDLE_LOCAL_ROUND_ID") as LocalRoundId?)
			"EVENT_ROUND_UPDATED" -> {
				val localRoundIdSetWrapper: MyIntentExtra.SetWrapper<LocalRoundId>? =
					args?.getSerializable("EVENT_BUNDLE_LOCAL_ROUND_IDS") as MyIntentExtra.SetWrapper<LocalRoundId>?
				if (localRoundIdSetWrapper != null) {
					// A null or empty id set does nothing. Otherwise every id is passed to the
					// adapter in one call.
					localRoundIdSetWrapper.entities?.let { list ->
						if (!list.isEmpty()) {
							val localRoundIds = list.toTypedArray()
							historyAdapter?.updateRounds(*localRoundIds)
						}
					}
				}
			}
			"EVENT_ROUND_MEDIA_MUTATED" -> {
				// With no media in the bundle, the event is dropped outright and not passed to the
				// base handler.
				val roundMedia = args?.getSerializable("EVENT_BUNDLE_ROUND_MEDIA") as RoundMedia? ?: return
				val mutator = args?.getSerializable("EVENT_BUNDLE_ROUND_MEDIA_MUTATOR") as UpdateRoundMediasRequestData.RoundMediaMutator?
				when (mutator) {
					is UpdateRoundMediasRequestData.CreateRoundMediaMutator ->
						historyAdapter?.addRoundMedia(roundMedia)
					is UpdateRoundMediasRequestData.DeleteRoundMediaMutator ->
						historyAdapter?.removeRoundMedia(roundMedia)
				}
			}
			"EVENT_ROUND_EXCLUDE_CHANGED", "EVENT_SHOT_ADDED" -> {
				viewModel.loadRounds(userId, statisticalObject(), true)
			}
			else ->
				super.onEvent(event, args)
		}
	}
}
