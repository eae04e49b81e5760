/*
 * Request listing rounds by round id, each paired with a revision number, encrypted with the user
 * key. The list and its entries are stored as given.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
public class GetMyRoundsRequestData extends ApiRequestData {
    private static final long serialVersionUID = 1L;

    /**
     * Plain pair of a round id and an int revision, set in the constructor and never changed
     * afterwards.
     */
    public static class Entry {
        private RoundId roundId;
        private int revision;

        public Entry(RoundId roundId, int revision) {
            this.roundId = roundId;
            this.revision = revision;
        }

        public int getRevision() {
            return revision;
        }

        public RoundId getRoundId() {
            return roundId;
        }
    }

    private List<Entry> entries;

    public GetMyRoundsRequestData(List<Entry> entries) {
        this.entries = entries;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    @Override
    public void validate() {
        // A null or empty list skips the check entirely, so validate accepts a request with no
        // entries.
        if (!CollectionUtils.isEmpty(entries)) {
            Validator.checkNotEmptyCollection("entries", entries);
        }
    }
}
