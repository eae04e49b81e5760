/*
 * Hosts a SwingLibraryFragment in the frame and acts as its listener: the fragment decides whether
 * the manage button shows and passes chosen videos on to the player. Manage opens the edit screen
 * for a result and makes the same fragment fetch its data again afterwards. Opening the page logs
 * a view event tagged with its source.
 */
package com.raldalin.i8birdies.school.coach

import android.os.Bundle
import app.base.ObserverActivity
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.video.VideoPlayerActivity
import app.resources.ResourceIds2
import app.resources.setDebouncedClickListener as setOnClick
import app.ui.binding.ImageTextBinding
import app.view.setVisibleOrGone

class ModelSwingActivity : ObserverActivity(), SwingLibraryFragment.SwingLibraryListener {

    private val binding by lazy { ImageTextBinding.inflate(layoutInflater) }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        titlebarStyle = WithTitlebar.TitlebarStyle.BLUE
        setToolbarItems(ResourceIds2.Nu)
        setContentView(binding.root)
        StatisticsUtil.logEvent2("view_model_swing_page", Bundle().apply {
            putString("source", "my_model_swing")
        })
        // Created before the click handlers so the manage callback captures the very instance that
        // is added to the frame below.
        val fragment = SwingLibraryFragment()
        binding.close.setOnClick {
            finish()
        }
        binding.manage.setOnClick {
            ModelSwingEditActivity.startForResult(this) {
                fragment.fetchData()
            }
        }
        supportFragmentManager.beginTransaction().add(binding.frame.id, fragment).commit()
    }

    /**
     * Called by the fragment; hides the manage button entirely when false.
     */
    override fun setListVisible(visible: Boolean) {
        binding.manage.setVisibleOrGone(visible)
    }

    override fun onVideoSelected(videoId: VideoId) {
        VideoPlayerActivity.start(this, videoId)
    }
}
