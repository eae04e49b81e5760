/*
 * Adds two code-built text fields to the container and fills them from the League2 that getLeague2
 * returns. Next writes the trimmed texts back into that same object and only then builds the
 * create request, so the request carries the edits. Once creation is reported as done, the method
 * posts the league-updated notice and finishes the other activities. It then opens the group
 * events home on the League tab.
 */
package com.raldalin.i8birdies.league2.create

import android.content.Intent
import android.text.InputFilter
import android.widget.EditText
import app.league.LeagueEntryActivity
import app.league.ui.LeagueActions
import app.resources.ErrorHandler
import app.ui.binding.LabelBinding2
import app.view.setVisible
import com.raldalin.i8birdies.R.drawable as Drawables
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.events.GroupEventType
import com.raldalin.i8birdies.events.GroupEventsHomeActivity
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.selvoza.golf.common.bean.domain.league2.League2
import com.selvoza.golf.common.bean.domain.league2.League2Entry
import com.selvoza.golf.common.bean.request.league2.CreateLeague2RequestData
import com.selvoza.golf.common.bean.request.league2.CreateLeague2ResponseData
import resources.setDebouncedClick

/**
 * The last step of setting up a new league: its name and description, then the league is created
 * with the mode and home course chosen in the steps before.
 */
class SetupLeagueOthersSettingActivity : LeagueEntryActivity<LabelBinding2>() {

    /**
     * Lazy, so the field is built on first use in initViews. The same instance is later read in
     * createLeague.
     */
    private val nameInput: EditText by lazy { EditText(this) }

    private val descInput: EditText by lazy { EditText(this) }

    override fun createViewBinding(): LabelBinding2 = LabelBinding2.inflate(layoutInflater)

    override fun initViews() {
        val binding = getDetailBinding()
        binding.iconIm.setImageResource(Drawables.bg_others)
        binding.bottomLayout.setVisible(true)
        binding.prevIm.setDebouncedClick { finish() }
        binding.nextTv.setVisible(true)
        binding.nextTv.setDebouncedClick { createLeague() }

        val league = getLeague2()
        // The filters are set before setText, so a preset name longer than League2.MAX_NAME_LENGTH
        // is cut as well as typed text.
        nameInput.filters = arrayOf(InputFilter.LengthFilter(League2.MAX_NAME_LENGTH))
        nameInput.setText(league.name)
        descInput.filters = arrayOf(InputFilter.LengthFilter(League2.MAX_DESC_LENGTH))
        descInput.setText(league.desc)
        getContainerBinding().root.addView(nameInput)
        getContainerBinding().root.addView(descInput)
    }

    private fun createLeague() {
        val league = getLeague2()
        // An emptied name keeps the default name the league was started with.
        league.name = nameInput.text.toString().trim().ifEmpty { league.name }
        // Unlike the name, an emptied description is kept empty.
        league.desc = descInput.text.toString().trim()
        // The result of handleCreateLeague2Error decides success. When it is false, nothing more
        // happens here.
        CreateLeague2RequestData(league).sendApiRequestData<CreateLeague2ResponseData> { response ->
            val created = with(ErrorHandler) { response.errorCode.handleCreateLeague2Error(this@SetupLeagueOthersSettingActivity) }
            if (created) {
                LeagueActions.postLeagueUpdated()
                // Other activities are finished before the home screen is launched.
                finishOtherActivities()
                GroupEventsHomeActivity.launch(this, GroupEventType.League)
            }
        }
    }

    companion object {

        fun start(activity: BaseActivity, league2: League2) {
            // Starts this screen with request code 1.
            activity.startActivityWithAnimation(Intent(activity, SetupLeagueOthersSettingActivity::class.java).apply {
                // The league goes in as a League2Entry under the "LEAGUE_ENTRY" extra.
                putExtra("LEAGUE_ENTRY", League2Entry(league2))
            }, 1)
        }
    }
}
