package app.playing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.lifecycle.ViewBindingProvider
import app.ui.binding.Play2HomeBinding
import com.raldalin.i8birdies.AppEvent
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.BaseFragment
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.scoring.getRound
import resources.setDebouncedClick

/**
 * The home screen's Play tab: the round being played, the nearby club of the play home page and
 * the button that starts a new round. It shows PlayingManager's page and binds it again whenever
 * the page changes (REFRESH_PLAY_TAB); a pull reloads the page.
 */
class PlayTabFragment : BaseFragment(), ViewBindingProvider<Play2HomeBinding> {

    companion object {
        @JvmStatic
        fun newInstance(): PlayTabFragment = PlayTabFragment()
    }

    /** Set when the home screen was opened to start a round; the start runs on the next resume. */
    private var startRoundOnResume = false

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        return Play2HomeBinding.inflate(inflater, parent, false)
    }

    override fun onCreateFragment(savedInstanceState: Bundle?) {
        super.onCreateFragment(savedInstanceState)
        registerEvent(AppEvent.REFRESH_PLAY_TAB.name)
    }

    override fun onInitView(view: View, savedInstanceState: Bundle?) {
        super.onInitView(view, savedInstanceState)
        requireBinding().refreshLayout.refreshListener = {
            PlayingManager.loadPlayingHome { requireBinding().refreshLayout.refreshComplete() }
        }
        requireBinding().actionText.setDebouncedClick {
            PlayingManager.startRound(tActivity, true)
        }
        bindPage()
    }

    override fun onEvent(event: String, bundle: Bundle?) {
        super.onEvent(event, bundle)
        if (event == AppEvent.REFRESH_PLAY_TAB.name && view != null) {
            bindPage()
        }
    }

    override fun onResume() {
        super.onResume()
        if (startRoundOnResume) {
            startRoundOnResume = false
            (activity as? BaseActivity)?.let { PlayingManager.startRound(it, true) }
        }
    }

    /** Starts a new round once the tab is shown again (the home screen was opened to start one). */
    fun observeStartRoundOnResume() {
        startRoundOnResume = true
    }

    private fun bindPage() {
        val binding = requireBinding()
        val page = PlayingManager.playingHomePage
        binding.nearbyClubCard.bindPlayingHome(page)
        val round = getRound(RoundManager.instance.getPlayingRoundId())
        if (round != null) {
            binding.roundCard.visibility = View.VISIBLE
            binding.roundCard.bindRound(round, page?.playingCourseInfo?.tournamentEntry)
        } else {
            binding.roundCard.visibility = View.GONE
        }
    }
}
