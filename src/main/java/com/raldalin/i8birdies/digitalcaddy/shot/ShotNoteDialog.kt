/*
 * Shows a shot's note, either read-only in an alert or in an edit dialog, and sends an edited note
 * to the server before storing it locally. The instance path chooses between the two views, while
 * the companion path does the editing work. It first checks that the shot is synced, then opens
 * the editor and submits an update request through RequestMerger. Only a response with no
 * exception and non-null data leads to logging a statistics event, saving the shot and posting a
 * shot-updated event on the round event bus.
 */
package com.raldalin.i8birdies.digitalcaddy.shot

import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope

import app.elevation.ShotUtil
import app.resources.ResourceIds4

import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.digitalcaddy.UpdateShotNotesRequestData
import com.selvoza.golf.common.bean.request.digitalcaddy.UpdateShotNotesResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.manager.ShotManager
import com.raldalin.i8birdies.school.coach.EditStringDialog
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil

import app.event.EventBus2.RoundEventBusRegistry

import kotlinx.coroutines.launch

/**
 * This class is only a helper class for displaying notes for a shot.
 */
class ShotNoteDialog protected constructor() {

  /**
   * These stay null when the protected no-arg constructor is used, because only the secondary
   * constructor fills them.
   */
  private var context: BaseActivity? = null
  private var shot: Shot? = null
  private var editable = false

  /** The note of [shot], editable or only to read. */
  constructor(context: BaseActivity, shot: Shot, editable: Boolean) : this() {
    this.context = context
    this.shot = shot
    this.editable = editable
  }

  /** The editor when editable (see showNoteDialog), else the note in a message. */
  fun show() {
    // Returns without showing anything if context or shot was never set.
    val context = context ?: return
    val shot = shot ?: return
    if (editable) {
      showNoteDialog(context, shot)
    } else {
      // Read-only path: the OK button has a null listener, so pressing it only closes the alert.
      androidx.appcompat.app.AlertDialog.Builder(context)
        .setMessage(shot.notes)
        .setPositiveButton(android.R.string.ok, null)
        .show()
    }
  }

  companion object {
    /** As showNoteDialog. */
    fun show(context: BaseActivity, shot: Shot) = showNoteDialog(context, shot)

    fun showNoteDialog(context: BaseActivity, shot: Shot) {
      // A shot that isn't synced can't take notes, so a toast explains this and no editor opens.
      if (!ShotUtil.ensureShotSynced(shot)) {
        ToastUtil.showStyledToastResource(ResourceIds4.cant_take_notes_before_shot_synced)
        return
      }

      // The editor starts from the current note and limits input to 1000 characters. The confirmed
      // text goes to updateNoteToWeb, so the local note changes only after the server answers.
      EditStringDialog.Builder(context, ResourceIds4.shot_notes)
        .setOriginContent(shot.notes)
        .setMaxLength(1000)
        .build { newNote: String? -> updateNoteToWeb(context, shot, newNote) }
        .show()
    }

    /**
     * Runs only after a successful server update. It sets the note before saving and posting, so
     * both the stored shot and the event carry the new text.
     */
    private fun saveNote(shot: Shot, newNote: String?) {
      val bundle = Bundle()
      bundle.putString("note_type", "shot")
      StatisticsUtil.logEvent2("save_note", bundle)
      shot.notes = newNote
      ShotManager.instance.saveShot(shot)

      // Notify shot updated.
      val bundle2 = Bundle()
      bundle2.putSerializable("EVENT_BUNDLE_SHOT", shot)
      RoundEventBusRegistry.post("EVENT_SHOT_UPDATED", bundle2)
    }

    fun updateNoteToWeb(context: BaseActivity, shot: Shot, newNote: String?) {
      val progressIndicator: ProgressIndicator? = null

      val requestData = UpdateShotNotesRequestData(shot.id)
      requestData.notes = newNote

      val lifecycle: Lifecycle? = context.lifecycle

      // The request is created with apiRequestExecutor set to null and is then handed to the
      // shared RequestMerger instance.
      RequestMerger.instance.submit(
        CommonApiRequestUtil.createRequest(requestData).apply { apiRequestExecutor = null },
        object : ApiRequestListener {
          private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
            val responseData = response.apiResponseData
            val exception = response.exception
            progressIndicator?.dismiss()
            // Success needs both no exception and non-null response data; null data is reported as
            // a ServerException and leaves the note unchanged.
            if (response.exception == null) {
              if (responseData == null) {
                ApiManager.handleError(request, ServerException("response data is null"))
                return
              }

              val data = responseData as UpdateShotNotesResponseData
              saveNote(shot, newNote)
            } else {
              // A failed request is passed to ApiManager.handleError, and the shot keeps its old
              // note.
              ApiManager.handleError(request, exception!!)
            }
          }

          override fun onStart(request: ApiRequest?) {
            lifecycle?.coroutineScope?.launch { progressIndicator?.show() }
              ?: progressIndicator?.show()
          }

          override fun onResponse(request: ApiRequest?, response: ApiResponse) {
            // The response is handled in a coroutine launched in the activity lifecycle's
            // coroutine scope. The elvis branch calls the handler directly only when no scope is
            // obtained.
            lifecycle?.coroutineScope?.launch { handleResponse(request, response) }
              ?: handleResponse(request, response)
          }
        })
    }
  }
}
