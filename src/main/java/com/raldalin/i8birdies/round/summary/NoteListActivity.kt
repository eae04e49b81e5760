/*
 * Shows the notes written during a round, course-wide notes first and then hole notes, and lets
 * the viewer add, edit, copy, delete or share them. Which user the notes belong to comes from the
 * ScoringContext extra. When isPlayerSubscribed() holds for that user, notes come from
 * RoundNoteManager, fetched once from the server if not yet cached. Otherwise they are fetched for
 * that user, club and course and shown directly. Every add, edit or delete queues a
 * RoundNoteMutatorUploadTask, updates RoundNoteManager and posts EVENT_ROUND_NOTE_CHANGED. The
 * list rebuilds itself when that event arrives.
 */
package com.raldalin.i8birdies.round.summary

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ObserverActivity
import app.dialog3.applyGradientBackground
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.resources.isPlayerSubscribed
import app.resources.setDelayedClickListener
import app.util2.IdFactory
import app.view.getDimensionPixelSizeDefault
import app.view.getStringFromContextDefault
import app.view.setVisibleOrGone
import com.selvoza.framework.api.ApiExecutor
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.round.LocalRoundNoteId
import com.selvoza.golf.common.bean.domain.round.RoundNote
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.play.GetRoundNotesRequestData
import com.selvoza.golf.common.bean.request.play.GetRoundNotesResponseData
import com.selvoza.golf.common.bean.request.play.UpdateRoundNotesRequestData
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.chat.ChatUtil
import com.raldalin.i8birdies.chat.shareMessage
import com.raldalin.i8birdies.digitalcaddy.bag.OptionDialog
import com.raldalin.i8birdies.manager.RoundNoteManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.upload.RoundNoteMutatorUploadTask
import com.raldalin.i8birdies.manager.upload.UploadManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.school.coach.EditStringDialog
import com.raldalin.i8birdies.scoring.getRawHoleIndex
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import activityresult.ClubCourseUtils
import com.raldalin.i8birdies.R.dimen as CommonDimens
import com.raldalin.i8birdies.R.string as CommonStrings
import app.ui.binding.TitledListBinding
import com.selvoza.framework.event.EventBus
import app.event.EventBus2.RoundEventBusRegistry
import feed.util.Base64ImageWriter
import kotlinx.coroutines.launch
import util.compare.ComparatorUtil
import java.util.ArrayList

/**
 * Screen to capture the notes during round.
 */
class NoteListActivity : ObserverActivity() {
    
    /**
     * Read from the "SCORING_CONTEXT" extra that openNotesPage puts on the intent. It is read on
     * first use, so it must not be touched before the intent is available.
     */
    private val scoringContext by lazy { getSerializableExtra2<ScoringContext>("SCORING_CONTEXT") }
    
    /**
     * The sharer when the context has one, otherwise the signed-in user. Every
     * isPlayerSubscribed() check that picks between the local and the remote path is made against
     * this id.
     */
    private val targetUserId by lazy { scoringContext.sharerId ?: UserManager.instance.userId }
    /**
     * Already zero-based when set by openNotesPage, so it compares directly with
     * RoundNote.holeIndex. It is null when no hole was requested, and then no scrolling happens.
     */
    private val initialHoleIndex by lazy { getSerializableExtra2<Int?>("HOLE_INDEX") }
    private val noteAdapter by lazy { RoundNoteAdapter(this) }
    /**
     * Hole index of a note just added from this screen. It takes precedence over initialHoleIndex
     * for one showNotes call only.
     */
    private var pendingHoleIndex: Int? = null
    
    private val binding by lazy { TitledListBinding.inflate(layoutInflater) }
    override fun isTitlebarShown(): Boolean = true
    
    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        
        titlebarStyle = WithTitlebar.TitlebarStyle.WHITE
        setToolbarItems(ResourceIds2.image_round_notebook)
        
        val root = binding.root
        setContentView(root)
        
        val background = binding.background
        background.applyGradientBackground(GradientDrawable.Orientation.TOP_BOTTOM)
        
        binding.titleView.setBackClickListener { closeScreen() }
        
        noteAdapter.setOnMoreClickListener { onNoteClicked(it) }
        binding.listView.adapter = noteAdapter
        binding.listView.layoutManager = LinearLayoutManager(this)
        
