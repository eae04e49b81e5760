/*
 * Shows swing videos as list items, each with a note, a thumbnail, a formatted creation date, a
 * play button and an edit button. Before delegating to the base adapter, onBindViewHolder pads
 * even and odd positions differently. Tapping edit opens a note dialog, and confirming it sends an
 * update request through RequestDispatcher via saveNote. The new note reaches the visible TextView
 * and the item only after a successful response. The shared loadingItems list is read at bind time
 * to show a loading view and hide editing for the items it contains.
 */
package com.raldalin.i8birdies.school.coach

import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiCallback as ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestDispatcher
import com.selvoza.framework.setPaddings
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.golfschool.VideoModel
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.selvoza.golf.common.bean.request.golfschool.UpdateVideoModelNoteRequestData
import com.selvoza.golf.common.bean.request.golfschool.UpdateVideoModelNoteResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.util.DateUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.video.VideoPlayerActivity
import com.raldalin.i8birdies.R
import app.resources.isPlayerSubscribed
import app.resources.setDebouncedClickListener as setOnDebouncedClick
import app.ui.binding.ItemSwingLibraryBinding
import app.dialog3.loadImage
import kotlinx.coroutines.launch
import app.view.dpToPxInt
import app.view.setVisibleOrGone

class SwingLibraryAdapter(
    private val context: BaseActivity
) : BindingAdapter<VideoModel>(context) {

    /**
     * Matched with contains, so VideoModel equality decides membership; replacing the list takes
     * effect only when items are bound again.
     */
    var loadingItems = listOf<VideoModel>()

    /**
     * The dialog starts from the item's current note and limits input to MAX_NOTE_LEN characters.
     * The confirmed text goes to saveNote together with the note view captured here.
     */
    private fun showEditNoteDialog(noteView: TextView, item: VideoModel) {
        EditStringDialog.Builder(context, R.string.dialog_title_edit_note)
            .setActionNameRes(R.string.action_done)
            .setOriginContent(item.note)
            .setMaxLength(MAX_NOTE_LEN)
            .build { saveNote(item, noteView, it) }
            .show()
    }

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        return ItemSwingLibraryBinding.inflate(inflater, parent, false)
    }

    override fun onBindItemAt(viewBinding: ViewBinding, item: VideoModel, position: Int) {
        (viewBinding as? ItemSwingLibraryBinding)?.also { binding ->
            binding.note.text = item.note
            binding.play.setOnDebouncedClick { VideoPlayerActivity.launchForVideo(context, item.videoId) }
            binding.image.loadImage(
                item.videoId,
                ImageMeta.SizeType._640x960
            )
            binding.loading.setVisibleOrGone(loadingItems.contains(item))
            binding.titleView.text = DateUtil.formatDefault(item.createTimestamp)
            // Edit shows only when both hold: the creator is a subscribed player and the item is
            // not loading, so a loading item never offers editing.
            binding.edit.setVisibleOrGone(
                item.creatorId.isPlayerSubscribed && !loadingItems.contains(item)
            )

            binding.edit.setOnDebouncedClick {
                showEditNoteDialog(binding.note, item)
            }
        }
    }

    private fun saveNote(
        item: VideoModel,
        tv: TextView,
        newNote: String
    ) {
        // Counted before the request is sent, so failed saves are tracked as well.
        StatisticsUtil.trackAddNotesToVideo(true)
        val requestData = UpdateVideoModelNoteRequestData(
            item.id,
            newNote
        )
        val lifecycle = context.lifecycle
        val loadingHint: ProgressIndicator? = null
        val request = CommonApiRequestUtil.updateVideoModelNote(requestData)
        request.setApiRequestExecutor(null)
        RequestDispatcher.instance.execute(request, object : ApiRequestListener {
            override fun onRequestStarted(request: ApiRequest?) {
                // Both callbacks launch on the activity's lifecycle coroutine scope, so the
                // response is handled on the main thread and is dropped once that lifecycle is
                // destroyed.
                lifecycle.coroutineScope.launch {
                    loadingHint?.show()
                }
            }

            override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                lifecycle.coroutineScope.launch {
                    handleResponse(request, response)
                }
            }

            // A save counts as successful only with no exception and non-null data. Null data is
            // reported as a ServerException, and any exception goes to ApiManager.handleError. On
            // failure the old note stays in both the view and the model.
            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val apiResponseData = response.apiResponseData
                val exception = response.exception
                loadingHint?.dismiss()
                if (response.exception == null) {
                    if (apiResponseData == null) {
                        ApiManager.handleError(request, ServerException("response data is null"))
                        return
                    }
                    // The cast result is not used; success only needs the data to exist.
                    apiResponseData as UpdateVideoModelNoteResponseData
                    tv.text = newNote
                    item.note = newNote
                    return
                }
                ApiManager.handleError(request, exception)
            }
        })
    }

    companion object {
        /**
         * Upper bound on note length enforced by the edit dialog.
         */
        private const val MAX_NOTE_LEN = 30
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Even positions get 2.5 dp on the right and odd positions 2.5 dp on the left, so a
        // neighbouring pair leaves 5 dp between them. For example, position 3 is odd and gets left
        // = 2.5 dp, right = 0, bottom = 5 dp.
        if (position % 2 == 0) {
            holder.itemView.setPaddings(
                left = 0,
                right = 2.5.dpToPxInt(),
                bottom = 5.dpToPxInt()
            )
        } else {
            holder.itemView.setPaddings(
                left = 2.5.dpToPxInt(),
                right = 0,
                bottom = 5.dpToPxInt()
            )
        }
        // Padding is set first, then the base adapter binds the item.
        super.onBindViewHolder(holder, position)
    }
}
