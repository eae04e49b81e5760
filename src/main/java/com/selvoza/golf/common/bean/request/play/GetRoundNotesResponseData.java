/*
 * Wraps the list of round notes answering a notes request; the list is stored as given, with no
 * null or empty check, and read back through the single getter.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.bean.domain.round.RoundNote;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

public class GetRoundNotesResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private List<RoundNote> roundNotes;

    public List<RoundNote> getRoundNotes() {
        return roundNotes;
    }

    public GetRoundNotesResponseData(List<RoundNote> roundNotes) {
        this.roundNotes = roundNotes;
    }
}