        // Provisional visibility until showNotes runs. From then on, showNotes shows addNoteLayout
        // only when the list is non-empty.
        binding.addNoteLayout.setVisibleOrGone(targetUserId.isPlayerSubscribed())
        binding.defaultView.setRetryHandler { retryFetch() }
        
        binding.addNote.setDelayedClickListener { onAddCourseNoteClicked(it) }
        binding.addNote2.setDelayedClickListener { onAddHoleNoteClicked(it) }
        
        if (targetUserId.isPlayerSubscribed()) {
            // Registered before any fetch starts, so the EVENT_ROUND_NOTE_CHANGED posted by the
            // fetch below cannot be missed. It uses the same condition as the local-note path, the
            // only path that relies on this event.
            EventBus.observe(this, "EVENT_ROUND_NOTE_CHANGED", { onNoteChangedEvent(it) })
        }
        
        if (targetUserId.isPlayerSubscribed() && RoundNoteManager.instance.isCached) {
            loadAllNotes()
        }
        else if (targetUserId.isPlayerSubscribed()) {
            val requestLifecycle: Lifecycle? = lifecycle
            val loadingHint = mainPresenter
            val request = CommonApiRequestUtil.createRequest(GetRoundNotesRequestData())
            request.setApiRequestExecutor(null)
            ApiExecutor.instance.execute(request, object : ApiRequestListener {
                override fun onRequestStarted(request: ApiRequest?) {
                    // A lifecycle coroutineScope is cancelled when the activity is destroyed, so
                    // the hint is not shown on a finished screen. The branch after ?: only covers
                    // a null lifecycle.
                    requestLifecycle?.coroutineScope?.launch { loadingHint?.show() } ?: loadingHint?.show()
                }
                
                override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                    // Hops onto the lifecycle scope so the response is handled on the main thread.
                    // The response is dropped if the activity has already been destroyed.
                    requestLifecycle?.coroutineScope?.launch { handleResponse(request, response) }
                            ?: handleResponse(request, response)
                }
                
                private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                    val responseData = response.apiResponseData
                    val othrowable = response.exception
                    
                    loadingHint?.dismiss()
                    
                    // On success the list is not filled here. It is refreshed only through
                    // onNoteChangedEvent, which listens for the event posted below after the cache
                    // is filled and marked.
                    if (response.exception == null) {
                        if (responseData == null) {
                            ApiManager.handleError(request, ServerException("response data is null"))
                            // With no response data, whatever is already cached is still shown after
                            // the error is reported.
                            loadAllNotes()
                            return
                        }
                        val data = responseData as GetRoundNotesResponseData
                        RoundNoteManager.instance.cacheNotes(data.roundNotes)
                        // Marks the cache as filled, so later openings of this screen take the
                        // loadAllNotes branch without a request.
                        RoundNoteManager.instance.isCached = true
                        RoundEventBusRegistry.post("EVENT_ROUND_NOTE_CHANGED")
                        return
                    }
                    ApiManager.handleError(request, othrowable)
                    // On failure the notes already held by RoundNoteManager are still shown, which
                    // may be an empty list.
                    loadAllNotes()
                }
            })
        }
        else {
            fetchOtherUserData()
        }
    }
    
    /**
     * Only used by the error view's retry, which belongs to the other-user path, so it always
     * refetches remotely.
     */
    private fun retryFetch() {
        binding.defaultView.showLoading()
        fetchOtherUserData()
    }
    
    /**
     * Builds the list from RoundNoteManager. Course notes, stored under hole index -1, come first,
     * then each hole's notes in hole order, and every group is sorted newest first. The hole index
     * is the position in the club's hole list: with 18 holes, indices 0 to 17 are queried. If
     * getHoles returns null, only course notes are shown.
     */
    private fun loadAllNotes() {
        val courseId = scoringContext.courseId
        val holeNotes = ClubCourseUtils.getHoles(scoringContext.club2, scoringContext.courseId)?.
                flatMapIndexed { index, _ -> RoundNoteManager.instance.getNotes(courseId, index)?.
                        sortedWith(NewestFirstComparator()).orEmpty() }
        val courseNotes = RoundNoteManager.instance.getNotes(courseId, -1)?.
                sortedWith(NewestFirstListComparator()).orEmpty()
        val notes = courseNotes + holeNotes.orEmpty()
        showNotes(notes)
    }
    
    /**
     * Toggles the empty-state views, then replaces the adapter's contents. If a note matches the
     * pending or initial hole, it scrolls to the first such note.
     */
    private fun showNotes(notes: List<RoundNote>) {
        binding.noNotes.setVisibleOrGone(notes.isEmpty())
        binding.addNote2.setVisibleOrGone(targetUserId.isPlayerSubscribed() && notes.isEmpty())
        binding.addNoteLayout.setVisibleOrGone(targetUserId.isPlayerSubscribed() && notes.isNotEmpty())
        noteAdapter.replaceAll(notes)
        
        val holeIndex = pendingHoleIndex ?: initialHoleIndex
        notes.firstOrNull { holeIndex == it.holeIndex }?.let { note -> binding.listView.scrollToPosition(notes.indexOf(note)) }
        
        // Cleared after use, so a later refresh, for example from an edit, falls back to
        // initialHoleIndex rather than a stale added note.
        pendingHoleIndex = null
    }
    
    /**
     * The callbacks store the saved note's hole. saveNote calls them before posting
     * EVENT_ROUND_NOTE_CHANGED, so the reload that event triggers scrolls to the new note.
     */
    private fun showAddNoteOptions() {
        NoteChoiceDialog(this,
                { addCourseNote { note -> rememberHoleIndex(note) } },
                { showHolePicker { note -> rememberHoleIndex(note) } })
                .show()
    }
    
    private fun rememberHoleIndex(note: RoundNote) {
        pendingHoleIndex = note.holeIndex
    }
    
    private fun addCourseNote(callback: (RoundNote) -> Unit) {
        openNoteEditor(this, scoringContext, callback = callback)
    }
    
    private fun showHolePicker(callback: (RoundNote) -> Unit) {
        // initialHoleIndex is passed so the picker can start at the hole this screen was opened
        // for. The chosen index goes straight to the note editor.
        HoleNumberPickerDialog(this, scoringContext, initialHoleIndex,
                { holeIndex -> addHoleNote(callback, holeIndex) }).show()
    }
    
    private fun addHoleNote(callback: (RoundNote) -> Unit, holeIndex: Int) {
        openNoteEditor(this, scoringContext, holeIndex, callback = callback)
    }
    
    private fun confirmDeleteNote(roundNote: RoundNote) {
        DialogUtil.showConfirmDialog(
                this, ResourceIds4.confirmation_to_delete_round_note,
                CommonStrings.yes,
                ResourceIds4.delete) { dialog, which ->
                    deleteNote(roundNote, dialog, which) }
    }
    
    /**
     * Only which == 1 deletes; any other value just closes the dialog. The delete is queued for
     * upload before the note leaves the local store, and the posted event then rebuilds the list.
     */
    private fun deleteNote(note: RoundNote, dialog: Dialog, which: Int) {
        dialog.dismiss()
        if (which == 1) {
            val mutators = ArrayList<UpdateRoundNotesRequestData.RoundNoteMutator>()
            mutators.add(UpdateRoundNotesRequestData.DeleteRoundNoteMutator(note.localId))
            UploadManager.instance.addTask(RoundNoteMutatorUploadTask(mutators))
            RoundNoteManager.instance.removeNote(note)
            RoundEventBusRegistry.post("EVENT_ROUND_NOTE_CHANGED")
        }
    }
    
    private fun showNoteOptions(roundNote: RoundNote) {
        // Copy is offered only for notes whose owner passes isPlayerSubscribed(). Edit and delete
        // are always added.
        OptionDialog(this) {
            if (roundNote.userId.isPlayerSubscribed()) {
                addItemRes(ResourceIds4.copy_text) { copyNoteContent(roundNote, it) }
            }
            
            addItemRes(ResourceIds4.edit) { editNote(roundNote, it) }
            addItem(ResourceIds4.delete.getStringFromContextDefault(),
                    CommonDimens.subtitle_text_size.getDimensionPixelSizeDefault(),
                    onClick = { onDeleteNoteClicked(roundNote, it) })
        }.show()
    }
    
    private fun copyNoteContent(note: RoundNote, view: View) {
        Base64ImageWriter.copyText(this, note.content, "",
                AppUtil.getString(ResourceIds4.text_has_been_copied))
    }
    
    private fun editNote(note: RoundNote, view: View) {
        // Passing the note's own hole index keeps it on the same hole, because saveNote overwrites
        // holeIndex with this value.
        openNoteEditor(this, scoringContext, note.holeIndex, note)
    }
    
    private fun onDeleteNoteClicked(note: RoundNote, view: View) {
        confirmDeleteNote(note)
    }
    
    private fun onNoteClicked(note: RoundNote) {
        // A note whose owner does not pass isPlayerSubscribed() gets no edit menu. Tapping it
        // shares the note into a single conversation with that owner instead.
        if (note.userId.isPlayerSubscribed()) {
            showNoteOptions(note)
        }
        else {
            shareMessage(note, ChatUtil.newSingleConversation(note.userId).id)
        }
    }
    
    private fun onNoteChangedEvent(bundle: Bundle) {
        loadAllNotes()
    }
    
    private fun closeScreen() {
        finish()
    }
    
    private fun onAddCourseNoteClicked(view: View) {
        showAddNoteOptions()
    }
    
    private fun onAddHoleNoteClicked(view: View) {
        showAddNoteOptions()
    }
    
    /**
     * The request is scoped to targetUserId, the context's club and its course. Failures show the
     * error view with retry instead of falling back to local notes.
     */
    private fun fetchOtherUserData() {
        val data = GetRoundNotesRequestData(targetUserId,
                scoringContext.club2.id, scoringContext.courseId)
        val requestLifecycle: Lifecycle? = lifecycle
        val loadingHint = mainPresenter
        val request = CommonApiRequestUtil.createRequest(data)
        request.setApiRequestExecutor(null)
        ApiExecutor.instance.execute(request, object : ApiRequestListener {
            override fun onRequestStarted(request: ApiRequest?) {
                requestLifecycle?.coroutineScope?.launch { loadingHint?.show() } ?: loadingHint?.show()
            }
            
            override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                requestLifecycle?.coroutineScope?.launch { handleResponse(request, response) }
                        ?: handleResponse(request, response)
            }
            
            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                val othrowable = response.exception
                
                loadingHint?.dismiss()
                
                if (response.exception == null) {
                    if (responseData == null) {
                        ApiManager.handleError(request, ServerException("response data is null"))
                        binding.defaultView.showError()
                        return
                    }
                    // The notes are shown directly and are not cached in RoundNoteManager.
                    val roundNotes = (responseData as GetRoundNotesResponseData).roundNotes
                    // by hole, newest first within a hole
                    val notes = roundNotes.sortedWith(Comparator<RoundNote> { l, r ->
                        if (l.holeIndex != r.holeIndex)
                            // Ascending hole order, so course notes (-1) lead. Timestamps compare
                            // in reverse for newest first. For example, holes 2 at t=100, -1 at
                            // t=50 and 2 at t=200 sort to -1, then 2 at t=200, then 2 at t=100.
                            l.holeIndex - r.holeIndex
                        else
                            r.updateTimestamp.compareTo(l.updateTimestamp) })
                    showNotes(notes)
                    return
                }
                ApiManager.handleError(request, othrowable)
                binding.defaultView.showError()
            }
        })
    }
    
    companion object {

        /** The companion itself, for Java (`NoteListActivity.launcher.start(...)`). */
        @JvmField val launcher: Companion = this

        /**
         * A holeIndex of -1, the default, makes a course-wide note. A non-null oldRoundNote edits
         * that note instead of creating one.
         */
        fun openNoteEditor(context: Context,
                           scoringContext: ScoringContext,
                           holeIndex: Int = -1,
                           oldRoundNote: RoundNote? = null,
                           callback: ((RoundNote) -> Unit)? = null) {
            showNoteEditDialog(context, scoringContext.club2.id, scoringContext.courseId,
                    scoringContext.round?.localId, holeIndex, oldRoundNote, callback)
        }
    
        private fun showNoteEditDialog(context: Context, clubId: ClubId, courseId: CourseId,
                                       localRoundId: LocalRoundId?, holeIndex: Int,
                                       oldRoundNote: RoundNote?, callback: ((RoundNote) -> Unit)?) {
        
            // The title shows holeIndex + 1, so zero-based index 4 appears as hole 5.
            val title = if (holeIndex == -1) AppUtil.getString(ResourceIds4.scorecard_note)
                    else AppUtil.getFormattedString(ResourceIds4.hole_note_summary, holeIndex + 1)
            val builder = EditStringDialog.Builder(context, title)
        
            builder.originContent = oldRoundNote?.content
            builder.needEmptyCheck = true
            // With the empty check on, blank content is not accepted, and content is capped at
            // 1000 characters.
            builder.setMaxLength(1000)
        
            builder.setSingleLine(false)
            builder.build { saveNote(oldRoundNote, clubId, courseId, holeIndex,
                    localRoundId, callback, it) }.show()
        }
    
        private fun saveNote(
                oldRoundNote: RoundNote?, clubId: ClubId, courseId: CourseId,
                holeIndex: Int, localRoundId: LocalRoundId?, callback: ((RoundNote) -> Unit)?,
                content: String) {
            val roundNote: RoundNote
        
            if (oldRoundNote != null) {
                // Removed while it still carries the hole index and timestamp it was saved with.
                // It is then changed in place and saved again below.
                RoundNoteManager.instance.removeNote(oldRoundNote)
                oldRoundNote.updateTimestamp = System.currentTimeMillis()
                oldRoundNote.holeIndex = holeIndex
                roundNote = oldRoundNote
            }
            else {
                // New notes are owned by the signed-in user, not by targetUserId. They get a fresh
                // local id and the current time as their timestamp.
                roundNote = RoundNote(
                        IdFactory.newId(LocalRoundNoteId::class.java, UserManager.instance.userId),
                        UserManager.instance.userId, clubId, courseId,
                        holeIndex, System.currentTimeMillis())
            }
        
            roundNote.localRoundId = localRoundId
            roundNote.content = content
        
            // The upload is queued first, then the local store is updated. The callback runs next,
            // and the change event is posted last, so listeners reload after the note and any
            // pending hole index are in place.
            val mutators = ArrayList<UpdateRoundNotesRequestData.RoundNoteMutator>()
            mutators.add(UpdateRoundNotesRequestData.AddOrUpdateRoundNoteMutator(roundNote))
            UploadManager.instance.addTask(RoundNoteMutatorUploadTask(mutators))
        
            RoundNoteManager.instance.saveNote(roundNote)
            callback?.invoke(roundNote)
        
            val bundle = Bundle()
            // Logged as "course_overview" for -1 and "hole" for any other index.
            bundle.putString("note_type", if (holeIndex == -1) "course_overview" else "hole")
            StatisticsUtil.logEvent("save_note", bundle)
            RoundEventBusRegistry.post("EVENT_ROUND_NOTE_CHANGED")
        }
    
        @JvmOverloads
        fun start(context: Context, scoringContext: ScoringContext, holeIndex: Int? = null, source: String? = null) =
            openNotesPage(context, scoringContext, holeIndex, source)

        fun openNotesPage(context: Context, scoringContext: ScoringContext,
                holeIndex: Int? = null, source: String? = null) {
            val intent = Intent(context, NoteListActivity::class.java)
            intent.putExtra("SCORING_CONTEXT", scoringContext)
			// Stores one less than getRawHoleIndex's result: if it returns 5, the extra is 4,
			// which showNotes matches against note.holeIndex. A null holeIndex stays null.
			intent.putExtra("HOLE_INDEX", holeIndex?.let { scoringContext.getRawHoleIndex(holeIndex) - 1 })
            context.startActivity(intent)
        
            val bundle = Bundle()
            // source may be null, and it is logged as given.
            bundle.putString("source", source)
            StatisticsUtil.logEvent("open_notes_page", bundle)
        }
    }
    
    class NewestFirstComparator : Comparator<RoundNote> {
        override fun compare(o1: RoundNote, o2: RoundNote): Int {
            // Arguments are swapped so that a larger updateTimestamp sorts first.
            return ComparatorUtil.compare(o2.updateTimestamp, o1.updateTimestamp)
        }
    }
    
    class NewestFirstListComparator : Comparator<RoundNote> {
        override fun compare(o1: RoundNote, o2: RoundNote): Int {
            // Same newest-first ordering as NewestFirstComparator. loadAllNotes uses it for course
            // notes.
            return ComparatorUtil.compare(o2.updateTimestamp, o1.updateTimestamp)
        }
    }
}
