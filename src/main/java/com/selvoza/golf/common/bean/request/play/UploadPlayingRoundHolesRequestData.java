/*
 * Carries an encrypted, mergeable request that uploads the current hole of rounds in play. It
 * starts with a single hole, and doMerge folds later requests into it so that at most one hole per
 * local round is kept.
 */
package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.PlayingRoundHole;
import com.selvoza.golf.common.bean.request.AddMergeRequestData;

import java.util.List;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_16_3)
public class UploadPlayingRoundHolesRequestData
        extends AddMergeRequestData<UploadPlayingRoundHolesRequestData> {

    private List<PlayingRoundHole> playingHoles;


    public UploadPlayingRoundHolesRequestData(PlayingRoundHole playingHole) {
        Preconditions.checkNotNull(playingHole);
        // Needs a mutable list, because doMerge adds and removes entries in place.
        playingHoles = Lists.newArrayList(playingHole);
    }


    public List<PlayingRoundHole> getPlayingHoles() {
        return playingHoles;
    }


    @Override
    public void validate() {
        Validator.checkNotEmptyCollection("playingHoles", playingHoles);
    }


    /**
     * Keeps one hole per local round: a hole from {@code other} is added when its round is new,
     * or replaces the existing one when its timestamp is newer.
     */
    @Override
    protected void doMerge(UploadPlayingRoundHolesRequestData other) {
        for (PlayingRoundHole hole : other.playingHoles) {
            PlayingRoundHole existing = null;
            for (PlayingRoundHole candidate : this.playingHoles) {
                if (candidate.getLocalRoundId().equals(hole.getLocalRoundId())) {
                    existing = candidate;
                    break;
                }
            }
            if (existing == null) {
                this.playingHoles.add(hole);
            } else if (hole.getTimestamp() > existing.getTimestamp()) {
                this.playingHoles.remove(existing);
                this.playingHoles.add(hole);
            }
        }
    }

}
