/*
 * Lets the user edit one player's note for one hole of a manual-points game, saving it when Done
 * is tapped. start packs the game info, hole, player and team index into a NoteArgs extra, and
 * onCreateContent reads it back, caps the text and pre-fills any existing note. ScoreRowView
 * passes its rowIndex as the team index, which stays -1 for rows outside team mode.
 */
package com.raldalin.i8birdies.round.scoring.manual;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;

import com.google.common.base.Strings;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.round.BettingGameInfo;
import com.raldalin.i8birdies.round.OverlayTrackingActivity;
import com.raldalin.i8birdies.round.betting.BettingGameHelper;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.MaxLengthTextWatcher;
import app.util.ViewUtils;
import titlebar.TitlebarItem;

import java.io.Serializable;

public final class ManualPointsNoteActivity extends OverlayTrackingActivity
{
    /**
     * Sent as a single intent extra, so bettingInfo must itself be Serializable for the extra to
     * be written.
     */
    private static final class NoteArgs implements Serializable
    {
        public final BettingGameInfo bettingInfo;
        public final int holeIndex;
        public final int playerIndex;
        public final int teamIndex;

        public NoteArgs(BettingGameInfo bettingInfo, int holeIndex, int playerIndex, int teamIndex)
        {
            this.bettingInfo = bettingInfo;
            this.holeIndex = holeIndex;
            this.playerIndex = playerIndex;
            this.teamIndex = teamIndex;
        }
    }

    private NoteArgs noteArgs;

    private EditText noteEditText;
    /**
     * Set on the first Done, so the note is saved and the screen finished only once even if Done
     * is tapped again.
     */
    private boolean saved;

    public static void start(BaseActivity activity, BettingGameInfo bettingInfo,
            int holeIndex, int playerIndex, int teamIndex)
    {
        NoteArgs noteArgs = new NoteArgs(bettingInfo, holeIndex, playerIndex, teamIndex);

        Intent intent = new Intent(activity, ManualPointsNoteActivity.class);
        intent.putExtra("EXTRA_DATA", noteArgs);

        activity.startActivityWithAnimation(intent, 1);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState)
    {
        super.onCreateContent(savedInstanceState);

        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE);
        setTitlebarWithButtons(getString(StringIds.noteTitle),
                TitlebarItem.CANCEL, TitlebarItem.DONE);

        setContentView(LayoutIds.activityManualPointsNote);

        noteArgs = (NoteArgs) getSerializableExtra("EXTRA_DATA");

        noteEditText = findViewById(ViewIds.noteEdit);
        // Input is capped at 1000 characters.
        noteEditText.addTextChangedListener(new MaxLengthTextWatcher(
                1000, noteEditText));

        String notes = BettingGameHelper.getManualNoteOf(noteArgs.bettingInfo,
                noteArgs.holeIndex, noteArgs.playerIndex);
        // An existing note is pre-filled with the cursor placed at its end; with no note the field
        // stays empty.
        if (!Strings.isNullOrEmpty(notes))
        {
            noteEditText.setText(notes);
            noteEditText.setSelection(notes.length());
        }
    }

    @Override
    public void onTitlebarItemClick(TitlebarItem item)
    {
        super.onTitlebarItemClick(item);

        if (TitlebarItem.DONE == item && !saved)
        {
            saved = true;

            // The trimmed text is saved under the round's local id, the hole, the player and the
            // team index.
            String notes = ViewUtils.getTrimmedText(noteEditText);
            BettingGameHelper.saveManualNotes(noteArgs.bettingInfo.round.getLocalId(), noteArgs.bettingInfo,
                    noteArgs.holeIndex, noteArgs.playerIndex, noteArgs.teamIndex, notes);

            finish();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Brings up the keyboard on the note field, after a delay, each time the screen resumes.
        AppUtil.showKeyboardDelayed(this, noteEditText);
    }
}
