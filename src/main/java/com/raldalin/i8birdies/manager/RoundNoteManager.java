/*
 * Stores round notes in shared preferences, one list per course and hole in the roundNoteManager
 * group, each list sorted by UpdateTimestampComparator. saveNote and removeNote read a hole's
 * list, rebuild it and write it back whole. cacheNotes overwrites the list of every hole it is
 * given, and the alreadyCached flag records whether such a bulk load was done.
 */
package com.raldalin.i8birdies.manager;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.selvoza.framework.util.SharedPreferencesManager;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.round.RoundNote;
import app.util2.GeoMath;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class RoundNoteManager {
    public static final RoundNoteManager instance = new RoundNoteManager();
    public static final RoundNoteManager INSTANCE = instance;

    /**
     * Lives in the same group as the notes, so clearPreferences in clear removes it too.
     */
    private static final SharedPreferencesManager.PrefKey alreadyCachedPref = SharedPreferencesManager.PrefKey.ofBoolean("roundNoteManager", "alreadyCached");

    private RoundNoteManager() {
    }

    /**
     * A course with id c1 and hole index 3 gives the key c1_3.
     */
    private String buildKey(CourseId courseId, int holeIndex) {
        return courseId.getId() + "_" + holeIndex;
    }

    private SharedPreferencesManager.PrefKey getHolePref(CourseId courseId, int holeIndex) {
        return SharedPreferencesManager.PrefKey.listOf("roundNoteManager", buildKey(courseId, holeIndex), RoundNote.class);
    }

    private SharedPreferencesManager.PrefKey getPrefByKey(String key) {
        return SharedPreferencesManager.PrefKey.listOf("roundNoteManager", key, RoundNote.class);
    }

    public void clear() {
        this.setCached(false);
        SharedPreferencesManager.INSTANCE.clearPreferences("roundNoteManager");
    }

    /**
     * Drops every note whose localId equals the given note's; when the hole has no stored list,
     * nothing is written.
     */
    public void removeNote(RoundNote note) {
        List<RoundNote> notes = this.getNotes(note.getCourseId(), note.getHoleIndex());
        if (notes == null) {
            return;
        }

        List<RoundNote> newNoteList = Lists.newArrayList();
        for (RoundNote aNote : notes) {
            if (!aNote.getLocalId().equals(note.getLocalId())) {
                newNoteList.add(aNote);
            }
        }
        Collections.sort(newNoteList, new UpdateTimestampComparator());

        SharedPreferencesManager.INSTANCE.put(getHolePref(note.getCourseId(), note.getHoleIndex()), newNoteList);
    }

    public boolean isCached() {
        return SharedPreferencesManager.INSTANCE.getBoolean2(alreadyCachedPref);
    }

    public List<RoundNote> getNotes(CourseId courseId, int holeIndex) {
        return SharedPreferencesManager.INSTANCE.get(getHolePref(courseId, holeIndex));
    }

    /**
     * Groups notes by course and hole, then replaces each touched hole's stored list with its
     * group. Notes already stored for that hole are dropped, not merged, and holes absent from the
     * input are left alone.
     */
    public void cacheNotes(List<RoundNote> notes) {
        if (notes == null || notes.size() <= 0) {
            return;
        }

        Map<String, List<RoundNote>> noteMap = Maps.newHashMap();
        for (RoundNote note : notes) {
            String key = buildKey(note.getCourseId(), note.getHoleIndex());
            List<RoundNote> holeNotes = noteMap.get(key);
            if (holeNotes == null) {
                holeNotes = Lists.newArrayList();
            }
            holeNotes.add(note);

            noteMap.put(key, holeNotes);
        }

        for (Map.Entry<String, List<RoundNote>> entry : noteMap.entrySet()) {
            List<RoundNote> holeNotes = entry.getValue();
            Collections.sort(holeNotes, new UpdateTimestampComparator());
            SharedPreferencesManager.INSTANCE.put(getPrefByKey(entry.getKey()), holeNotes);
        }
    }

    /**
     * Inserts the note, or when one with the same localId is stored, keeps whichever has the later
     * update timestamp; on a tie the stored one stays.
     */
    public void saveNote(RoundNote note) {
        List<RoundNote> notes = this.getNotes(note.getCourseId(), note.getHoleIndex());
        List<RoundNote> newNoteList = Lists.newArrayList();
        boolean netNoteMatched = false;
        if (notes != null) {
            for (RoundNote aNote : notes) {
                if (aNote.getLocalId().equals(note.getLocalId())) {
                    // keep the more recently updated version
                    if (note.getUpdateTimestamp() > aNote.getUpdateTimestamp()) {
                        aNote = note;
                    }
                    newNoteList.add(aNote);
                    netNoteMatched = true;
                } else {
                    newNoteList.add(aNote);
                }
            }
        }

        if (!netNoteMatched) {
            newNoteList.add(note);
        }
        Collections.sort(newNoteList, new UpdateTimestampComparator());

        SharedPreferencesManager.INSTANCE.put(getHolePref(note.getCourseId(), note.getHoleIndex()), newNoteList);
    }

    public void setCached(boolean cached) {
        SharedPreferencesManager.INSTANCE.put(alreadyCachedPref, cached);
    }

    /**
     * rhs is passed first, so notes come in the reverse of compareLongs's order of update
     * timestamps.
     */
    public static final class UpdateTimestampComparator implements Comparator<RoundNote> {
        @Override
        public int compare(RoundNote lhs, RoundNote rhs) {
            return GeoMath.compareLongs(rhs.getUpdateTimestamp(), lhs.getUpdateTimestamp());
        }
    }

}
