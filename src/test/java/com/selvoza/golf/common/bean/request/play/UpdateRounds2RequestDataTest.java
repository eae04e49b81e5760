package com.selvoza.golf.common.bean.request.play;

import static org.junit.Assert.fail;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.exception.ApiException;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData.ExcludedMutator;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData.RoundMutatorEntry;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData.UpdateScoringModeMutator;

import org.junit.Test;

public class UpdateRounds2RequestDataTest {

    private static RoundMutatorEntry scoringModeEntry(LocalRoundId id) {
        return new RoundMutatorEntry(id, new UpdateScoringModeMutator(1L, Round.ScoringMode.CLASSIC));
    }

    private static RoundMutatorEntry blockingEntry(LocalRoundId id) {
        return new RoundMutatorEntry(id, new ExcludedMutator(2L, true));
    }

    @Test
    public void onlyATrailingSingleBlockingEntryMayRepeatALocalRoundId() {
        LocalRoundId id = new LocalRoundId("round-1");

        UpdateRounds2RequestData request = new UpdateRounds2RequestData();
        request.setMutatorEntries(Lists.newArrayList(scoringModeEntry(id), blockingEntry(id)));
        request.validate();

        UpdateRounds2RequestData blockingFirst = new UpdateRounds2RequestData();
        blockingFirst.setMutatorEntries(Lists.newArrayList(blockingEntry(id), scoringModeEntry(id)));
        try {
            blockingFirst.validate();
            fail("a repeated localRoundId is accepted only on a trailing blocking entry");
        } catch (ApiException expected) {
        }

        UpdateRounds2RequestData nonBlockingRepeat = new UpdateRounds2RequestData();
        nonBlockingRepeat.setMutatorEntries(Lists.newArrayList(scoringModeEntry(id), scoringModeEntry(id)));
        try {
            nonBlockingRepeat.validate();
            fail("two non-blocking entries must not share a localRoundId");
        } catch (ApiException expected) {
        }
    }
}
