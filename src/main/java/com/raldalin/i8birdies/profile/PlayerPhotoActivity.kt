package com.raldalin.i8birdies.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.recyclerview.widget.GridLayoutManager
import app.dialog3.showAlertDialog
import app.resources.isUserSubscribed as isPlayerSubscribed
import app.ui.binding.PlayerPhotoBinding
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.feed.selector.MediaSelectorActivity
import com.raldalin.i8birdies.manager.UserMediaManager
import com.raldalin.i8birdies.round.scoring.photo.PlayerGalleryActivity
import com.selvoza.framework.StringIds
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.domain.user.UserMedia
import com.selvoza.golf.common.bean.request.user.GetUserMediasRequestData
import event.EventSubscriber
import feed.util.localMediaToMediaInfo
import java.util.Calendar

/**
 * All photos and videos of a player in a three-column grid, grouped under month and year headers,
 * paged through a load-more refresh layout. The player's own grid starts with an add-photo tile and
 * shows the media still uploading in front of the server's. Extra "USER_ID" names the player.
 */
class PlayerPhotoActivity : BaseActivity() {

    val binding by lazy { PlayerPhotoBinding.inflate(layoutInflater) }

    /** The media of the server pages loaded so far. */
    val mediaList: MutableList<UserMedia> = ArrayList()

    /** Everything the grid shows: pending uploads, then the server pages. */
    val allMedias: MutableList<UserMedia> = ArrayList()

    /** The server's count of the player's media. */
    var total = 0

    /** Cursor of the next server page; null when none was given. */
    var nextPage: String? = null

    private val userId by lazy { intent.getSerializableExtra("USER_ID") as UserId }

    val adapter by lazy { PlayerPhotoAdapter(this, resources.displayMetrics.widthPixels / COLUMN_COUNT) }

    private val calendar = Calendar.getInstance()

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setContentView(binding.root)
        setTitlebarTitle(getString(StringIds.photoLabel))
        binding.recyclerView.layoutManager = GridLayoutManager(this, COLUMN_COUNT)
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener2 { view, media -> onItemClicked(view, media) }
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setOnLoadMoreListener { loadMore() }
        EventSubscriber.subscribe(this, "EVENT_USER_MEDIA_ADD") { refreshView() }
        EventSubscriber.subscribe(this, "EVENT_USER_MEDIA_ADD_SUCCESS") { fetchData() }
        fetchData()
    }

    /** Loads the first page again, replacing what is shown. */
    fun fetchData() {
        val request = CommonApiRequestUtil.createRequest(GetUserMediasRequestData(null, userId))
        RequestMerger.instance.submit(request, PlayerPhotoActivityFetchDataListener(lifecycle, mainPresenter, this))
    }

    private fun loadMore() {
        val request = CommonApiRequestUtil.createRequest(GetUserMediasRequestData(nextPage, userId))
        RequestMerger.instance.submit(request, PlayerPhotoActivityLoadMoreListener(lifecycle, null, this))
    }

    /** Rebuilds the grid from the pending uploads (own grid only) and the loaded server pages. */
    fun refreshView() {
        allMedias.clear()
        if (userId.isPlayerSubscribed) {
            allMedias.addAll(UserMediaManager.listPendingUserMedia())
        }
        allMedias.addAll(mediaList)
        val items = ArrayList<MonthMediaItem>()
        if (userId.isPlayerSubscribed) {
            // The add-photo tile: an entry without media at position 0.
            items.add(MonthMediaItem(calendar.get(Calendar.YEAR), -1))
        }
        items.addAll(toAdapterItems(allMedias))
        adapter.replaceAll(items)
        if (items.isEmpty()) {
            binding.statusView.showEmpty()
        } else {
            binding.statusView.hide()
        }
    }

    /** One grid entry per medium, dated by the month and year it was created. */
    fun toAdapterItems(list: List<UserMedia>): List<MonthMediaItem> {
        return list.map { media ->
            calendar.timeInMillis = media.createTimestamp
            MonthMediaItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), media)
        }
    }

    /** The key of the medium's shared-element name: its index in the shown list. */
    fun getTransitionKey(media: UserMedia?): Int = allMedias.indexOf(media)

    private fun onItemClicked(view: View, media: UserMedia?) {
        if (media == null) {
            MediaSelectorActivity.openSelector(this) { photoList ->
                UserMediaManager.addUserMedia(photoList.map { localMediaToMediaInfo(it) }.toMutableList())
            }
            return
        }
        PlayerGalleryActivity.launch(this, view, userId, allMedias, total, allMedias.indexOf(media), nextPage) {
            fetchData()
        }
    }

    /** A one-button notice of the message; the button runs yesTapped. */
    fun showConfirmDialog(@StringRes message: Int, yesTapped: () -> Unit) {
        showAlertDialog(message, yesTapped)
    }

    /** After a failed fetch was acknowledged, the first page is asked for again. */
    class ErrorDialogAction(private val activity: PlayerPhotoActivity) : () -> Unit {
        override fun invoke() {
            activity.fetchData()
        }
    }

    companion object {
        private const val COLUMN_COUNT = 3

        @JvmStatic
        fun start(activity: BaseActivity, userId: UserId) {
            activity.startActivity(Intent(activity, PlayerPhotoActivity::class.java).putExtra("USER_ID", userId))
        }
    }
}
