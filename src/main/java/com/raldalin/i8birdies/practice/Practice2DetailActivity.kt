/*
 * Plays a practice video on a loop with no on-screen controls, below its text and tags and a
 * like/comment count row. onInit2 reads the Practice2 from the "PRACTICE" extra, binds it, and
 * listens for post-detail change events. An event whose message id updates the practice's counts
 * refreshes the count row. A "more" menu offers deletion, which returns RESULT_OK and closes the
 * screen, or saving the video to the album.
 */
package com.raldalin.i8birdies.practice

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.media3.common.Player

import app.dialog2.ChoiceDialog2
import app.ui.binding.LikeCommentRowBinding
import app.practice.PracticeViews
import app.practice.refreshCounts
import app.util.ViewUtils
import app.resources.ResourceIds
import app.resources.ResourceIds4

import com.selvoza.framework.setPaddingRect
import com.selvoza.golf.common.bean.domain.feed.MessageId
import com.selvoza.golf.common.bean.domain.practice2.Practice2
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.ImageUtils
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.ToastUtil
import com.raldalin.i8birdies.video.VideoPlayerActivity

class Practice2DetailActivity : VideoPlayerActivity() {
    /**
     * Lazy, so the layout is first inflated when setContentLayout hands its root to
     * setContentView.
     */
    private val binding by lazy { LikeCommentRowBinding.inflate(layoutInflater) }
    private lateinit var practice2: Practice2
    private lateinit var videoUrl: String

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        playerView.useController = false
        // The extra must be present, as launch ensures, because the result is cast to a non-null
        // Practice2.
        practice2 = intent.getSerializableExtra("PRACTICE") as Practice2
        bindPractice(practice2)

        // When offline, only a toast is shown and the loading indicator is dismissed, while
        // playback is still attempted.
        if (!AppUtil.isNetworkConnected()) {
            ToastUtil.showToastResource(ResourceIds4.no_network_try_later)
            loadingProgress.dismiss()
        }
        setupMoreButton()
        registerActivityEvent("EVENT_POST_DETAIL_CHANGED")
    }

    private fun bindPractice(practice2: Practice2) {
        // Only the first media item's video is played, so mediaInfos must not be empty.
        videoUrl = MediaUtil.getVideoUrlOrPath(practice2.mediaInfos[0].videoInfo.videoId)
        playVideo(videoUrl)
        // Null or empty content hides the text view entirely.
        if (practice2.content?.isNotEmpty() == true) {
            binding.suggestionText.text = practice2.content
        } else {
            binding.suggestionText.visibility = View.GONE
        }
        PracticeViews.bindTags(binding.layoutTags, this, practice2, false)
        updateButtons(practice2)
    }

    override fun onPlayerCreated(player: Player) {
        // In Media3, mode 2 is repeat-all, which makes the single video loop.
        player.setRepeatMode(2)
    }

    override fun setContentLayout() {
        setContentView(binding.root)
    }

    private fun setupMoreButton() {
        // Top padding equal to the status bar height keeps the button clear of the status bar.
        binding.ivMore.setPaddingRect(top = ViewUtils.getStatusBarHeight(this))
        binding.ivMore.setOnClickListener {
            showMoreMenu()
        }
    }

    private fun showMoreMenu() {
        // The item order must match the which indices handled below: 0 is delete and 1 is save
        // video.
        val list = List(2) { index ->
            when (index) {
                0 -> ChoiceDialog2.ChoiceItem(AppUtil.getString(ResourceIds4.delete), leftIconResId = ResourceIds.ic_delete)
                else -> ChoiceDialog2.ChoiceItem(AppUtil.getString(ResourceIds4.save_video), leftIconResId = ResourceIds.ic_download)
            }
        }

        ChoiceDialog2(this).setItemList(list)
            .setOnDialogClickListener { dialog, which ->
                when (which) {
                    // After a confirmed delete, the original intent is returned with RESULT_OK so
                    // the caller can react before this screen closes.
                    0 -> PracticeViews.practiceDeleteConfirm(practice2, this, loadingProgress) {
                        setResult(RESULT_OK, intent)
                        finish()
                    }

                    1 -> PracticeViews.loadFirstVideo(practice2) { path ->
                        ImageUtils.saveVideoToAlbum(this, path)
                    }
                }
                // The menu closes as soon as a choice is made, without waiting for the delete or
                // save to finish.
                dialog.dismiss()
            }
            .setTitleRes(ResourceIds4.more).build().show()
    }

    private fun updateButtons(practice2: Practice2) {
        binding.likeCommentCount.bind(practice2)
        // The divider appears only when the practice has interactions to show.
        binding.divider.visibility = if (PracticeViews.hasInteractions(practice2)) View.VISIBLE else View.GONE
    }

    override fun onActivityEvent2(event: String?, extra: Bundle?) {
        super.onActivityEvent2(event, extra)
        // Events without a MessageId are ignored, and the row is redrawn only when refreshCounts
        // reports a change.
        if (event == "EVENT_POST_DETAIL_CHANGED" && extra != null && extra.containsKey("EVENT_BUNDLE_MESSAGE_ID")) {
            (extra.getSerializable("EVENT_BUNDLE_MESSAGE_ID") as? MessageId)?.let { messageId ->
                if (practice2.refreshCounts(messageId)) {
                    updateButtons(practice2)
                }
            }
        }
    }

    companion object {
        fun launch(activity: BaseActivity, practice2: Practice2) {
            val intent = Intent(activity, Practice2DetailActivity::class.java)
            intent.putExtra("PRACTICE", practice2)
            activity.startActivityWithAnimation(intent, 2)
        }

        /**
         * This is an alias of launch with identical behavior.
         */
        fun start(activity: BaseActivity, practice2: Practice2) = launch(activity, practice2)
    }
}
