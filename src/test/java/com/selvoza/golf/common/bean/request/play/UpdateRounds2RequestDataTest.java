/*
 * Checks the round-update request. Validation accepts a repeated local round id only on a last,
 * blocking entry. Applying two mutators changes the round itself: deleting a oner record removes
 * it from whichever hole holds it, and adding a player still works on a round whose green names
 * are null. The helpers build single entries and an 18-hole, par-4 round of the owner and a
 * friend.
 */
package com.selvoza.golf.common.bean.request.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.exception.ApiException;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.LocalOnerRecordId;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.OnerRecord;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData.AddPlayersMutator;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData.DeleteOnerRecordMutator;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData.ExcludedMutator;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData.RoundModifier;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData.RoundMutatorEntry;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData.UpdateScoringModeMutator;

import java.util.List;

import org.junit.Test;

public class UpdateRounds2RequestDataTest {

    /**
     * A non-blocking entry: its mutator sets the round's scoring mode to CLASSIC.
     */
    private static RoundMutatorEntry scoringModeEntry(LocalRoundId id) {
        return new RoundMutatorEntry(id, new UpdateScoringModeMutator(1L, Round.ScoringMode.CLASSIC));
    }

    /**
     * The blocking entry, whose ExcludedMutator is given true.
     */
    private static RoundMutatorEntry blockingEntry(LocalRoundId id) {
        return new RoundMutatorEntry(id, new ExcludedMutator(2L, true));
    }

    private static final UserId OWNER = new UserId("owner");

    /** An 18-hole round of the owner and a friend, par 4 on every hole. */
    private static Round newRound() {
        List<HoleInfo> holes = Lists.newArrayList();
        for (int i = 0; i < 18; i++) {
            holes.add(new HoleInfo(4, 4, i + 1, i + 1));
        }
        List<PlayerId> players = Lists.<PlayerId>newArrayList(OWNER, new UserId("friend"));
        return new Round(new LocalRoundId("round"), new ClubId("club"), new CourseId("course"), "Blue", null,
                113, 72.0, 72, Gender.MALE, 1, 0, false, holes, players, Lists.newArrayList("10", "20"), 1000L, null);
    }

    @Test
    public void onlyATrailingSingleBlockingEntryMayRepeatALocalRoundId() {
        LocalRoundId id = new LocalRoundId("round-1");

        UpdateRounds2RequestData request = new UpdateRounds2RequestData();
        // A shared id is accepted here because the blocking entry comes last.
        request.setMutatorEntries(Lists.newArrayList(scoringModeEntry(id), blockingEntry(id)));
        request.validate();

        UpdateRounds2RequestData blockingFirst = new UpdateRounds2RequestData();
        // The same two entries in reverse order: the repeat now falls on the non-blocking entry,
        // so validate throws ApiException.
        blockingFirst.setMutatorEntries(Lists.newArrayList(blockingEntry(id), scoringModeEntry(id)));
        try {
            blockingFirst.validate();
            fail("a repeated localRoundId is accepted only on a trailing blocking entry");
        } catch (ApiException expected) {
        }

        UpdateRounds2RequestData nonBlockingRepeat = new UpdateRounds2RequestData();
        // Two non-blocking entries with one id are rejected even though neither blocks.
        nonBlockingRepeat.setMutatorEntries(Lists.newArrayList(scoringModeEntry(id), scoringModeEntry(id)));
        try {
            nonBlockingRepeat.validate();
            fail("two non-blocking entries must not share a localRoundId");
        } catch (ApiException expected) {
        }
    }

    @Test
    public void deletingAOnerRecordRemovesItFromTheHoleThatHoldsIt() {
        Round round = newRound();
        LocalOnerRecordId onerId = new LocalOnerRecordId("oner-1");
        // The record sits on hole index 2, the third hole.
        round.getHoleRecord(2).setOnerRecords(
                Lists.newArrayList(new OnerRecord(onerId, OnerRecord.BetType.HEAD_TO_HEAD, 0)));

        // The mutator is given only the record id, not the hole, so apply has to find the hole
        // that holds it.
        List<RoundModifier> modifiers = new DeleteOnerRecordMutator(1L, onerId).apply(OWNER, round);

        assertNotNull("the deletion must be applied and sent", modifiers);
        // Besides returning modifiers, apply changes the round in place.
        assertTrue(round.getHoleRecord(2).getOnerRecords().isEmpty());
    }

    @Test
    public void addingAPlayerToARoundSavedWithoutGreenNamesAppendsThePlayer() {
        Round round = newRound();
        // rounds saved before green names existed have none
        round.setGreenNames(null);
        AddPlayersMutator addGuest = new AddPlayersMutator(1L, 2, Lists.<PlayerId>newArrayList(new UserId("guest")),
                Lists.newArrayList("5"), null, null, null, null, null);

        // Applied as the owner to a round with two players.
        addGuest.apply(OWNER, round);

        // The guest is appended after the two existing players, at index 2. The green names go
        // from null to a list with one entry for each of the three players.
        assertEquals(3, round.getPlayerCount());
        assertEquals(2, round.getPlayerIndex(new UserId("guest")));
        assertEquals(3, round.getGreenNames().size());
    }
}
