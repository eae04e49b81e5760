/*
 * Part of the API server stand-in (see ApiServer): the rounds each signed-in user sends, kept in memory while the
 * process runs, and the round requests answered from them: a new round, its changes and its finish
 * (UpdateRounds2), an entered round (ImportRound), the user's round lists (GetMyRounds, GetRoundHistories), a
 * round (GetRound) and its summary page (GetRoundSummaryPage: the round alone). Called by ClubsAndRounds.
 */
package backend;

import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.round.RoundBrief;
import com.selvoza.golf.common.bean.domain.round.RoundBriefBuilder;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.play.GetMyRoundsRequestData;
import com.selvoza.golf.common.bean.request.play.GetMyRoundsResponseData;
import com.selvoza.golf.common.bean.request.play.GetRoundHistoriesRequestData;
import com.selvoza.golf.common.bean.request.play.GetRoundHistoriesResponseData;
import com.selvoza.golf.common.bean.request.play.GetRoundRequestData;
import com.selvoza.golf.common.bean.request.play.GetRoundResponseData;
import com.selvoza.golf.common.bean.request.play.GetRoundSummaryPageRequestData;
import com.selvoza.golf.common.bean.request.play.GetRoundSummaryPageResponseData;
import com.selvoza.golf.common.bean.request.play.ImportRoundRequestData;
import com.selvoza.golf.common.bean.request.play.ImportRoundResponseData;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class KeptRounds {

    private static final int PAGE_SIZE = 20;

    /** By user id, each user's rounds by their local id. */
    private static final Map<String, Map<LocalRoundId, Round>> ROUNDS = new HashMap<>();

    private KeptRounds() {
    }

    static synchronized boolean answer(Object request, Object reply, String userId) {
        if (userId == null) {
            return false;
        }
        UserId user = new UserId(userId);
        Map<LocalRoundId, Round> mine = ROUNDS.computeIfAbsent(userId, id -> new LinkedHashMap<>());
        if (request instanceof UpdateRounds2RequestData) {
            update((UpdateRounds2RequestData) request, reply, user, mine);
            return true;
        }
        if (request instanceof ImportRoundRequestData) {
            Round round = ((ImportRoundRequestData) request).getRound();
            keep(round, user, mine);
            // an entered round comes finished, confirmed by the user who enters it
            round.getConfirmed().set(round.getPlayerIndex(user), true);
            if (!round.isFinished()) {
                round.setFinishTimestamp(System.currentTimeMillis());
            }
            ClubsAndRounds.fill(reply, new ImportRoundResponseData(round));
            return true;
        }
        if (request instanceof GetRoundRequestData) {
            GetRoundRequestData get = (GetRoundRequestData) request;
            Round round = find(mine, get.getLocalRoundId(), get.getRoundId());
            if (round != null) {
                ClubsAndRounds.fill(reply, round.getRevision() == get.getLocalRevision()
                        ? GetRoundResponseData.noNewerRevision() : new GetRoundResponseData(round));
            }
            return true;
        }
        if (request instanceof GetRoundSummaryPageRequestData) {
            GetRoundSummaryPageRequestData get = (GetRoundSummaryPageRequestData) request;
            Round round = find(mine, get.getLocalRoundId(), get.getRoundId());
            if (round != null) {
                ClubsAndRounds.fill(reply, new GetRoundSummaryPageResponseData(new GetRoundResponseData(round)));
            }
            return true;
        }
        if (request instanceof GetMyRoundsRequestData) {
            // every round id of the user, and the rounds the client lacks or holds at another revision
            Map<RoundId, Integer> held = new HashMap<>();
            List<GetMyRoundsRequestData.Entry> entries = ((GetMyRoundsRequestData) request).getEntries();
            for (GetMyRoundsRequestData.Entry entry : entries == null
                    ? new ArrayList<GetMyRoundsRequestData.Entry>() : entries) {
                held.put(entry.getRoundId(), entry.getRevision());
            }
            List<RoundId> ids = new ArrayList<>();
            List<LocalRoundId> localIds = new ArrayList<>();
            List<Round> rounds = new ArrayList<>();
            for (Round round : mine.values()) {
                ids.add(round.getId());
                localIds.add(round.getLocalId());
                Integer revision = held.get(round.getId());
                if (revision == null || revision != round.getRevision()) {
                    rounds.add(round);
                }
            }
            ClubsAndRounds.fill(reply, new GetMyRoundsResponseData(ids, localIds, rounds));
            return true;
        }
        if (request instanceof GetRoundHistoriesRequestData) {
            histories((GetRoundHistoriesRequestData) request, reply, user);
            return true;
        }
        return false;
    }

    private static void update(UpdateRounds2RequestData update, Object reply, UserId user,
            Map<LocalRoundId, Round> mine) {
        Map<LocalRoundId, Round> changed = new LinkedHashMap<>();
        if (update.getRounds() != null) {
            for (Round round : update.getRounds()) {
                if (!mine.containsKey(round.getLocalId())) {
                    keep(round, user, mine);
                }
                changed.put(round.getLocalId(), mine.get(round.getLocalId()));
            }
        }
        UpdateRounds2ResponseData.ErrorEntry2 lastError = null;
        if (update.getMutatorEntries() != null) {
            for (UpdateRounds2RequestData.RoundMutatorEntry entry : update.getMutatorEntries()) {
                Round round = mine.get(entry.getLocalRoundId());
                if (round == null) {
                    lastError = new UpdateRounds2ResponseData.ErrorEntry2(UpdateRounds2ResponseData.ErrorCode.UNKNOWN);
                    continue;
                }
                lastError = null;
                for (UpdateRounds2RequestData.RoundMutator mutator : entry.getMutators()) {
                    if (mutator instanceof UpdateRounds2RequestData.ConfirmMutator) {
                        // the scores as the confirming player's device has them
                        List<HoleRecord> holeRecords = ((UpdateRounds2RequestData.ConfirmMutator) mutator).getHoleRecords();
                        if (holeRecords != null && holeRecords.size() == round.getHoleCount()) {
                            round.setHoleRecords(holeRecords);
                        }
                    }
                    mutator.apply(user, round);
                    // the server's part of a finish: the round ends once a user has confirmed it
                    if (!round.isFinished() && round.shouldBeFinish()) {
                        round.setFinishTimestamp(System.currentTimeMillis());
                    }
                }
                round.setRevision(round.getRevision() + 1);
                changed.put(round.getLocalId(), round);
            }
        }
        List<UpdateRounds2ResponseData.ResultEntry2> results = new ArrayList<>();
        for (Round round : changed.values()) {
            results.add(new UpdateRounds2ResponseData.ResultEntry2(round, user));
        }
        ClubsAndRounds.fill(reply, new UpdateRounds2ResponseData(results, lastError));
    }

    /** A round new to the stand-in: its id (the client's local id), owner and per-player server lists. */
    private static void keep(Round round, UserId user, Map<LocalRoundId, Round> mine) {
        round.setId(new RoundId(round.getLocalId().getLocalId()));
        if (round.getOwnerId() == null) {
            round.setOwnerId(user);
        }
        round.initServerFields();
        round.fixNotNullFields(HoleRecord.VERSION);
        round.setRevision(1);
        mine.put(round.getLocalId(), round);
    }

    private static Round find(Map<LocalRoundId, Round> mine, LocalRoundId localId, RoundId id) {
        for (Round round : mine.values()) {
            if (round.getLocalId().equals(localId) || round.getId().equals(id)) {
                return round;
            }
        }
        return null;
    }

    /** The finished rounds the user played (kept under that user), newest first. */
    static synchronized List<Round> finished(UserId of) {
        List<Round> finished = new ArrayList<>();
        for (Round round : ROUNDS.getOrDefault(of.getId(), new HashMap<>()).values()) {
            if (round.isFinished() && round.getPlayerIndex(of) >= 0) {
                finished.add(round);
            }
        }
        finished.sort(Comparator.comparingLong(Round::getStartTimestamp).reversed());
        return finished;
    }

    /** The finished rounds of the asked user (the signed-in one when none is named), newest or lowest first. */
    private static void histories(GetRoundHistoriesRequestData get, Object reply, UserId user) {
        UserId of = get.getUserId() != null ? get.getUserId() : user;
        List<Round> finished = finished(of);
        int unconfirmed = 0;
        for (Round round : finished) {
            if (!round.getConfirmed().get(round.getPlayerIndex(of))) {
                unconfirmed++;
            }
        }
        if (get.getSortType() == GetRoundHistoriesRequestData.SortType.BY_LOW_ROUNDS) {
            finished.sort(Comparator.comparingInt(round -> round.getTotalStrokes(round.getPlayerIndex(of))));
        }
        int from = get.getPage() == null ? 0 : Integer.parseInt(get.getPage());
        int to = Math.min(finished.size(), from + PAGE_SIZE);
        List<RoundBrief> briefs = new ArrayList<>();
        for (Round round : finished.subList(Math.min(from, to), to)) {
            briefs.add(RoundBriefBuilder.toBrief(round.getPlayerIndex(of), round, null, null, null, null, null,
                    null, null, null));
        }
        ClubsAndRounds.fill(reply, new GetRoundHistoriesResponseData(unconfirmed, briefs,
                to < finished.size() ? String.valueOf(to) : null));
    }
}
