package com.selvoza.golf.common.bean.request.play;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;

import java.io.Serializable;
import java.util.List;

public class UpdateRoundsResponseData$ResultEntry implements Serializable {

        private static final long serialVersionUID = 1L;

        public final LocalRoundId localRoundId; // local

        public final RoundId roundId; // remote

        public final int revision;

        public final List<PlayerId> playerIds;

        public UpdateRoundsResponseData$ResultEntry(LocalRoundId localRoundId, RoundId roundId, int revision,
                           List<PlayerId> playerIds) {
            checkNotNull(localRoundId);
            checkNotNull(roundId);
            checkArgument(revision > 0);
            checkNotNull(playerIds);

            this.localRoundId = localRoundId;
            this.roundId = roundId;
            this.revision = revision;
            this.playerIds = playerIds;
        }

    }
