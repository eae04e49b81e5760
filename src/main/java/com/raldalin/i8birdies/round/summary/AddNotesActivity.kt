/*
 * Lets the user write a new note, or edit an existing one, for one hole of a round. Starter.start
 * passes the round, the zero-based hole index and an optional existing note as intent extras,
 * which the lazy properties read back. When SAVE is pressed, the trimmed text is checked. The note
 * is then either updated in place or created for the current user, queued for upload, stored
 * locally, tracked and announced on the EventBus, and the screen closes.
 */
package com.raldalin.i8birdies.round.summary

import android.content.Intent
import android.os.Bundle
import com.selvoza.framework.event.EventBus
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.round.RoundNote
import com.selvoza.golf.common.bean.domain.round.LocalRoundNoteId
import com.selvoza.golf.common.bean.request.play.UpdateRoundNotesRequestData
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.manager.AppManager
import com.raldalin.i8birdies.manager.RoundNoteStore
import com.raldalin.i8birdies.manager.upload.RoundNoteMutatorUploadTask
import com.raldalin.i8birdies.manager.upload.UploadManager
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.InputLengthLimiter
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import titlebar.TitlebarItem as TitleBarItem
import localid.LocalIdFactory
import app.ui.binding.ActivityAddNotesBinding

class AddNotesActivity : BaseActivity() {
    private val binding by lazy {
        ActivityAddNotesBinding.inflate(layoutInflater)
    }

    /**
     * These keys must match the ones written in start. A missing round or hole index makes the
     * non-null cast throw, while a missing note yields null, which means a new note.
     */
    private val round by lazy { getSerializableExtra("ROUND") as Round }
    private val holeIndex by lazy { getSerializableExtra("HOLE_INDEX") as Int }
    private val note by lazy { getSerializableExtra("ROUND_NOTE") as RoundNote? }

    companion object Starter {
        fun start(activity: BaseActivity, round: Round, holeIndex: Int, note: RoundNote?) {
            val intent = Intent(activity, AddNotesActivity::class.java)
            intent.putExtra("ROUND", round)
            intent.putExtra("HOLE_INDEX", holeIndex)
            intent.putExtra("ROUND_NOTE", note)
            activity.startActivityWithAnimation(intent, 1)
        }
    }
    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)

        // holeIndex is zero-based, so index 0 shows as hole 1 in the title.
        val title = getString(R.string.hole_x, holeIndex + 1)

        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setTitleBar(title, TitleBarItem.CANCEL, TitleBarItem.SAVE)
        setContentView(binding.root)
        // The limiter is attached before the prefill below, so setText on existing content also
        // passes through it.
        binding.notesEditText.addTextChangedListener(InputLengthLimiter(1000, binding.notesEditText))

        // When editing, the old text is prefilled and the cursor is placed after its last
        // character.
        note?.content?.let { content ->
            binding.notesEditText.setText(content)
            binding.notesEditText.setSelection(content.length)
        }
    }

    override fun onResume() {
        super.onResume()
        AppUtil.showKeyboardDelayed(this, binding.notesEditText)
    }

    override fun onTitleBarItemClicked(titlebarItem: TitleBarItem) {
        super.onTitleBarItemClicked(titlebarItem)

        if (titlebarItem == TitleBarItem.SAVE) {
            // A null text becomes an empty string, and trimming makes whitespace-only input count
            // as empty too.
            val content = binding.notesEditText.text?.toString()?.trim() ?: ""
            if (content.isEmpty()) {
                ToastUtil.show(R.string.note_is_empty)
                return
            }
            // An existing note is taken out of the store before its hole and timestamp change, and
            // is added back at the end. A new note gets a local id tied to the current user; the
            // !! throws if no user id is set.
            val roundNote = note?.also {
                RoundNoteStore.instance.removeNote(it)
                it.holeIndex = holeIndex
                it.updateTimestamp = System.currentTimeMillis()
            } ?: RoundNote(
                LocalIdFactory.create(LocalRoundNoteId::class.java, AppManager.instance.currentUserId!!),
                AppManager.instance.currentUserId!!,
                round.clubId,
                round.courseId,
                holeIndex,
                System.currentTimeMillis()
            )
            // Both the edited and the new note get the round's local id and the trimmed text here,
            // before the upload request is built from them.
            roundNote.localRoundId = round.localId
            roundNote.content = content
            val request = listOf(UpdateRoundNotesRequestData.AddOrUpdateRoundNoteMutator(roundNote))

            UploadManager.instance.addTask(RoundNoteMutatorUploadTask(request))
            RoundNoteStore.instance.addOrUpdateNote(roundNote)
            // The tracked hole number is one-based, matching the title.
            StatisticsUtil.trackRoundNoteSaved(holeIndex + 1)
            EventBus.instance.post("EVENT_ROUND_NOTE_CHANGED")
            finish()
        }
    }
}
