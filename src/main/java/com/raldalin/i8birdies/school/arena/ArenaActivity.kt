package com.raldalin.i8birdies.school.arena

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.ui.binding.ArenaBinding
import app.view.setVisibleOrGone
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.school.arena.videwmodel.ArenaViewModel
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGroupId

/**
 * The arena home: the leaderboard of the player's group, or the empty page (create or join a
 * group) while the player has none. The "GROUP_ID" extra, when set, names the group to show first.
 * Both pages share this activity's ArenaViewModel.
 */
class ArenaActivity : BaseActivity() {
    private val binding by lazy { ArenaBinding.inflate(layoutInflater) }
    private val viewModel by viewModels<ArenaViewModel>()

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setContentView(binding.root)
        // The title bar background stays hidden until the leaderboard scrolls under it.
        binding.titleBarBg.alpha = 0f
        binding.titleBarBg.setVisibleOrGone(false)
        viewModel.groupsLiveData.observe(this) { groups -> showPage(groups.isNullOrEmpty()) }
        viewModel.loadLeaderboard(intent?.getSerializableExtra("GROUP_ID") as? GolfArenaGroupId, mainPresenter)
    }

    /** Swaps the page only when the kind changes, so a reload keeps the shown page and its state. */
    private fun showPage(noGroup: Boolean) {
        val current = supportFragmentManager.findFragmentById(binding.container.id)
        val fragment: Fragment = if (noGroup) {
            if (current is ArenaLeaderboardEmptyFragment) return
            ArenaLeaderboardEmptyFragment()
        } else {
            if (current is ArenaLeaderboardFragment) {
                current.setOnHeaderAlphaChangedListener(TitleBarAlphaAction(this@ArenaActivity))
                return
            }
            ArenaLeaderboardFragment().apply {
                setOnHeaderAlphaChangedListener(TitleBarAlphaAction(this@ArenaActivity))
            }
        }
        supportFragmentManager.beginTransaction().replace(binding.container.id, fragment).commitAllowingStateLoss()
    }

    companion object {
        fun bindingOf(activity: ArenaActivity): ArenaBinding = activity.binding
    }
}
